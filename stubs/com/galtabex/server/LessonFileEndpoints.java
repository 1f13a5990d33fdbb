// Stand-in for the server's lesson files: the bytes of each lesson's file are the text held in the
// store's "lessonFiles" under the lesson's id.
package com.galtabex.server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

class LessonFileEndpoints {

    static void register(StubServer server) {
        // The file of the lesson "lessonId"; a lesson the server holds no file for is refused.
        server.addFile("/api/lesson/file", request -> {
            JsonElement file = server.store.getAsJsonObject("lessonFiles").get(String.valueOf(request.query.get("lessonId")));
            if (file == null) {
                throw new StubServer.Failure(404, "课次文件不存在");
            }
            return file.getAsString().getBytes(StandardCharsets.UTF_8);
        });
    }
}
