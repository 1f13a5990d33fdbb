// Stand-in for the server's word battle endpoints: game profiles and the top 3 from the store's
// "gamePlayers", matching (a stand-in opponent, or another player who gave the same room code),
// questions from the word list "gameWords", answers checked and scored, and the stand-in's score;
// a game's result (wins and power), the ranks, a game's words and the wrong book "gameWrongWords".
package com.galtabex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

class GameEndpoints {

    static final int TYPE_CODE = 2;
    static final int QUESTIONS = 5;
    static final int SECONDS = 60;
    static final int RIGHT_SCORE = 10;
    /** The stand-in opponent's uid; it plays no game of its own. */
    static final String STAND_IN = "0";

    static void register(StubServer server) {
        JsonObject store = server.store;
        // The player's game profile, with today's rank and the three players with the most wins today.
        server.add("GET", "/api/game/userinfo", request -> {
            List<JsonObject> ranked = ranked(store);
            JsonObject me = player(store, request.query.get("uid"));
            JsonObject ranking = new JsonObject();
            ranking.addProperty("todayRank", ranked.indexOf(me) + 1);
            ranking.addProperty("todayWins", me.get("todayWins").getAsInt());
            JsonArray top3 = new JsonArray();
            for (int i = 0; i < Math.min(3, ranked.size()); i++) {
                JsonObject top = shown(ranked.get(i));
                top.addProperty("index", i + 1);
                top.addProperty("todayRank", i + 1);
                top3.add(top);
            }
            JsonObject info = shown(me);
            info.add("myRanking", ranking);
            info.add("top3", top3);
            return info;
        });
        // Matches the player: with a room code it pairs with another player waiting under the same
        // code, or waits (state 0) until one comes; with timeout=1, or without a code, it pairs with
        // the stand-in opponent.
        server.add("POST", "/api/game/match", request -> {
            String uid = request.query.get("uid");
            String code = request.query.get("roomNo");
            int type = Integer.parseInt(request.query.get("type"));
            JsonArray waiting = list(store, "gameWaiting");
            JsonObject mine = find(waiting, "uid", uid);
            if (mine != null && mine.has("roomNo")) {
                waiting.remove(mine);
                return ask(store, room(store, mine.get("roomNo").getAsString(), uid), uid, type);
            }
            if (type == TYPE_CODE) {
                for (JsonElement e : waiting) {
                    JsonObject other = e.getAsJsonObject();
                    if (other.get("code").getAsString().equals(code) && !other.has("roomNo") && !other.get("uid").getAsString().equals(uid)) {
                        JsonObject room = newRoom(store, uid, other.get("uid").getAsString());
                        other.addProperty("roomNo", room.get("roomNo").getAsString());
                        waiting.remove(mine);
                        return ask(store, room, uid, type);
                    }
                }
                if (!"1".equals(request.query.get("timeout"))) {
                    if (mine == null) {
                        mine = new JsonObject();
                        mine.addProperty("uid", uid);
                        mine.addProperty("code", code);
                        waiting.add(mine);
                    }
                    JsonObject ask = new JsonObject();
                    ask.addProperty("state", 0);
                    ask.addProperty("type", type);
                    return ask;
                }
            }
            waiting.remove(mine);
            return ask(store, newRoom(store, uid, STAND_IN), uid, type);
        });
        // The player stops matching: the room code waits no longer.
        server.add("POST", "/api/game/match/cancel", request -> {
            JsonArray waiting = list(store, "gameWaiting");
            waiting.remove(find(waiting, "uid", request.query.get("uid")));
            return new JsonObject();
        });
        // The game's questions with this player's answers so far, both players and the time left.
        server.add("GET", "/api/game/questions", request -> {
            String uid = request.query.get("uid");
            JsonObject room = room(store, request.query.get("roomNo"), uid);
            JsonObject answers = room.getAsJsonObject("answers").getAsJsonObject(uid);
            JsonArray questions = new JsonArray();
            for (JsonElement e : room.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                JsonElement select = answers.get(q.get("index").getAsString());
                q.addProperty("isAnswer", select != null);
                q.addProperty("mySelect", select == null ? 0 : select.getAsInt());
                questions.add(q);
            }
            long passed = (System.currentTimeMillis() - room.get("startTime").getAsLong()) / 1000;
            JsonObject game = new JsonObject();
            game.addProperty("roomNo", room.get("roomNo").getAsString());
            game.addProperty("remainingTime", Math.max(0, SECONDS - passed));
            game.add("my", enemyBean(store, room, uid));
            game.add("enemy", enemyBean(store, room, enemyOf(room, uid)));
            game.add("questions", questions);
            return game;
        });
        // Checks an answer against the stored one: a right one scores RIGHT_SCORE, a wrong one goes
        // into the player's wrong words. A question answered before keeps its first answer.
        server.add("POST", "/api/game/answer", request -> {
            String uid = request.query.get("uid");
            JsonObject room = room(store, request.query.get("roomNo"), uid);
            JsonObject answers = room.getAsJsonObject("answers").getAsJsonObject(uid);
            String index = request.query.get("index");
            JsonObject question = find(room.getAsJsonArray("questions"), "index", index);
            if (question == null) {
                throw new StubServer.Failure(40402, "题目不存在");
            }
            int select = Integer.parseInt(request.query.get("answer"));
            if (!answers.has(index)) {
                answers.addProperty(index, select);
                int answerIndex = question.get("answerIndex").getAsInt();
                if (select == answerIndex) {
                    JsonObject scores = room.getAsJsonObject("scores");
                    scores.addProperty(uid, scores.get(uid).getAsInt() + RIGHT_SCORE);
                } else {
                    JsonObject wrong = new JsonObject();
                    wrong.addProperty("uid", uid);
                    wrong.addProperty("roomNo", room.get("roomNo").getAsString());
                    wrong.addProperty("question", question.get("subject").getAsString());
                    wrong.add("answer", content(question, answerIndex));
                    wrong.add("myAnswer", content(question, select));
                    list(store, "gameWrongWords").add(wrong);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("score", score(room, uid));
            return answer;
        });
        // Both scores now; state 1 once the player has answered every question.
        server.add("GET", "/api/game/score", request -> {
            String uid = request.query.get("uid");
            return result(room(store, request.query.get("roomNo"), uid), uid);
        });
        // The game's end for the player: both scores. The first time, a win adds a win (today's and
        // in total) and RIGHT_SCORE power, a loss takes RIGHT_SCORE power, a draw leaves both.
        server.add("POST", "/api/game/result", request -> {
            String uid = request.query.get("uid");
            JsonObject room = room(store, request.query.get("roomNo"), uid);
            JsonObject result = result(room, uid);
            JsonArray settled = list(room, "settled");
            if (!settled.contains(new JsonPrimitive(uid))) {
                settled.add(uid);
                JsonObject p = player(store, uid);
                int change = Integer.signum(result.get("myScore").getAsInt() - result.get("enemyScore").getAsInt());
                p.addProperty("power", p.get("power").getAsInt() + change * RIGHT_SCORE);
                if (change > 0) {
                    p.addProperty("todayWins", p.get("todayWins").getAsInt() + 1);
                    p.addProperty("totalWins", p.get("totalWins").getAsInt() + 1);
                }
            }
            return result;
        });
        // Today's rank (type 1, by today's wins) or the total one (type 2, by power): the top 50 of
        // the players with some, and the player's own place (0 when not ranked).
        server.add("GET", "/api/game/rank", request -> {
            boolean today = "1".equals(request.query.get("type"));
            String key = today ? "todayWins" : "power";
            JsonObject me = player(store, request.query.get("uid"));
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonElement e : store.getAsJsonArray("gamePlayers")) {
                if (e.getAsJsonObject().get(key).getAsInt() > 0) {
                    ranked.add(e.getAsJsonObject());
                }
            }
            ranked.sort((a, b) -> b.get(key).getAsInt() - a.get(key).getAsInt());
            JsonArray top = new JsonArray();
            for (int i = 0; i < Math.min(50, ranked.size()); i++) {
                JsonObject shown = shown(ranked.get(i));
                shown.addProperty("index", i + 1);
                shown.addProperty(today ? "todayRank" : "powerRank", i + 1);
                top.add(shown);
            }
            JsonObject my = new JsonObject();
            my.add("todayWins", me.get("todayWins"));
            my.add("power", me.get("power"));
            my.addProperty(today ? "todayRank" : "powerRank", ranked.indexOf(me) + 1);
            JsonObject rank = new JsonObject();
            rank.add("myRanking", my);
            rank.add("top50", top);
            return rank;
        });
        // The game's words: each question's word, the right answer and the player's (absent when
        // not answered).
        server.add("GET", "/api/game/words", request -> {
            String uid = request.query.get("uid");
            JsonObject room = room(store, request.query.get("roomNo"), uid);
            JsonObject answers = room.getAsJsonObject("answers").getAsJsonObject(uid);
            JsonArray words = new JsonArray();
            for (JsonElement e : room.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject word = new JsonObject();
                word.add("question", q.get("subject"));
                word.add("answer", content(q, q.get("answerIndex").getAsInt()));
                JsonElement select = answers.get(q.get("index").getAsString());
                if (select != null) {
                    word.add("myAnswer", content(q, select.getAsInt()));
                }
                words.add(word);
            }
            return words;
        });
        // The player's wrong book: the wrong answers, one per word (the latest), newest first.
        server.add("GET", "/api/game/wrongbook", request -> {
            String uid = request.query.get("uid");
            JsonArray wrong = list(store, "gameWrongWords");
            JsonArray book = new JsonArray();
            List<String> words = new ArrayList<>();
            for (int i = wrong.size() - 1; i >= 0; i--) {
                JsonObject w = wrong.get(i).getAsJsonObject();
                if (w.get("uid").getAsString().equals(uid) && !words.contains(w.get("question").getAsString())) {
                    words.add(w.get("question").getAsString());
                    book.add(w);
                }
            }
            return book;
        });
        // Removes the words (comma separated) from the player's wrong book.
        server.add("POST", "/api/game/wrongbook/delete", request -> {
            String uid = request.query.get("uid");
            List<String> words = Arrays.asList(request.query.get("words").split(","));
            JsonArray wrong = list(store, "gameWrongWords");
            for (int i = wrong.size() - 1; i >= 0; i--) {
                JsonObject w = wrong.get(i).getAsJsonObject();
                if (w.get("uid").getAsString().equals(uid) && words.contains(w.get("question").getAsString())) {
                    wrong.remove(i);
                }
            }
            return new JsonObject();
        });
    }

    /** Both scores now; state 1 once the player has answered every question. */
    private static JsonObject result(JsonObject room, String uid) {
        JsonObject result = new JsonObject();
        result.addProperty("roomNo", room.get("roomNo").getAsString());
        result.addProperty("myScore", score(room, uid));
        result.addProperty("enemyScore", score(room, enemyOf(room, uid)));
        int answered = room.getAsJsonObject("answers").getAsJsonObject(uid).size();
        result.addProperty("state", answered == QUESTIONS ? 1 : 0);
        return result;
    }

    /**
     * A player's score in the room. The stand-in opponent does not play: by a fixed stand-in rule
     * it scores RIGHT_SCORE for every two questions its opponent has answered.
     */
    static int score(JsonObject room, String uid) {
        if (STAND_IN.equals(uid)) {
            return room.getAsJsonObject("answers").getAsJsonObject(enemyOf(room, STAND_IN)).size() / 2 * RIGHT_SCORE;
        }
        return room.getAsJsonObject("scores").get(uid).getAsInt();
    }

    /** A new room of two players with QUESTIONS questions drawn from the word list. */
    private static JsonObject newRoom(JsonObject store, String uid, String enemy) {
        JsonArray rooms = list(store, "gameRooms");
        Random random = new Random(rooms.size());
        List<JsonObject> words = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray("gameWords")) {
            words.add(e.getAsJsonObject());
        }
        Collections.shuffle(words, random);
        JsonArray questions = new JsonArray();
        for (int i = 0; i < QUESTIONS; i++) {
            List<JsonObject> options = new ArrayList<>(words.subList(QUESTIONS, words.size()));
            Collections.shuffle(options, random);
            options = new ArrayList<>(options.subList(0, 3));
            int answerIndex = random.nextInt(4);
            options.add(answerIndex, words.get(i));
            JsonArray answers = new JsonArray();
            for (int j = 0; j < 4; j++) {
                JsonObject answer = new JsonObject();
                answer.addProperty("index", j);
                answer.add("content", options.get(j).get("meaning"));
                answers.add(answer);
            }
            JsonObject question = new JsonObject();
            question.addProperty("index", i + 1);
            question.add("subject", words.get(i).get("word"));
            question.addProperty("answerIndex", answerIndex);
            question.add("answers", answers);
            questions.add(question);
        }
        JsonObject room = new JsonObject();
        room.addProperty("roomNo", String.valueOf(1001 + rooms.size()));
        room.addProperty("startTime", System.currentTimeMillis());
        JsonArray players = new JsonArray();
        players.add(uid);
        players.add(enemy);
        room.add("players", players);
        room.add("questions", questions);
        JsonObject answers = new JsonObject();
        JsonObject scores = new JsonObject();
        for (String p : new String[]{uid, enemy}) {
            answers.add(p, new JsonObject());
            scores.addProperty(p, 0);
        }
        room.add("answers", answers);
        room.add("scores", scores);
        rooms.add(room);
        return room;
    }

    private static JsonObject ask(JsonObject store, JsonObject room, String uid, int type) {
        JsonObject ask = new JsonObject();
        ask.addProperty("roomNo", room.get("roomNo").getAsString());
        ask.addProperty("state", 1);
        ask.addProperty("type", type);
        ask.add("enemy", enemyBean(store, room, enemyOf(room, uid)));
        return ask;
    }

    private static JsonObject enemyBean(JsonObject store, JsonObject room, String uid) {
        JsonObject p = STAND_IN.equals(uid) ? store.getAsJsonObject("gameStandIn") : player(store, uid);
        JsonObject bean = new JsonObject();
        bean.add("uid", STAND_IN.equals(uid) ? new JsonPrimitive(0) : p.get("no"));
        bean.add("nickname", p.get("nickname"));
        bean.add("schoolName", p.get("schoolName"));
        bean.addProperty("score", score(room, uid));
        return bean;
    }

    private static String enemyOf(JsonObject room, String uid) {
        JsonArray players = room.getAsJsonArray("players");
        return players.get(players.get(0).getAsString().equals(uid) ? 1 : 0).getAsString();
    }

    private static JsonObject room(JsonObject store, String roomNo, String uid) throws StubServer.Failure {
        JsonObject room = find(list(store, "gameRooms"), "roomNo", roomNo);
        if (room == null || !room.getAsJsonArray("players").contains(new JsonPrimitive(uid))) {
            throw new StubServer.Failure(40401, "对局不存在");
        }
        return room;
    }

    /** The player's profile; a new player has a blank one under the account's nickname. */
    private static JsonObject player(JsonObject store, String uid) {
        JsonArray players = store.getAsJsonArray("gamePlayers");
        JsonObject p = find(players, "uid", uid);
        if (p == null) {
            JsonObject user = store.has("users") ? find(store.getAsJsonArray("users"), "uid", uid) : null;
            p = new JsonObject();
            p.addProperty("uid", uid);
            p.addProperty("no", 10001 + players.size());
            p.addProperty("nickname", user == null ? "玩家" : user.get("nickname").getAsString());
            p.addProperty("schoolName", "");
            for (String key : new String[]{"power", "grade", "totalWins", "todayWins"}) {
                p.addProperty(key, 0);
            }
            players.add(p);
        }
        return p;
    }

    /** A profile as the app reads it: the player's number is its uid. */
    private static JsonObject shown(JsonObject player) {
        JsonObject shown = player.deepCopy();
        shown.add("uid", shown.remove("no"));
        return shown;
    }

    /** The players by today's wins, most first. */
    private static List<JsonObject> ranked(JsonObject store) {
        List<JsonObject> players = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray("gamePlayers")) {
            players.add(e.getAsJsonObject());
        }
        players.sort((a, b) -> b.get("todayWins").getAsInt() - a.get("todayWins").getAsInt());
        return players;
    }

    private static JsonElement content(JsonObject question, int index) {
        return question.getAsJsonArray("answers").get(index).getAsJsonObject().get("content");
    }

    private static JsonArray list(JsonObject store, String key) {
        if (!store.has(key)) {
            store.add(key, new JsonArray());
        }
        return store.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }
}
