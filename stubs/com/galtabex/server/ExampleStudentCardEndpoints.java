// Stand-in for the server's example student card endpoints: the schools of a province (the
// store's "schools") and one example card per user (kept in "exampleCards").
package com.galtabex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ExampleStudentCardEndpoints {

    static void register(StubServer server) {
        JsonArray schools = server.store.getAsJsonArray("schools");
        JsonArray cards = server.store.getAsJsonArray("exampleCards");
        // The province's schools whose names hold the keyword.
        server.add("GET", "/api/school/search", request -> {
            String keyword = request.query.getOrDefault("keyword", "");
            JsonArray found = new JsonArray();
            for (JsonElement school : schools) {
                JsonObject s = school.getAsJsonObject();
                if (s.get("provinceCode").getAsString().equals(request.query.get("provinceCode"))
                        && s.get("name").getAsString().contains(keyword)) {
                    found.add(s);
                }
            }
            return found;
        });
        // Creates the user's card with the next card number; a user who has one is refused.
        server.add("POST", "/api/studentcard/example", request -> {
            String uid = request.query.get("uid");
            for (JsonElement card : cards) {
                if (card.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                    throw new StubServer.Failure(40401, "学生证已经存在");
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("uid", uid);
            card.addProperty("cardNumber", String.format("SC%06d", cards.size() + 1));
            for (String key : new String[]{"schoolCode", "record", "provinceCode", "cityCode"}) {
                card.addProperty(key, request.query.get(key));
            }
            cards.add(card);
            return new JsonObject();
        });
    }
}
