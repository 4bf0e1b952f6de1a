// Part of the replacement backend: the chat's file uploads (the app's HttpModel at fileServer). A whole file goes to
// /{chat token}; a large one in pieces: chunkUploadCheck (203 = piece already there), uploadFileChunk, Complete (joins
// the pieces; 200500 = pieces missing, start again). Multipart fields fileName, chunk, size, chunkSize, file. The
// file is then served under /files/ and its URL answered as data {url}.
package com.dalratix.motorke.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileApi {
    final MotorServer s;
    /** pieces received, for the tests */
    public int received;
    /** file name → piece number → bytes */
    final Map<String, Map<Integer, byte[]>> pieces = new HashMap<>();

    FileApi(MotorServer s) {
        this.s = s;
    }

    static FileApi register(MotorServer s) {
        FileApi f = new FileApi(s);
        s.route("/chunkUploadCheck", ex -> f.serve(ex, "check"));
        s.route("/uploadFileChunk", ex -> f.serve(ex, "chunk"));
        s.route("/Complete", ex -> f.serve(ex, "complete"));
        return f;
    }

    void serve(HttpExchange ex, String method) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = Multipart.parse(MotorServer.read(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 200);
        reply.put("msg", "ok");
        synchronized (s.store) {
            String name = str(parts, "fileName");
            Map<Integer, byte[]> got = pieces.getOrDefault(name, new HashMap<>());
            switch (method) {
                case "whole":
                    if (s.store.byToken(ex.getRequestURI().getPath().substring(1)) == null) {
                        reply.put("status", 401);
                        reply.put("msg", "请先登录");
                    } else reply.put("data", url(name, parts.get("file")));
                    break;
                case "check":
                    if (got.containsKey(Integer.parseInt(str(parts, "chunk")))) {
                        reply.put("status", 203);
                        reply.put("msg", "piece already there");
                    }
                    break;
                case "chunk":
                    got.put(Integer.parseInt(str(parts, "chunk")), parts.get("file"));
                    pieces.put(name, got);
                    received++;
                    break;
                case "complete":
                    long size = Long.parseLong(str(parts, "size")), piece = Long.parseLong(str(parts, "chunkSize"));
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    for (int i = 0; i < (size + piece - 1) / piece && got.containsKey(i); i++) out.writeBytes(got.get(i));
                    pieces.remove(name);
                    if (out.size() != size) {
                        reply.put("status", 200500);
                        reply.put("msg", "pieces missing");
                    } else reply.put("data", url(name, out.toByteArray()));
            }
        }
        MotorServer.send(ex, 200, "application/json", s.gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    Map<String, String> url(String name, byte[] body) throws IOException {
        s.files.put(name, body);
        return Map.of("url", s.base() + "files/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
    }

    static String str(Map<String, byte[]> parts, String key) {
        return parts.containsKey(key) ? new String(parts.get(key), StandardCharsets.UTF_8) : "";
    }
}
