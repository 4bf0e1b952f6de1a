// Part of the replacement backend: publishing (api/forum/release of every post type into CommunityApi.posts), new
// topics, the idle item's categories and the places that the map's POI search finds. Seeded from seed-publish.json.
package com.dalratix.motorke.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;

public class PublishApi {

    static class Seed {
        List<Map<String, Object>> category, new_old, pois;
    }

    /** The channel (one_classify_id) of each post type; trends, articles and reprints belong to none. */
    static final int[] CHANNEL = {0, 0, 0, 0, 4, 7, 8, 6, 5};

    static void register(MotorServer s) {
        Seed seed = new Gson().fromJson(new InputStreamReader(PublishApi.class.getResourceAsStream("seed-publish.json"), StandardCharsets.UTF_8), Seed.class);
        s.on("api/forum/release", c -> {
            CommunityApi.Post p = new CommunityApi.Post();
            p.user_id = c.user().id;
            p.type = c.num("type", 0);
            if (p.type < 1 || p.type > 8) throw new MotorServer.Refusal(0, "帖子类型不存在");
            p.one_classify_id = CHANNEL[p.type];
            p.title = c.str(p.type == 6 ? "name" : "title").trim();
            p.content = c.str("content").trim();
            p.content2 = c.param.has("content2") && !c.param.get("content2").isJsonNull() ? c.str("content2") : null;
            if (p.content.isEmpty() && p.title.isEmpty()) throw new MotorServer.Refusal(0, "请填写正文内容");
            if ((p.type == 2 || p.type == 3 || p.type == 7 || p.type == 8) && p.title.isEmpty()) throw new MotorServer.Refusal(0, "请填写标题");
            p.bg_image = c.str("bg_image");
            p.bg_image_type = c.num("bg_image_type", 3);
            p.bg_w = c.num("bg_w", 0);
            p.bg_h = c.num("bg_h", 0);
            p.datafile = csv(c.str("datafile"));
            p.dk_dress = c.str("dk_address");
            p.city = c.str("city");
            p.tags = csv(c.str("tags")).stream().map(t -> CommunityApi.topic(Integer.parseInt(t)).id).collect(Collectors.toList());
            p.ait = csv(c.str("ait")).stream().map(Integer::parseInt).collect(Collectors.toList());
            p.car_id = c.num("car_id", 0);
            if (p.type == 5) p.title = MineApi.state.cars.model(p.car_id);
            p.category_id = c.num("category_id", 0);
            p.new_old_id = c.num("new_old_id", 0);
            p.price = c.str("price");
            p.old_price = c.str("old_price");
            p.age = c.str("plate_date");
            if (!c.str("mileage").isEmpty()) p.mileage = (int) Double.parseDouble(c.str("mileage"));
            if (p.type == 4) {
                p.tp_title = c.str("tp_title").trim();
                p.tp_limit = c.num("tp_limit", 1);
                p.tp_end_time = c.str("tp_end_time");
                List<Map<String, String>> answers = new Gson().fromJson(c.str("tp_answer"), new TypeToken<List<Map<String, String>>>() {}.getType());
                if (p.tp_title.isEmpty()) throw new MotorServer.Refusal(0, "请填写投票标题");
                if (answers == null || answers.size() < 2) throw new MotorServer.Refusal(0, "至少需要两个选项");
                for (Map<String, String> o : answers) p.tp_answer.add(CommunityApi.m("id", Integer.parseInt(o.get("id")), "option", o.get("option")));
            }
            p.id = CommunityApi.posts.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            p.createtime = System.currentTimeMillis() / 1000;
            CommunityApi.posts.add(p);
            return null;
        });
        s.on("api/forum/tags_add", c -> {
            c.user();
            String title = c.str("title").trim();
            if (title.isEmpty()) throw new MotorServer.Refusal(0, "请填写话题名称");
            CommunityApi.Topic t = CommunityApi.seed.topics.stream().filter(x -> x.title.equals(title)).findFirst().orElse(null);
            if (t == null) {
                t = new CommunityApi.Topic();
                t.id = CommunityApi.seed.topics.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                t.title = title;
                t.description = "";
                CommunityApi.seed.topics.add(t);
            }
            return "" + t.id;
        });
        s.on("api/forum/xz_category", c -> CommunityApi.m("category", seed.category, "new_old", seed.new_old));
        s.on("api/poi/around", c -> {
            String w = c.str("keywords").trim();
            double lat = c.str("lat").isEmpty() ? 0 : Double.parseDouble(c.str("lat")), lng = c.str("lng").isEmpty() ? 0 : Double.parseDouble(c.str("lng"));
            List<Map<String, Object>> found = seed.pois.stream().filter(p -> (p.get("title") + " " + p.get("address")).contains(w))
                    .filter(p -> c.str("lat").isEmpty() || 1000 * distance(lat, lng, p) <= c.num("radius", 3000))
                    .sorted(Comparator.comparing(p -> distance(lat, lng, p))).collect(Collectors.toList());
            return MotorServer.page(found, c).get("data");
        });
    }

    static double distance(double lat, double lng, Map<String, Object> p) {
        return CommunityApi.distance(lat, lng, (Double) p.get("lat"), (Double) p.get("lng"));
    }

    static List<String> csv(String s) {
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }
}
