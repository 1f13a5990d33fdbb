// Stand-in for the server's data packets: the store's "dataPackets" by type (paged), a packet's
// parts from "dataParts", and each part's file, the text held in "dataPartFiles" under its id.
package com.galtabex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class DataPacketEndpoints {

    static void register(StubServer server) {
        JsonObject store = server.store;
        // Type "1" system class, "2" public; "0" (or none) lists every packet.
        server.add("GET", "/api/datapacket/list", request -> {
            String type = request.query.get("type");
            JsonArray matching = new JsonArray();
            for (JsonElement packet : store.getAsJsonArray("dataPackets")) {
                if (type == null || type.equals("0") || packet.getAsJsonObject().get("type").getAsString().equals(type)) {
                    matching.add(packet);
                }
            }
            return HomeEndpoints.page(matching, request);
        });
        // The parts of the packet "packetId", each with the url of its file.
        server.add("GET", "/api/datapacket/parts", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : store.getAsJsonArray("dataParts")) {
                JsonObject part = element.getAsJsonObject().deepCopy();
                if (part.get("packetId").getAsString().equals(request.query.get("packetId"))) {
                    part.addProperty("url", "api/datapacket/part/file?partId=" + part.get("id").getAsString());
                    list.add(part);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
        server.addFile("/api/datapacket/part/file", request -> {
            JsonElement file = store.getAsJsonObject("dataPartFiles").get(String.valueOf(request.query.get("partId")));
            if (file == null) {
                throw new StubServer.Failure(404, "资料文件不存在");
            }
            return file.getAsString().getBytes(StandardCharsets.UTF_8);
        });
    }
}
