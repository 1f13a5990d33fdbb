// Stand-in for the server's VIP class endpoints: classes, courses, live and replayed lessons,
// comments (one per user and lesson) and learned records, over the store's "vip..." members.
package com.galtabex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class VipEndpoints {

    private static final int LIVE_PAGE = 4, COMMENT_PAGE = 10;
    private static final long MINUTE = 60_000L;

    static void register(StubServer server) {
        // Lesson times are kept as minutes from the server's start, so some lesson is always live.
        long start = System.currentTimeMillis();
        JsonObject vip = server.store.getAsJsonObject("vip");
        JsonArray courses = vip.getAsJsonArray("courses");
        JsonArray lessons = vip.getAsJsonArray("lessons");
        JsonArray learned = vip.getAsJsonArray("learned");
        JsonArray comments = vip.getAsJsonArray("comments");
        for (JsonElement e : lessons) {
            JsonObject l = e.getAsJsonObject();
            l.addProperty("begin", start + l.get("beginMin").getAsLong() * MINUTE);
            l.addProperty("finish", start + (l.get("beginMin").getAsLong() + l.get("minutes").getAsLong()) * MINUTE);
        }

        server.add("GET", "/api/vip/class", request -> {
            JsonObject vipClass = byId(vip.getAsJsonArray("classes"), "classId", request.query.get("classId"), "班级不存在");
            JsonObject bean = new JsonObject();
            bean.addProperty("title", vipClass.get("title").getAsString());
            bean.addProperty("expirationDate", start + vipClass.get("expireDays").getAsLong() * 24 * 60 * MINUTE);
            JsonArray systems = new JsonArray();
            for (JsonObject course : select(courses, "classId", vipClass.get("classId").getAsString())) {
                List<JsonObject> ls = select(lessons, "courseId", course.get("id").getAsString());
                JsonObject next = new JsonObject();
                for (JsonObject l : ls) {
                    if (l.get("finish").getAsLong() > System.currentTimeMillis() && !next.has("lessonId")) {
                        next.addProperty("lessonId", l.get("lessonId").getAsString());
                        next.addProperty("title", l.get("title").getAsString());
                        next.addProperty("begin", l.get("begin").getAsLong());
                    }
                }
                JsonObject system = new JsonObject();
                system.addProperty("courseId", course.get("id").getAsInt());
                system.addProperty("title", course.get("title").getAsString());
                system.addProperty("lessonCount", ls.size());
                system.addProperty("taughtNum", taught(ls));
                system.add("nextLesson", next);
                systems.add(system);
            }
            bean.add("courseSystem", systems);
            return bean;
        });

        // Progress in percent: lessons begun, lessons the user learned, and the class's average.
        server.add("GET", "/api/vip/course", request -> {
            JsonObject course = byId(courses, "id", request.query.get("courseId"), "课程不存在");
            List<JsonObject> ls = select(lessons, "courseId", course.get("id").getAsString());
            Set<String> users = new HashSet<>();
            for (JsonElement r : learned) {
                users.add(r.getAsJsonObject().get("uid").getAsString());
            }
            float sum = 0;
            for (String uid : users) {
                sum += learnedIn(learned, ls, uid);
            }
            JsonObject progress = new JsonObject();
            progress.addProperty("taughtRate", ls.isEmpty() ? 0 : taught(ls) * 100f / ls.size());
            progress.addProperty("learnedRate", ls.isEmpty() ? 0 : learnedIn(learned, ls, request.query.get("uid")) * 100f / ls.size());
            progress.addProperty("classAvgRate", ls.isEmpty() || users.isEmpty() ? 0 : sum * 100f / ls.size() / users.size());
            JsonObject bean = new JsonObject();
            bean.addProperty("title", course.get("title").getAsString());
            bean.addProperty("type", course.get("type").getAsInt());
            bean.add("learningProgress", progress);
            return bean;
        });

        // Lessons not over yet, by begin time, a page at a time.
        server.add("GET", "/api/vip/live", request -> {
            List<JsonObject> live = new ArrayList<>();
            for (JsonObject l : select(lessons, "courseId", request.query.get("courseId"))) {
                if (l.get("finish").getAsLong() > System.currentTimeMillis()) {
                    live.add(item(l, request.query.get("uid"), learned, comments, vip));
                }
            }
            int page = Integer.parseInt(request.query.get("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * LIVE_PAGE; i >= 0 && i < Math.min(live.size(), page * LIVE_PAGE); i++) {
                list.add(live.get(i));
            }
            return paged(list, (live.size() + LIVE_PAGE - 1) / LIVE_PAGE);
        });

        // Lessons over, grouped by chapter in the order the chapters begin.
        server.add("GET", "/api/vip/playback", request -> {
            JsonArray groups = new JsonArray();
            for (JsonObject l : select(lessons, "courseId", request.query.get("courseId"))) {
                if (l.get("finish").getAsLong() > System.currentTimeMillis()) {
                    continue;
                }
                JsonObject group = groups.size() == 0 ? null : groups.get(groups.size() - 1).getAsJsonObject();
                if (group == null || !group.get("groupName").getAsString().equals(l.get("chapter").getAsString())) {
                    group = new JsonObject();
                    group.addProperty("groupIndex", groups.size());
                    group.addProperty("groupName", l.get("chapter").getAsString());
                    group.add("lessons", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("lessons").add(item(l, request.query.get("uid"), learned, comments, vip));
            }
            JsonObject bean = new JsonObject();
            bean.add("list", groups);
            return bean;
        });

        // A lesson's comments, newest first, a page at a time.
        server.add("GET", "/api/vip/comment", request -> {
            List<JsonObject> all = select(comments, "lessonId", request.query.get("lessonId"));
            int page = Integer.parseInt(request.query.get("page"));
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1 - (page - 1) * COMMENT_PAGE; i >= 0 && i > all.size() - 1 - page * COMMENT_PAGE; i--) {
                list.add(all.get(i));
            }
            return paged(list, (all.size() + COMMENT_PAGE - 1) / COMMENT_PAGE);
        });

        server.add("POST", "/api/vip/comment", request -> {
            String uid = request.query.get("uid"), lessonId = request.query.get("lessonId"), content = request.query.get("content");
            byId(lessons, "lessonId", lessonId, "课次不存在");
            if (uid == null || uid.isEmpty()) {
                throw new StubServer.Failure(40100, "请先登录");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.Failure(40001, "评价内容不能为空");
            }
            for (JsonObject c : select(comments, "lessonId", lessonId)) {
                if (c.get("uid").getAsString().equals(uid)) {
                    throw new StubServer.Failure(40105, "您已评论该课次");
                }
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("uid", uid);
            comment.addProperty("lessonId", Integer.parseInt(lessonId));
            comment.addProperty("nickname", nickname(server, uid));
            comment.addProperty("content", content);
            comment.addProperty("ctime", System.currentTimeMillis());
            comments.add(comment);
            return new JsonObject();
        });
    }

    /** A lesson as the lists show it to the user: status 0 live, 1 later today, 2 another day. */
    private static JsonObject item(JsonObject l, String uid, JsonArray learned, JsonArray comments, JsonObject vip) {
        long now = System.currentTimeMillis(), begin = l.get("begin").getAsLong();
        Calendar today = Calendar.getInstance(), day = Calendar.getInstance();
        day.setTimeInMillis(begin);
        boolean sameDay = today.get(Calendar.YEAR) == day.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
        JsonObject item = l.deepCopy();
        item.addProperty("status", begin <= now ? 0 : sameDay ? 1 : 2);
        item.addProperty("lessonUrl", vip.get("mediaBase").getAsString() + l.get("lessonId").getAsString());
        item.addProperty("learned", select(select(learned, "uid", uid), "lessonId", l.get("lessonId").getAsString()).size());
        item.addProperty("downloadStatus", -1);
        item.addProperty("commentCount", select(comments, "lessonId", l.get("lessonId").getAsString()).size());
        return item;
    }

    private static JsonObject paged(JsonArray list, int pageCount) {
        JsonObject page = new JsonObject();
        page.addProperty("pageCount", pageCount);
        JsonObject bean = new JsonObject();
        bean.add("page", page);
        bean.add("list", list);
        return bean;
    }

    private static int taught(List<JsonObject> ls) {
        int n = 0;
        for (JsonObject l : ls) {
            n += l.get("begin").getAsLong() <= System.currentTimeMillis() ? 1 : 0;
        }
        return n;
    }

    private static int learnedIn(JsonArray learned, List<JsonObject> ls, String uid) {
        int n = 0;
        for (JsonObject l : ls) {
            n += select(select(learned, "uid", uid), "lessonId", l.get("lessonId").getAsString()).size();
        }
        return n;
    }

    private static String nickname(StubServer server, String uid) {
        JsonArray users = server.store.getAsJsonArray("users");
        for (JsonObject user : users == null ? new ArrayList<JsonObject>() : select(users, "uid", uid)) {
            return user.get("nickname").getAsString();
        }
        return "学员" + uid;
    }

    private static JsonObject byId(JsonArray array, String key, String id, String missing) throws StubServer.Failure {
        List<JsonObject> found = select(array, key, id);
        if (found.isEmpty()) {
            throw new StubServer.Failure(40400, missing);
        }
        return found.get(0);
    }

    private static List<JsonObject> select(Iterable<? extends JsonElement> array, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }
}
