// Part of the local stand-in for the app's server: starts it on loopback, in-process or from the command line.
package com.zenroza.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's REST API on 127.0.0.1, state in memory. Every path is served under /v1/ and /v2/ (and bare);
 * the app's settings api/base_url and api/base_url_v2 take {@link #baseUrl()} and {@link #baseUrlV2()}.
 */
public final class LocalServer {

    public static final int DEFAULT_PORT = 8089;

    /** The block page the app's settings name (block_pages/block_url, then index.html). */
    private static final String BLOCK_PAGE = "/block/index.html";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Endpoints endpoints;
    private final Object lock = new Object();
    private final boolean log;
    private final List<String> received = new ArrayList<>();

    private LocalServer(int port, int tokenSeconds, Map<String, String> clients, boolean log) throws IOException {
        this.log = log;
        this.endpoints = new Endpoints(new Store(tokenSeconds, clients));
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. Tokens live an hour; any client is taken on first use. */
    public static LocalServer start(int port) throws IOException {
        return new LocalServer(port, Store.TOKEN_SECONDS_DEFAULT, Map.of(), false);
    }

    /** As {@link #start(int)}, with access tokens that expire after the given seconds. */
    public static LocalServer start(int port, int tokenSeconds) throws IOException {
        return new LocalServer(port, tokenSeconds, Map.of(), false);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's api/base_url setting (the app appends "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/v1";
    }

    /** The value for the app's api/base_url_v2 setting. */
    public String baseUrlV2() {
        return "http://127.0.0.1:" + port() + "/v2";
    }

    /**
     * For a test's own call only: puts the account with this e-mail on the paid plan, so that rules behind it
     * (apps, times, calls, location, panic) can be set. No endpoint, start option or setting reaches this.
     */
    public void setPaidPlanForTest(String email) {
        synchronized (lock) {
            endpoints.setPaid(email);
        }
    }

    /** Each request taken so far, as "METHOD /path?query body", oldest first; " -> status" and an error's description follow once answered. */
    public List<String> received() {
        synchronized (lock) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Arguments: [port] [token seconds] [client_id:client_secret ...]. Naming clients makes every other
     * client unknown; without them any client is taken on first use and its secret pinned.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        int tokenSeconds = args.length > 1 ? Integer.parseInt(args[1]) : Store.TOKEN_SECONDS_DEFAULT;
        Map<String, String> clients = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            int colon = args[i].indexOf(':');
            if (colon > 0) clients.put(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        LocalServer server = new LocalServer(port, tokenSeconds, clients, true);
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            stopped.countDown();
        }));
        System.out.println("App server stand-in on http://127.0.0.1:" + server.port()
                + " | api/base_url = " + server.baseUrl() + " | api/base_url_v2 = " + server.baseUrlV2());
        stopped.await();
    }

    private void serve(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getRawPath().equals(BLOCK_PAGE)) {
            serveBlockPage(ex);
            return;
        }
        int status;
        JsonElement body;
        int entry = -1;
        String path = ex.getRequestURI().getRawPath();
        try {
            List<String> segs = new ArrayList<>();
            for (String seg : Endpoints.split(path)) segs.add(URLDecoder.decode(seg, StandardCharsets.UTF_8));
            if (!segs.isEmpty() && (segs.get(0).equals("v1") || segs.get(0).equals("v2"))) segs.remove(0);
            String query = ex.getRequestURI().getRawQuery();
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Endpoints.Req req = new Endpoints.Req(ex.getRequestMethod(),
                    query == null ? Map.of() : Endpoints.parseForm(query), ex.getRequestHeaders()::getFirst, text);
            Endpoints.Reply reply;
            synchronized (lock) {
                entry = received.size();
                received.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + text);
                reply = endpoints.dispatch(ex.getRequestMethod(), segs, req);
            }
            status = reply.status();
            body = reply.body();
        } catch (Store.ApiError e) {
            status = e.status;
            JsonObject o = Endpoints.obj("error", e.code, "error_description", e.getMessage());
            e.extra.forEach((k, v) -> o.add(k, GSON.toJsonTree(v)));
            body = o;
            if (status == 401) ex.getResponseHeaders().add("WWW-Authenticate", "Bearer error=\"" + e.code + "\"");
        } catch (RuntimeException e) {
            status = 500;
            body = Endpoints.obj("error", "server_error", "error_description", String.valueOf(e));
        }
        if (log) System.out.println(ex.getRequestMethod() + " " + path + " -> " + status);
        if (entry >= 0) {
            String outcome = " -> " + status + (status >= 400 && body instanceof JsonObject o && o.has("error_description")
                    ? " " + o.get("error_description").getAsString() : "");
            synchronized (lock) {
                received.set(entry, received.get(entry) + outcome);
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    /** A plain page naming the blocked URL and the reason the app put in its query. */
    private void serveBlockPage(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> params = query == null ? Map.of() : Endpoints.parseForm(query);
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Page blocked</title></head><body>"
                + "<h1>This page is blocked</h1><p>Address: " + html(params.getOrDefault("url", "")) + "</p>"
                + "<p>Reason: " + html(params.getOrDefault("reason", "")) + "</p></body></html>";
        byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
