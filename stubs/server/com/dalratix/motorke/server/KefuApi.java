// Part of the replacement backend: customer service in the chat API: the service accounts (users whose kefu is 1,
// seeded from seed-kefu.json with the common questions and their answers) and the feedback that users leave.
package com.dalratix.motorke.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KefuApi {

    static class Question {
        int id;
        String question;
        String answer;
    }

    static class Seed {
        List<Store.User> users;
        List<Question> questions;
    }

    /** feedback left, oldest first: user_id and content */
    public static List<Map<String, Object>> feedbacks = new ArrayList<>();

    static void register(MotorServer s) {
        Seed seed = new Gson().fromJson(new InputStreamReader(KefuApi.class.getResourceAsStream("seed-kefu.json"), StandardCharsets.UTF_8), Seed.class);
        s.store.users.addAll(seed.users);
        s.on("api/userInfo/kefu", c -> {
            c.user();
            List<Map<String, Object>> kefu = new ArrayList<>();
            for (Store.User u : s.store.users) if (u.kefu == 1) kefu.add(Map.of("userid", u.id, "username", u.nickname));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("kefuList", kefu);
            m.put("questionAnswerList", seed.questions);
            return m;
        });
        s.on("api/feedback/add", c -> {
            int me = c.user().id;
            String content = c.str("content").trim();
            if (content.isEmpty()) throw new MotorServer.Refusal(0, "请填写反馈内容");
            if (content.length() > 500) throw new MotorServer.Refusal(0, "反馈内容不能超过500字");
            feedbacks.add(Map.of("user_id", me, "content", content));
            return "提交成功";
        });
    }
}
