// Part of the replacement backend: its in-memory state, seeded from seed.json beside this file.
package com.dalratix.motorke.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Store {

    public static class User {
        public int id;
        public String mobile;
        public String password;
        public String nickname;
        public String avatar;
        public String token;
        public String im_token;
        public String java_token;
        public String bio;
        public int gender;
        public String province;
        public String city;
        public String bg_image;
        /** 1: a customer-service account */
        public int kefu;
        /** the last sign-in or time on the chat socket, in seconds */
        public long last_login_time;
    }

    public String appKey;
    public List<User> users = new ArrayList<>();
    transient Set<String> uploadTokens = new HashSet<>();

    static Store load() {
        Store s = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), Store.class);
        s.uploadTokens = new HashSet<>();
        return s;
    }

    public User byToken(String token) {
        for (User u : users) if (token.equals(u.token) || token.equals(u.java_token)) return u;
        return null;
    }

    public User byMobile(String mobile) {
        for (User u : users) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    /** A token in Qiniu's form, AK:SIGN:policy, which the SDK reads before it uploads. */
    String uploadToken(User u) {
        String policy = "{\"scope\":\"motorke\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String t = u.id + ":" + UUID.randomUUID() + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(t);
        return t;
    }

    boolean validUploadToken(String t) {
        synchronized (this) {
            return uploadTokens.contains(t);
        }
    }
}
