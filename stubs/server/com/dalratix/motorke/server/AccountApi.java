// Part of the replacement backend: accounts and sign-in (SMS codes, passwords, one-click, WeChat),
// and WeChat's web API (sns/...) under /wx/. The SMS gateway is stood in for by the log (each code is printed) and
// by the setting "motorke.sms.code", which fixes the code sent. The WeChat account signed in on this device is the
// setting "motorke.wechat.user" (an openid), else seed-account.json's "device"; that file holds the known WeChat
// accounts and the users they are bound to.
package com.dalratix.motorke.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class AccountApi {

    /** A WeChat account: its profile and the app user it is bound to (0: none). */
    public static class WeChat {
        public String openid, unionid, nickname = "微信用户", headimgurl = "", province = "", city = "";
        public int sex, user;
    }

    static class Seed {
        List<WeChat> wechat;
        String device;
    }

    static final Map<String, String> codes = new HashMap<>();
    public static final Map<String, WeChat> wechat = new LinkedHashMap<>();
    static final Map<String, WeChat> wxTokens = new HashMap<>();
    static final Set<String> usedCodes = new HashSet<>();
    static final Random random = new Random();
    static String deviceWeChat;
    static MotorServer server;

    static void register(MotorServer s) {
        server = s;
        Seed seed = new Gson().fromJson(new InputStreamReader(AccountApi.class.getResourceAsStream("seed-account.json"), StandardCharsets.UTF_8), Seed.class);
        for (WeChat w : seed.wechat) wechat.put(w.openid, w);
        deviceWeChat = seed.device;
        s.on("api/sms/send", c -> {
            String mobile = c.str("mobile");
            if (!mobile.matches("1\\d{10}")) throw new MotorServer.Refusal(0, "手机号格式不正确");
            String code = System.getProperty("motorke.sms.code", String.format("%04d", random.nextInt(10000)));
            codes.put(mobile + "/" + c.str("event"), code);
            System.out.println("SMS to " + mobile + " (" + c.str("event") + "): " + code);
            return null;
        });
        s.on("api/sms/check", c -> {
            check(c, c.str("event"), false);
            return null;
        });
        s.on("api/user/mobilelogin", c -> {
            check(c, "mobilelogin", true);
            Store.User u = s.store.byMobile(c.str("mobile"));
            return login(u != null ? u : signUp(s.store, c.str("mobile")));
        });
        s.on("api/user/one_step_login", c -> {
            String token = c.str("login_token");
            if (!token.startsWith("number:")) throw new MotorServer.Refusal(0, "一键登录失败");
            Store.User u = s.store.byMobile(token.substring(7));
            return login(u != null ? u : signUp(s.store, token.substring(7)));
        });
        s.on("api/user/login", c -> {
            Store.User u = s.store.byMobile(c.str("mobile"));
            if (u == null) throw new MotorServer.Refusal(0, "账号未注册");
            if (u.password == null || !u.password.equals(c.str("password"))) throw new MotorServer.Refusal(0, "密码错误");
            return login(u);
        });
        s.on("api/user/resetpwd", c -> {
            check(c, "resetpwd", true);
            Store.User u = s.store.byMobile(c.str("mobile"));
            if (u == null) throw new MotorServer.Refusal(0, "账号未注册");
            u.password = password(c.str("newpassword"));
            Map<String, Object> m = info(u);
            m.remove("token");
            return m;
        });
        s.on("api/user/savepwd", c -> {
            Store.User u = c.user();
            if (u.password != null && !u.password.equals(c.str("oldpassword"))) throw new MotorServer.Refusal(0, "原密码错误");
            u.password = password(c.str("newpassword"));
            return info(u);
        });
        s.on("api/user/has_set_pwd", c -> {
            Store.User u = c.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pwd", u.password == null ? 0 : 1);
            m.put("bindwx", wechat.values().stream().anyMatch(w -> w.user == u.id) ? 1 : 0);
            return m;
        });
        s.on("api/user/changemobile", c -> {
            Store.User u = c.user();
            check(c, "profile", true);
            if (s.store.byMobile(c.str("mobile")) != null) throw new MotorServer.Refusal(0, "该手机号已注册");
            u.mobile = c.str("mobile");
            return null;
        });
        s.on("api/user/logout", c -> {
            Store.User u = c.user();
            u.token = null;
            u.java_token = null;
            return null;
        });
        s.on("api/wechat/signup", c -> {
            WeChat w = wechat.get(c.str("openid"));
            if (w == null || w.user == 0) throw new MotorServer.Refusal(0, "微信未绑定");
            return login(s.store.users.stream().filter(u -> u.id == w.user).findFirst().get());
        });
        s.on("api/wechat/bind", c -> {
            Store.User u = c.user();
            bind(c, u);
            return login(u);
        });
        s.on("api/wechat/bind_other", c -> {
            bind(c, c.user());
            return null;
        });
        s.on("api/wechat/unset_bind", c -> {
            Store.User u = c.user();
            wechat.values().removeIf(w -> w.user == u.id);
            return null;
        });
    }

    /** Refuses a code that is not the last one sent to the number for the event; a used one is forgotten. */
    static void check(MotorServer.Call c, String event, boolean use) {
        String key = c.str("mobile") + "/" + event;
        if (!c.str("captcha").equals(codes.get(key))) throw new MotorServer.Refusal(0, "验证码错误");
        if (use) codes.remove(key);
    }

    static String password(String p) {
        if (p.length() < 6 || p.length() > 12) throw new MotorServer.Refusal(0, "请输入6-12位的密码");
        return p;
    }

    static Store.User signUp(Store store, String mobile) {
        Store.User u = new Store.User();
        u.id = store.users.stream().mapToInt(x -> x.id).max().orElse(1000) + 1;
        u.mobile = mobile;
        u.nickname = "骑士" + mobile.substring(mobile.length() - 4);
        u.avatar = "";
        u.im_token = "im-" + u.id;
        store.users.add(u);
        return u;
    }

    /** Signs the user in (a fresh token when it has none) and answers what the app stores. */
    public static Map<String, Object> login(Store.User u) {
        u.last_login_time = System.currentTimeMillis() / 1000;
        if (u.token == null) {
            u.token = "tk-" + u.id + "-" + UUID.randomUUID();
            u.java_token = "jt-" + u.id + "-" + UUID.randomUUID();
        }
        return info(u);
    }

    static Map<String, Object> info(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("user_id", u.id);
        m.put("token", u.token);
        m.put("im_token", u.im_token);
        m.put("java_token", u.java_token);
        m.put("mobile", u.mobile);
        m.put("nickname", u.nickname);
        m.put("avatar", server.url(u.avatar));
        return m;
    }

    static void bind(MotorServer.Call c, Store.User u) {
        WeChat w = wechat.get(c.str("openid"));
        if (w == null) throw new MotorServer.Refusal(0, "微信授权无效");
        if (w.user != 0 && w.user != u.id) throw new MotorServer.Refusal(0, "该微信已绑定其他账号");
        wechat.values().removeIf(x -> x.user == u.id);
        w.user = u.id;
    }

    /** WeChat's web API (GET /wx/sns/...): the code exchange, the token check and refresh, and the profile. */
    static void web(MotorServer s, HttpExchange ex) throws IOException {
        // Only the query's code, refresh_token, access_token and openid are read; the appid,
        // secret and grant_type that WeChat's own sns endpoints require are not checked.
        Map<String, String> q = MotorServer.form(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath().substring("/wx/".length());
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (s.store) {
            WeChat w;
            if (path.equals("sns/oauth2/access_token")) w = device(q.getOrDefault("code", ""));
            else if (path.equals("sns/oauth2/refresh_token")) w = wxTokens.get("r/" + q.get("refresh_token"));
            else w = wxTokens.get(q.get("access_token"));
            if (w == null || (path.equals("sns/auth") || path.equals("sns/userinfo")) && !w.openid.equals(q.get("openid"))) {
                // This failure branch answers errcode 40001, where WeChat answers an unknown code
                // with 40029 and an unknown refresh token with 40030.
                m.put("errcode", 40001);
                m.put("errmsg", "invalid credential");
            } else if (path.equals("sns/auth")) {
                m.put("errcode", 0);
                m.put("errmsg", "ok");
            } else if (path.equals("sns/userinfo")) {
                m.put("openid", w.openid);
                m.put("nickname", w.nickname);
                m.put("sex", w.sex);
                m.put("province", w.province);
                m.put("city", w.city);
                // The country is fixed as CN and no privilege array is sent, while WeChat returns
                // the account's own country and a privilege list.
                m.put("country", "CN");
                m.put("headimgurl", w.headimgurl);
                m.put("unionid", w.unionid);
            } else {
                String access = "wxat-" + UUID.randomUUID(), refresh = "wxrt-" + UUID.randomUUID();
                wxTokens.put(access, w);
                wxTokens.put("r/" + refresh, w);
                m.put("access_token", access);
                // Nothing here removes tokens from wxTokens, so they outlive the announced 7200
                // seconds; WeChat's access tokens lapse after that time and its refresh tokens
                // after 30 days.
                m.put("expires_in", 7200);
                m.put("refresh_token", refresh);
                m.put("openid", w.openid);
                m.put("scope", "snsapi_userinfo");
                m.put("unionid", w.unionid);
            }
        }
        MotorServer.send(ex, 200, "application/json", s.gson.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    /** The WeChat account signed in on this device, for an auth code that WeChat handed out (code-N), once. */
    static WeChat device(String code) {
        // An auth code stays good here until its first use, with no time limit; WeChat's codes
        // expire after five minutes.
        if (!code.matches("code-\\d+") || !usedCodes.add(code)) return null;
        return wechat.computeIfAbsent(System.getProperty("motorke.wechat.user", deviceWeChat), o -> {
            WeChat w = new WeChat();
            w.openid = o;
            w.unionid = "u" + o;
            return w;
        });
    }
}
