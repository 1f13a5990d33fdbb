// Stand-in for the server's feedback endpoints: uploaded attachments kept in the store's "uploads"
// (bytes in Base64), feedbacks in "feedbacks".
package com.galtabex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class FeedbackEndpoints {

    static void register(StubServer server) {
        JsonArray uploads = server.store.getAsJsonArray("uploads");
        JsonArray feedbacks = server.store.getAsJsonArray("feedbacks");
        // Stores the multipart part "file"; answers its url and type (1 an image, 2 another file).
        server.add("POST", "/api/user/feedback/upload", request -> {
            String body = new String(request.bytes, StandardCharsets.ISO_8859_1);
            String boundary = "--" + request.contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            int start = body.indexOf("name=\"file\"");
            if (!request.contentType.startsWith("multipart/") || start < 0) {
                throw new StubServer.Failure(40001, "没有上传文件");
            }
            int headerEnd = body.indexOf("\r\n\r\n", start);
            String headers = body.substring(start, headerEnd);
            String name = headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
            JsonObject upload = new JsonObject();
            upload.addProperty("uid", request.query.get("uid"));
            upload.addProperty("url", "upload/" + (uploads.size() + 1));
            upload.addProperty("name", new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            upload.addProperty("type", headers.contains("Content-Type: image/") ? 1 : 2);
            byte[] data = body.substring(headerEnd + 4, body.indexOf("\r\n" + boundary, headerEnd)).getBytes(StandardCharsets.ISO_8859_1);
            upload.addProperty("data", Base64.getEncoder().encodeToString(data));
            uploads.add(upload);
            JsonObject answer = new JsonObject();
            answer.add("url", upload.get("url"));
            answer.add("type", upload.get("type"));
            return answer;
        });
        // Stores a feedback of blank-free content and the user's own uploads; answers the user's count.
        server.add("POST", "/api/user/feedback", request -> {
            String uid = request.query.get("uid");
            String content = request.query.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.Failure(40002, "反馈内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            JsonArray attachments = new JsonArray();
            String urls = request.query.get("attachments");
            for (String url : urls == null || urls.isEmpty() ? new String[0] : urls.split(",")) {
                if (!uploaded(uploads, uid, url)) {
                    throw new StubServer.Failure(40003, "附件不存在");
                }
                attachments.add(url);
            }
            feedback.addProperty("uid", uid);
            feedback.addProperty("contact", request.query.get("contact"));
            feedback.addProperty("phone", request.query.get("phone"));
            feedback.addProperty("content", content);
            feedback.add("attachments", attachments);
            feedbacks.add(feedback);
            int count = 0;
            for (JsonElement f : feedbacks) {
                count += f.getAsJsonObject().get("uid").getAsString().equals(uid) ? 1 : 0;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", count);
            return answer;
        });
    }

    private static boolean uploaded(JsonArray uploads, String uid, String url) {
        for (JsonElement upload : uploads) {
            JsonObject u = upload.getAsJsonObject();
            if (u.get("url").getAsString().equals(url) && u.get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }
}
