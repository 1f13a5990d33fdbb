// Stand-in for the app's server (not available): a JDK HTTP server answering the app's ApiService
// from the JSON store in data.json beside this file.
package com.galtabex.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Serves each endpoint that an area registers with {@link #add}, over a copy of the data file held
 * in memory: writes change that copy, so every start begins from the file again. An answer is the
 * app's envelope {code, msg, data}: code 0 with the endpoint's data, or the code and message of the
 * {@link Failure} it throws.
 */
public class StubServer {

    /** The data file, relative to the project folder. */
    public static final String DATA_FILE = "stubs/com/galtabex/server/data.json";

    private static final Gson GSON = new Gson();

    /** One endpoint: gives the data of its answer, or throws a Failure. */
    public interface Endpoint {
        Object answer(Request request) throws Failure;
    }

    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Request {
        /** The query parameters, with the user's id as "uid". */
        public final Map<String, String> query = new HashMap<>();
        /** The JSON body, or null without one (or with a multipart one). */
        public final JsonElement body;
        /** The body's bytes and its Content-Type. */
        public final byte[] bytes;
        public final String contentType;

        Request(HttpExchange exchange) throws IOException {
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            bytes = exchange.getRequestBody().readAllBytes();
            contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            JsonElement parsed = contentType.startsWith("multipart/") ? JsonNull.INSTANCE
                    : JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            body = parsed.isJsonNull() ? null : parsed;
        }
    }

    /** The data: one JSON object, a member per kind of record. */
    public final JsonObject store;

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Set<String> files = new HashSet<>();
    private final HttpServer http;

    /** This server's own address, for the links it hands out. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Loads the data file and serves on 127.0.0.1 at the port. */
    public StubServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(reader).getAsJsonObject();
        }
        StudentCardEndpoints.register(this);
        GameEndpoints.register(this);
        AccountEndpoints.register(this);
        ExampleStudentCardEndpoints.register(this);
        MyCourseEndpoints.register(this);
        FeedbackEndpoints.register(this);
        HomeEndpoints.register(this);
        LessonFileEndpoints.register(this);
        DataPacketEndpoints.register(this);
        SellEndpoints.register(this);
        BuyEndpoints.register(this);
        VipEndpoints.register(this);
        PickerEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Registers an endpoint for a method ("GET", "POST") and a path ("/api/vip/studentcard"). */
    public void add(String method, String path, Endpoint endpoint) {
        endpoints.put(method + " " + path, endpoint);
    }

    /**
     * Registers a file for GET at the path: the endpoint answers the file's bytes, and its Failure's
     * code is the HTTP status of the refusal.
     */
    public void addFile(String path, Endpoint endpoint) {
        files.add(path);
        add("GET", path, endpoint);
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Endpoint endpoint = endpoints.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            if (endpoint == null) {
                status = 404;
                throw new Failure(404, "没有这个接口");
            }
            Object data = endpoint.answer(new Request(exchange));
            if (data instanceof byte[]) {
                send(exchange, 200, (byte[]) data, "application/octet-stream");
                return;
            }
            reply.add("data", GSON.toJsonTree(data));
            reply.addProperty("code", 0);
            reply.addProperty("msg", "成功");
        } catch (Failure failure) {
            if (files.contains(exchange.getRequestURI().getPath())) {
                status = failure.code;
            }
            reply.addProperty("code", failure.code);
            reply.addProperty("msg", failure.getMessage());
        }
        send(exchange, status, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
