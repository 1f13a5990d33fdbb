// Stand-in for the server's home and course category endpoints: the courses on sale in the
// store's "sellCourses" (paged, filtered by kind and exam type), the home page's "homeHeader", and
// the app's "config".
package com.galtabex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class HomeEndpoints {

    static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        JsonObject store = server.store;
        // All courses on sale; a uid that is no user's means the sign-in has expired.
        server.add("GET", "/api/home/courses", request -> {
            String uid = request.query.get("uid");
            if (uid != null && !uid.isEmpty() && !isUser(store, uid)) {
                throw new StubServer.Failure(30005, "登录已失效，请重新登录");
            }
            return page(store.getAsJsonArray("sellCourses"), request);
        });
        server.add("GET", "/api/home/header", request -> store.get("homeHeader"));
        // The courses of a kind (type: 1 system, 2 public, 3 demos) and an exam type (wsType);
        // a filter the request leaves out matches every course.
        server.add("GET", "/api/category/courses", request -> {
            JsonArray matching = new JsonArray();
            for (JsonElement course : store.getAsJsonArray("sellCourses")) {
                if (matches(course, "type", request.query.get("type")) && matches(course, "wsType", request.query.get("wsType"))) {
                    matching.add(course);
                }
            }
            return page(matching, request);
        });
        // The config, with a device id issued for this device.
        server.add("GET", "/api/config", request -> {
            JsonObject config = store.getAsJsonObject("config").deepCopy();
            config.addProperty("duid", UUID.randomUUID().toString());
            for (String link : new String[]{"adImage", "adLink"}) {
                if (config.has(link)) {
                    config.addProperty(link, server.base() + config.get(link).getAsString());
                }
            }
            return config;
        });
    }

    private static boolean isUser(JsonObject store, String uid) {
        for (JsonElement user : store.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonElement course, String field, String value) {
        return value == null || course.getAsJsonObject().get(field).getAsString().equals(value);
    }

    /** The request's page (from 1) of the rows: {list, total}. */
    static JsonObject page(JsonArray rows, StubServer.Request request) throws StubServer.Failure {
        String page = request.query.get("page");
        if (page == null || !page.matches("[1-9]\\d*")) {
            throw new StubServer.Failure(40007, "参数错误");
        }
        int from = (Integer.parseInt(page) - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("total", rows.size());
        return answer;
    }
}
