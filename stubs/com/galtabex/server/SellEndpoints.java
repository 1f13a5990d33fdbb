// Stand-in for the server's course-on-sale endpoints: a course (with the user's saved address) with
// its lessons and teachers, its comments page by page, and free subscription checked against the
// SMS code issued to the phone.
package com.galtabex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SellEndpoints {

    private static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        JsonObject store = server.store;
        server.add("GET", "/api/sell/course", request -> {
            JsonArray found = filter(store.getAsJsonArray("sellCourses"), "courseId", request.query.get("courseId"));
            if (found.size() == 0) {
                return null;
            }
            JsonObject course = found.get(0).getAsJsonObject().deepCopy();
            course.add("preAddress", store.getAsJsonObject("addresses").get(request.query.get("uid")));
            return course;
        });
        server.add("GET", "/api/sell/lessons", request ->
                page(filter(store.getAsJsonArray("sellLessons"), "courseId", request.query.get("courseId")), 0, Integer.MAX_VALUE));
        server.add("GET", "/api/sell/teachers", request -> {
            JsonArray teachers = new JsonArray();
            for (String id : request.query.getOrDefault("ids", "").split(",")) {
                teachers.addAll(filter(store.getAsJsonArray("teachers"), "id", id));
            }
            return page(teachers, 0, Integer.MAX_VALUE);
        });
        // Newest first.
        server.add("GET", "/api/sell/comments", request -> {
            JsonArray comments = filter(store.getAsJsonArray("sellComments"), "courseId", request.query.get("courseId"));
            JsonArray newest = new JsonArray();
            for (int i = comments.size() - 1; i >= 0; i--) {
                newest.add(comments.get(i));
            }
            return page(newest, (Integer.parseInt(request.query.get("page")) - 1) * PAGE_SIZE, PAGE_SIZE);
        });
        // The code issued for the phone is used up by the subscription.
        server.add("POST", "/api/sell/subscribe", request -> {
            String phone = request.query.get("phone");
            JsonElement issued = store.getAsJsonObject("smsCodes").get(phone);
            if (issued == null || !issued.getAsString().equals(request.query.get("code"))) {
                throw new StubServer.Failure(30007, "验证码错误");
            }
            if (filter(store.getAsJsonArray("sellCourses"), "courseId", request.query.get("courseId")).size() == 0) {
                throw new StubServer.Failure(30001, "课程不存在");
            }
            store.getAsJsonObject("smsCodes").remove(phone);
            JsonObject subscription = new JsonObject();
            subscription.addProperty("courseId", request.query.get("courseId"));
            subscription.addProperty("phone", phone);
            store.getAsJsonArray("subscriptions").add(subscription);
            return subscription;
        });
    }

    private static JsonArray filter(JsonArray all, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : all) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** {list, total}: up to size rows from the offset. */
    private static JsonObject page(JsonArray all, int offset, int size) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && i - offset < size; i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", all.size());
        return page;
    }
}
