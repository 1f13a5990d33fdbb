// Stand-in for the app's server (not available): a JDK HTTP server answering the app's ApiService
// from the JSON store in data.json beside this file.
package com.galtabex.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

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
        /** The JSON body, or null without one. */
        public final JsonElement body;

        Request(HttpExchange exchange) throws IOException {
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8);
            JsonElement parsed = JsonParser.parseReader(reader);
            body = parsed.isJsonNull() ? null : parsed;
        }
    }

    /** The data: one JSON object, a member per kind of record. */
    public final JsonObject store;

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer http;

    /** Loads the data file and serves on 127.0.0.1 at the port. */
    public StubServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(reader).getAsJsonObject();
        }
        StudentCardEndpoints.register(this);
        AccountEndpoints.register(this);
        ExampleStudentCardEndpoints.register(this);
        MyCourseEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Registers an endpoint for a method ("GET", "POST") and a path ("/api/vip/studentcard"). */
    public void add(String method, String path, Endpoint endpoint) {
        endpoints.put(method + " " + path, endpoint);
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
            reply.add("data", GSON.toJsonTree(endpoint.answer(new Request(exchange))));
            reply.addProperty("code", 0);
            reply.addProperty("msg", "成功");
        } catch (Failure failure) {
            reply.addProperty("code", failure.code);
            reply.addProperty("msg", failure.getMessage());
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
