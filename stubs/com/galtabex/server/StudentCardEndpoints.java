// Stand-in for the server's student card endpoints: one card per user and class, kept in the
// store's "studentCards".
package com.galtabex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StudentCardEndpoints {

    static void register(StubServer server) {
        JsonArray cards = server.store.getAsJsonArray("studentCards");
        // The user's card of the class; a blank card of the class while none is saved.
        server.add("GET", "/api/vip/studentcard", request -> {
            int classId = knownClass(server, request.query.get("classId"));
            JsonObject card = find(cards, request.query.get("uid"), classId);
            if (card == null) {
                card = new JsonObject();
                card.addProperty("classId", classId);
                card.addProperty("cardNumber", "");
            }
            return card;
        });
        // Saves the body's card for its class, in place of the user's earlier one.
        server.add("POST", "/api/vip/studentcard", request -> {
            JsonObject card = request.body == null ? new JsonObject() : request.body.getAsJsonObject();
            JsonElement classId = card.get("classId");
            String uid = request.query.get("uid");
            JsonObject old = find(cards, uid, knownClass(server, classId == null ? null : classId.getAsString()));
            if (old != null) {
                cards.remove(old);
            }
            card.addProperty("uid", uid);
            cards.add(card);
            return new JsonObject();
        });
    }

    private static int knownClass(StubServer server, String classId) throws StubServer.Failure {
        for (JsonElement vipClass : server.store.getAsJsonArray("classes")) {
            if (vipClass.getAsJsonObject().get("id").getAsString().equals(classId)) {
                return vipClass.getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new StubServer.Failure(40400, "班级不存在");
    }

    private static JsonObject find(JsonArray cards, String uid, int classId) {
        for (JsonElement card : cards) {
            JsonObject c = card.getAsJsonObject();
            if (c.get("uid").getAsString().equals(uid) && c.get("classId").getAsInt() == classId) {
                return c;
            }
        }
        return null;
    }
}
