// Stand-in for the server's my-course and day-lesson endpoints: the users' courses in the store's
// "myCourses" (by category, paged; confirm) and their lessons in "courseLessons", whose times are
// relative to now ("startsIn" minutes) or to this month ("month" offset, "day", "hour").
package com.galtabex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.TreeMap;

class MyCourseEndpoints {

    static void register(StubServer server) {
        JsonArray courses = server.store.getAsJsonArray("myCourses");
        server.add("GET", "/api/mycourse", request -> {
            String uid = uid(request);
            String category = request.query.getOrDefault("category", "");
            JsonArray categories = new JsonArray();
            categories.add("全部");
            JsonArray matching = new JsonArray();
            for (JsonElement e : courses) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("uid").getAsString().equals(uid)) {
                    if (!categories.contains(c.get("category"))) {
                        categories.add(c.get("category"));
                    }
                    if (category.isEmpty() || c.get("category").getAsString().equals(category)) {
                        matching.add(c);
                    }
                }
            }
            int from = (Integer.parseInt(request.query.getOrDefault("page", "1")) - 1) * 10;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(matching.size(), from + 10); i++) {
                list.add(matching.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("total", matching.size());
            answer.add("categories", categories);
            return answer;
        });
        server.add("POST", "/api/mycourse/confirm", request -> {
            JsonObject course = course(courses, uid(request), request.query.get("courseId"));
            if (course == null) {
                throw new StubServer.Failure(40410, "课程不存在");
            }
            course.addProperty("confirmed", 1);
            return new JsonObject();
        });
        // The month's lessons of the user's courses, by day (the day's start in ms).
        server.add("GET", "/api/daylesson/month", request -> {
            String uid = uid(request);
            int year = Integer.parseInt(request.query.get("year"));
            int month = Integer.parseInt(request.query.get("month"));
            ZoneId zone = ZoneId.systemDefault();
            Map<Long, JsonArray> days = new TreeMap<>();
            for (JsonElement e : server.store.getAsJsonArray("courseLessons")) {
                JsonObject lesson = e.getAsJsonObject().deepCopy();
                JsonObject course = course(courses, uid, lesson.get("courseId").getAsString());
                long begin = lesson.has("startsIn") ? System.currentTimeMillis() + lesson.get("startsIn").getAsLong() * 60000
                        : LocalDate.now().withDayOfMonth(1).plusMonths(lesson.get("month").getAsInt())
                        .withDayOfMonth(lesson.get("day").getAsInt()).atTime(lesson.get("hour").getAsInt(), 0).atZone(zone).toInstant().toEpochMilli();
                LocalDate day = java.time.Instant.ofEpochMilli(begin).atZone(zone).toLocalDate();
                if (course == null || day.getYear() != year || day.getMonthValue() != month) {
                    continue;
                }
                lesson.addProperty("begin", begin);
                lesson.addProperty("finish", begin + lesson.get("minutes").getAsLong() * 60000);
                lesson.add("courseTitle", course.get("title"));
                days.computeIfAbsent(day.atStartOfDay(zone).toInstant().toEpochMilli(), d -> new JsonArray()).add(lesson);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<Long, JsonArray> day : days.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("day", day.getKey());
                item.add("dayLessonList", day.getValue());
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("total", list.size());
            answer.addProperty("hasCourse", list.size() == 0 ? 0 : 1);
            return answer;
        });
    }

    private static String uid(StubServer.Request request) throws StubServer.Failure {
        String uid = request.query.get("uid");
        if (uid == null || uid.isEmpty()) {
            throw new StubServer.Failure(30005, "请先登录");
        }
        return uid;
    }

    private static JsonObject course(JsonArray courses, String uid, String id) {
        for (JsonElement e : courses) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("uid").getAsString().equals(uid) && c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        return null;
    }
}
