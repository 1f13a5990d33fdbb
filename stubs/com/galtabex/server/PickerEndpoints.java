// Stand-in for the server's endpoints of the pickers and viewers: a VIP course's lessons to cache
// (the replays, paged), a packet's materials, the agreement PDF and images (solid PNGs).
package com.galtabex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

class PickerEndpoints {

    private static final int CACHE_PAGE = 10;

    static void register(StubServer server) {
        JsonObject store = server.store;
        // The course's lessons that are over, a page at a time, with their files.
        server.add("GET", "/api/vip/lesson/cache", request -> {
            JsonArray over = new JsonArray();
            for (JsonElement e : store.getAsJsonObject("vip").getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("courseId").getAsString().equals(request.query.get("courseId")) && l.get("finish").getAsLong() < System.currentTimeMillis()) {
                    JsonElement file = store.getAsJsonObject("lessonFiles").get(l.get("lessonId").getAsString());
                    JsonObject item = new JsonObject();
                    item.add("lessonId", l.get("lessonId"));
                    item.add("courseId", l.get("courseId"));
                    item.add("title", l.get("title"));
                    item.addProperty("lessonUrl", "api/lesson/file?lessonId=" + l.get("lessonId").getAsString());
                    item.addProperty("androidSize", file == null ? 0 : file.getAsString().getBytes(StandardCharsets.UTF_8).length);
                    over.add(item);
                }
            }
            int page = Integer.parseInt(request.query.get("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * CACHE_PAGE; i >= 0 && i < Math.min(over.size(), page * CACHE_PAGE); i++) {
                list.add(over.get(i));
            }
            JsonObject pages = new JsonObject();
            pages.addProperty("pageCount", (over.size() + CACHE_PAGE - 1) / CACHE_PAGE);
            JsonObject bean = new JsonObject();
            bean.add("page", pages);
            bean.add("list", list);
            return bean;
        });
        server.addFile("/api/contract/pdf", request -> store.get("contractPdf").getAsString().getBytes(StandardCharsets.ISO_8859_1));
        // An image of one colour, "color" as RRGGBB.
        server.addFile("/api/image", request -> {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, Color.decode("#" + request.query.get("color")).getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new StubServer.Failure(500, e.getMessage());
            }
            return out.toByteArray();
        });
    }
}
