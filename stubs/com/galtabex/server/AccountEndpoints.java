// Stand-in for the server's account endpoints: SMS codes, register, login, password, nickname,
// user info, the upgrade check and its package, over the store's "users", "smsCodes", "sessions",
// "upgrade", "upgradeApk".
package com.galtabex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

class AccountEndpoints {

    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        JsonObject store = server.store;
        // Issues a six-digit code for the phone; the code is what register and reset check.
        server.add("POST", "/api/account/smscode", request -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.getAsJsonObject("smsCodes").addProperty(phone(request), code);
            return new JsonObject();
        });
        // A phone registers once; the new user is signed in at once.
        server.add("POST", "/api/account/register", request -> {
            String phone = phone(request);
            if (findUser(store, "phone", phone) != null) {
                throw new StubServer.Failure(40003, "手机号已注册");
            }
            checkCode(store, phone, param(request, "code"));
            JsonObject user = new JsonObject();
            user.addProperty("uid", "u" + (store.getAsJsonArray("users").size() + 1));
            user.addProperty("phone", phone);
            user.addProperty("password", param(request, "password"));
            user.addProperty("nickname", "学员" + phone.substring(7));
            user.addProperty("noPassword", false);
            store.getAsJsonArray("users").add(user);
            return session(store, user);
        });
        server.add("POST", "/api/account/login", request -> {
            JsonObject user = findUser(store, "phone", phone(request));
            if (user == null) {
                throw new StubServer.Failure(40008, "账号不存在");
            }
            if (user.get("noPassword").getAsBoolean() || !user.get("password").getAsString().equals(param(request, "password"))) {
                throw new StubServer.Failure(40006, "密码错误");
            }
            return session(store, user);
        });
        // Sets a new password for the phone's account when the SMS code matches.
        server.add("POST", "/api/account/password", request -> {
            String phone = phone(request);
            JsonObject user = findUser(store, "phone", phone);
            if (user == null) {
                throw new StubServer.Failure(40008, "账号不存在");
            }
            checkCode(store, phone, param(request, "code"));
            user.addProperty("password", param(request, "password"));
            user.addProperty("noPassword", false);
            return new JsonObject();
        });
        server.add("GET", "/api/account/user", request -> {
            JsonObject user = signedIn(store, request).deepCopy();
            user.remove("password");
            return user;
        });
        // A nickname has 1 to 10 characters and belongs to one user.
        server.add("POST", "/api/account/nickname", request -> {
            JsonObject user = signedIn(store, request);
            String nickname = param(request, "nickname");
            if (nickname.isEmpty() || nickname.length() > 10) {
                throw new StubServer.Failure(40007, "参数错误");
            }
            JsonObject owner = findUser(store, "nickname", nickname);
            if (owner != null && owner != user) {
                throw new StubServer.Failure(40004, "昵称已被占用");
            }
            user.addProperty("nickname", nickname);
            return new JsonObject();
        });
        // The latest version, with the MD5 of its package, when it is newer than the app's; no data otherwise.
        server.add("GET", "/api/upgrade", request -> {
            JsonObject upgrade = store.getAsJsonObject("upgrade");
            upgrade.addProperty("md5", md5(apk(store)));
            return newer(upgrade.get("versionName").getAsString(), request.query.get("versionName")) ? upgrade : null;
        });
        // The package at the upgrade's url: the bytes of the store's "upgradeApk".
        server.addFile(URI.create(store.getAsJsonObject("upgrade").get("url").getAsString()).getPath(), request -> apk(store));
    }

    private static byte[] apk(JsonObject store) {
        return store.get("upgradeApk").getAsString().getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String param(StubServer.Request request, String name) {
        JsonElement value = request.body == null ? null : request.body.getAsJsonObject().get(name);
        return value == null ? "" : value.getAsString();
    }

    private static String phone(StubServer.Request request) throws StubServer.Failure {
        String phone = param(request, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.Failure(40002, "手机号错误");
        }
        return phone;
    }

    /** The code issued for the phone is used up by one successful check. */
    private static void checkCode(JsonObject store, String phone, String code) throws StubServer.Failure {
        JsonElement issued = store.getAsJsonObject("smsCodes").get(phone);
        if (issued == null || !issued.getAsString().equals(code)) {
            throw new StubServer.Failure(40001, "验证码错误");
        }
        store.getAsJsonObject("smsCodes").remove(phone);
    }

    private static JsonObject findUser(JsonObject store, String field, String value) {
        for (JsonElement user : store.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get(field).getAsString().equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new token for the user: {uid, token}. */
    private static JsonObject session(JsonObject store, JsonObject user) {
        String token = UUID.randomUUID().toString();
        store.getAsJsonObject("sessions").add(token, user.get("uid"));
        JsonObject answer = new JsonObject();
        answer.add("uid", user.get("uid"));
        answer.addProperty("token", token);
        return answer;
    }

    /** The user whose token and uid the request carries. */
    private static JsonObject signedIn(JsonObject store, StubServer.Request request) throws StubServer.Failure {
        JsonElement uid = store.getAsJsonObject("sessions").get(String.valueOf(request.query.get("token")));
        if (uid == null || !uid.getAsString().equals(request.query.get("uid"))) {
            throw new StubServer.Failure(40100, "请重新登录");
        }
        return findUser(store, "uid", uid.getAsString());
    }

    /** Whether version a (like "1.2.0") is after version b. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
