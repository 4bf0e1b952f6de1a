// The replacement backend of the app (stands in for its absent server): the main API (form POST to /api/v1,
// "method" inside the JSON field param), Qiniu-style form uploads and the files served back by URL.
// State lives in memory, seeded from seed.json beside this file.
package com.dalratix.motorke.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class MotorServer {

    /** A refused request: its code and message go into the reply envelope. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call of the main API: the sender's token and the param JSON. */
    public class Call {
        public final String token;
        public final JsonObject param;

        Call(String token, JsonObject param) {
            this.token = token;
            this.param = param;
        }

        public String str(String key) {
            return param.has(key) && !param.get(key).isJsonNull() ? param.get(key).getAsString() : "";
        }

        public int num(String key, int dflt) {
            String s = str(key);
            return s.isEmpty() ? dflt : Integer.parseInt(s);
        }

        /** The signed-in user, or 401 for a missing or unknown token. */
        public Store.User user() {
            Store.User u = token == null ? null : store.byToken(token);
            if (u == null) throw new Refusal(401, "请先登录");
            return u;
        }
    }

    public interface Handler {
        Object handle(Call call);
    }

    public static final int OK = 1;
    final Gson gson = new Gson();
    public final Store store;
    final Map<String, Handler> methods = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, HttpHandler> routes = new LinkedHashMap<>();
    HttpServer http;
    /** The chat socket, its state (friends, blacklists, groups, messages) and ChatSocket.notify for cmd 17. */
    public ChatSocket chat;
    public FileApi chatFiles;

    public MotorServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store = Store.load();
        on("api/common/zhopush", c -> config());
        on("api/qiniu/token", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("token", store.uploadToken(c.user()));
            m.put("cdn", base() + "files/");
            m.put("uploadurl", base());
            return m;
        });
        ShopApi.register(this);
        OrderApi.register(this);
        AccountApi.register(this);
        CommunityApi.register(this);
        MineApi.register(this, CarApi.register(this));
        chat = ChatSocket.register(this);
        PublishApi.register(this);
        chatFiles = FileApi.register(this);
        KefuApi.register(this);
    }

    /** Serves another API than /api/v1 under its own path (e.g. the message-state API or a web page), once the server starts. */
    public void route(String path, HttpHandler handler) {
        routes.put(path, handler);
    }

    /** Registers the handler of one main-API method (also reached through the chat API, which posts the same form); answers the one it replaces. */
    public Handler on(String method, Handler handler) {
        return methods.put(method, handler);
    }

    /** One page of a list, in the shape of the app's BasePageList: {data, total, current_page, last_page}. */
    public static Map<String, Object> page(java.util.List<?> all, Call c) {
        int size = Math.max(1, c.num("size", 10));
        int page = Math.max(1, c.num("page", 1));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        m.put("total", all.size());
        m.put("current_page", page);
        m.put("last_page", Math.max(1, (all.size() + size - 1) / size));
        return m;
    }

    public MotorServer start() throws IOException {
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/api/v1", this::api);
        http.createContext("/files/", this::file);
        http.createContext("/wx/", ex -> AccountApi.web(this, ex));
        http.createContext("/", this::upload);
        routes.forEach(http::createContext);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        try {
            chat.stop();
        } catch (InterruptedException ignored) {
        }
    }

    /** The base URL that the app's setting "motorke.server" takes. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** A stored key or path becomes a URL of the server's files; a full URL stays as it is. */
    public String url(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : base() + "files/" + key.replaceFirst("^/+", "");
    }

    /** A seed image, served under its key like an uploaded one: a plain picture of its size. Answers its URL. */
    public String picture(String key, int w, int h) {
        if (key == null || key.isEmpty() || key.startsWith("http")) return key;
        BufferedImage img = new BufferedImage(w > 0 ? w : 400, h > 0 ? h : 400, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(key.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        files.put(key.replaceFirst("^/+", ""), png(img));
        return url(key);
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Map<String, Object> config() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("wsServer", chat.url());
        m.put("relationshipServer", base());
        m.put("signServer", base());
        m.put("mainServer", base());
        m.put("fileServer", base());
        m.put("qiniu", base() + "files/");
        m.put("app_key", store.appKey);
        return m;
    }

    void api(HttpExchange ex) throws IOException {
        Map<String, String> form = form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
        String token = form.containsKey("token") ? form.get("token") : ex.getRequestHeaders().getFirst("token");
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            JsonObject param = JsonParser.parseString(form.getOrDefault("param", "{}")).getAsJsonObject();
            Handler h = methods.get(param.has("method") ? param.get("method").getAsString() : "");
            if (h == null) throw new Refusal(0, "unknown method");
            Object data;
            synchronized (store) {
                data = h.handle(new Call(token, param));
            }
            reply.put("code", OK);
            reply.put("status", 200);
            reply.put("msg", "ok");
            reply.put("data", data);
        } catch (Refusal r) {
            reply.put("code", r.code);
            reply.put("status", r.code);
            reply.put("msg", r.getMessage());
        }
        send(ex, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** A Qiniu-style form upload: multipart fields token, key and file; answers {key, hash}. At /{chat token}, a chat file (FileApi). */
    void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!"POST".equals(ex.getRequestMethod()) || type == null || !type.contains("boundary=")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        if (ex.getRequestURI().getPath().length() > 1) {
            chatFiles.serve(ex, "whole");
            return;
        }
        Map<String, byte[]> parts = Multipart.parse(read(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        if (!store.validUploadToken(token) || !parts.containsKey("file")) {
            send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = parts.get("file");
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : Integer.toHexString(java.util.Arrays.hashCode(body));
        files.put(key, body);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("hash", Integer.toHexString(java.util.Arrays.hashCode(body)));
        send(ex, 200, "application/json", gson.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    void file(HttpExchange ex) throws IOException {
        byte[] body = files.get(URLDecoder.decode(ex.getRequestURI().getPath().substring("/files/".length()).replaceFirst("^/+", ""), "UTF-8"));
        if (body == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, "application/octet-stream", body);
    }

    static Map<String, String> form(String body) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
