// Stand-in for the server's buying endpoints: the user's address, orders (paid only by the pay
// provider's notice), their state, the parcels of paid orders and a parcel's address change.
package com.galtabex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class BuyEndpoints {

    private static final String[] ADDRESS = {"realName", "contactTel", "address", "provinceCode", "cityCode", "areaCode"};

    static void register(StubServer server) throws IOException {
        JsonObject store = server.store;
        JsonArray orders = store.getAsJsonArray("orders");
        Map<String, String> regions = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("src/main/res/raw/region.txt"), StandardCharsets.UTF_8)) {
            regions.put(line.split(" ")[0], line.split(" ")[1]);
        }
        server.add("POST", "/api/order/address", request -> {
            store.getAsJsonObject("addresses").add(request.query.get("uid"), named(copy(request.query, new JsonObject()), regions));
            return null;
        });
        server.add("POST", "/api/order/create", request -> {
            JsonObject course = null;
            for (JsonElement c : store.getAsJsonArray("sellCourses")) {
                course = request.query.getOrDefault("lessonId", "").equals(string(c, "goodsNo")) ? c.getAsJsonObject() : course;
            }
            if (course == null) {
                throw new StubServer.Failure(40001, "课程不存在");
            }
            if (!Arrays.asList("alipay", "wxpay", "jdpay").contains(request.query.get("payWay"))) {
                throw new StubServer.Failure(40002, "请选择支付方式");
            }
            if (course.has("quota") && course.get("usedQuota").getAsInt() >= course.get("quota").getAsInt()) {
                throw new StubServer.Failure(40003, "课程已售罄");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", "O" + (1001 + orders.size()));
            order.addProperty("uid", request.query.get("uid"));
            order.addProperty("courseName", string(course, "title"));
            order.addProperty("paid", false);
            order.add("address", store.getAsJsonObject("addresses").get(request.query.get("uid")));
            orders.add(order);
            JsonObject pay = new JsonObject();
            pay.addProperty("orderNo", string(order, "orderNo"));
            pay.addProperty("orderId", string(order, "orderNo"));
            pay.addProperty("payInfo", "out_trade_no=" + string(order, "orderNo") + "&total_amount=" + course.get("price")
                    + "&notify_url=" + server.base() + "api/pay/notify");
            return pay;
        });
        // The pay provider's notice: the order is paid; one with an address gets its parcel.
        server.add("POST", "/api/pay/notify", request -> {
            JsonObject order = order(orders, request.query.get("out_trade_no"), null);
            order.addProperty("paid", true);
            JsonArray parcels = new JsonArray();
            if (order.get("address").isJsonObject()) {
                JsonObject parcel = order.getAsJsonObject("address").deepCopy();
                parcel.addProperty("orderNo", string(order, "orderNo"));
                parcel.addProperty("courseName", string(order, "courseName"));
                parcel.addProperty("index", 0);
                parcels.add(named(parcel, regions));
            }
            order.add("express", parcels);
            return null;
        });
        server.add("GET", "/api/order/state", request -> {
            JsonObject state = new JsonObject();
            state.addProperty("state", order(orders, request.query.get("orderNo"), request.query.get("uid")).get("paid").getAsBoolean() ? 1 : 0);
            return state;
        });
        server.add("GET", "/api/express/list", request -> {
            JsonArray lst = new JsonArray();
            for (JsonElement o : orders) {
                if (o.getAsJsonObject().has("express") && request.query.get("uid").equals(string(o, "uid"))) {
                    JsonObject item = new JsonObject();
                    item.add("express", o.getAsJsonObject().get("express"));
                    lst.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("lst", lst);
            return answer;
        });
        server.add("POST", "/api/express/address", request -> {
            JsonArray parcels = order(orders, request.query.get("orderNo"), request.query.get("uid")).getAsJsonArray("express");
            int index = Integer.parseInt(request.query.get("index"));
            if (parcels == null || index < 0 || index >= parcels.size()) {
                throw new StubServer.Failure(40004, "快递不存在");
            }
            if (parcels.get(index).getAsJsonObject().has("expressNo")) {
                throw new StubServer.Failure(40005, "已发货，不能修改地址");
            }
            named(copy(request.query, parcels.get(index).getAsJsonObject()), regions);
            return null;
        });
    }

    private static JsonObject copy(Map<String, String> query, JsonObject to) {
        for (String field : ADDRESS) {
            to.addProperty(field, query.get(field));
        }
        return to;
    }

    /** The order of that number (and user, unless null). */
    private static JsonObject order(JsonArray orders, String orderNo, String uid) throws StubServer.Failure {
        for (JsonElement o : orders) {
            if (string(o, "orderNo").equals(orderNo) && (uid == null || uid.equals(string(o, "uid")))) {
                return o.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(40004, "订单不存在");
    }

    /** Adds the names of the region codes. */
    private static JsonObject named(JsonObject parcel, Map<String, String> regions) {
        for (String level : new String[]{"province", "city", "area"}) {
            parcel.addProperty(level + "Name", regions.get(string(parcel, level + "Code")));
        }
        return parcel;
    }

    private static String string(JsonElement object, String field) {
        JsonElement value = object.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
