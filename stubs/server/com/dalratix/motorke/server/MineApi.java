// Part of the replacement backend: the user centre (profile, fans and follows, blacklist, addresses, garage, membership,
// points, notices, notification switches, gifts, favourite posts, version and agreements). State seeded from
// seed-mine.json beside this file; region names from the app's own src/main/assets/province.json.
package com.dalratix.motorke.server;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MineApi {

    static class Address {
        int id, uid, province_id, city_id, area_id;
        String name, mobile, province, city, area, address;
        @SerializedName("switch")
        int isDefault;
    }

    static class Garage {
        int id, uid, car_id;
        String title, is_default;
        List<String> image;
    }

    static class Level {
        int id, days;
        String name, price, logimage, describe;
    }

    static class Member {
        int uid, level;
        long end;
    }

    static class Entry {
        int uid;
        String title, memo, score, content;
        long createtime;
    }

    List<Address> addresses;
    List<Garage> garage;
    List<Level> levels;
    List<Map<String, String>> auths;
    List<Member> members;
    List<Entry> scores, notices;
    Map<String, Object> version;
    Map<String, String> agreements;
    transient Map<Integer, Map<String, Integer>> switches = new HashMap<>();
    transient List<Map<String, Object>> vipOrders = new ArrayList<>();
    transient JsonArray regions;
    transient MotorServer s;
    transient CarApi cars;
    /** The user centre's state, which the community's people finder reads (garages). */
    static MineApi state;

    static void register(MotorServer s, CarApi cars) {
        MineApi a = new Gson().fromJson(new InputStreamReader(MineApi.class.getResourceAsStream("seed-mine.json"), StandardCharsets.UTF_8), MineApi.class);
        a.switches = new HashMap<>();
        a.vipOrders = new ArrayList<>();
        a.s = s;
        a.cars = cars;
        state = a;
        try (FileReader in = new FileReader("src/main/assets/province.json", StandardCharsets.UTF_8)) {
            a.regions = JsonParser.parseReader(in).getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Address ad : a.addresses) a.name(ad);
        for (Garage g : a.garage) {
            g.title = cars.car(String.valueOf(g.car_id)).title;
            g.image = g.image.stream().map(f -> s.picture(f, 200, 150)).collect(Collectors.toList());
        }
        for (Level l : a.levels) l.logimage = s.picture(l.logimage, 32, 32);
        for (Map<String, String> au : a.auths) au.put("image", s.picture(au.get("image"), 48, 48));

        s.on("api/ucenter/userinfo", c -> a.info(c.user()));
        s.on("api/ucenter/edit_info", c -> {
            Store.User u = c.user();
            for (String key : c.param.keySet()) {
                String v = c.str(key);
                switch (key) {
                    case "nickname": u.nickname = v; break;
                    case "avatar": u.avatar = v; break;
                    case "bio": u.bio = v; break;
                    case "bg_image": u.bg_image = v; break;
                    case "gender": u.gender = Integer.parseInt(v); break;
                    case "city":
                        u.province = v.contains("-") ? v.substring(0, v.indexOf('-')) : v;
                        u.city = v.substring(v.indexOf('-') + 1);
                        break;
                }
            }
            return a.info(u);
        });
        s.on("api/ucenter/index", c -> {
            int me = c.user().id;
            Map<String, Object> nav = new LinkedHashMap<>();
            nav.put("fans", a.fans(me).size());
            nav.put("follow", a.following(me).size());
            nav.put("release", a.posts(me).size());
            nav.put("collect", a.favorites(me).size());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nav", nav);
            m.put("userinfo", Map.of("score", a.score(me)));
            return m;
        });
        s.on("api/ucenter/info", c -> {
            int me = c.user().id;
            Store.User u = a.user(c.str("id"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("avatar", s.url(u.avatar));
            info.put("vip_logo", a.vipLogo(u.id));
            info.put("nickname", u.nickname);
            info.put("follow", a.following(u.id).size());
            info.put("fans", a.fans(u.id).size());
            info.put("hits", a.posts(u.id).stream().mapToInt(p -> p.likes.size()).sum());
            info.put("collect", a.favorites(u.id).size());
            info.put("city_info", u.city == null ? "" : u.province + (u.province.equals(u.city) ? "" : u.city));
            info.put("bio", u.bio);
            info.put("bg_image", s.url(u.bg_image));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("black", CommunityApi.profile(me).blocks.contains(u.id) ? 1 : a.following(me).contains(u.id) ? 0 : 2);
            m.put("userinfo", info);
            m.put("car", a.cars(u.id));
            return m;
        });
        s.on("api/favorite/list", c -> MotorServer.page(a.favorites(c.user().id).stream().map(CommunityApi::card).collect(Collectors.toList()), c));

        s.on("api/follow/my_fans", c -> {
            int me = c.user().id;
            int of = c.str("id").isEmpty() ? me : a.user(c.str("id")).id;
            return MotorServer.page(a.fans(of).stream().map(id -> {
                Map<String, Object> m = a.brief(id);
                m.put("follow", a.following(me).contains(id) ? 1 : 0);
                return m;
            }).collect(Collectors.toList()), c);
        });
        s.on("api/forum/follow_mem", c -> {
            String of = c.str("uid").isEmpty() ? String.valueOf(c.user().id) : c.str("uid");
            return a.following(a.user(of).id).stream().map(id -> {
                Store.User u = a.user(String.valueOf(id));
                Map<String, Object> m = a.brief(id);
                String first = Pinyin.toPinyin(u.nickname.charAt(0)).substring(0, 1).toUpperCase();
                m.put("first", first.matches("[A-Z]") ? first : "#");
                m.put("bio", u.bio);
                m.put("vip_logo", a.vipLogo(id));
                m.put("has", 1);
                return m;
            }).filter(m -> ((String) m.get("nickname")).contains(c.str("keyword")))
                    .sorted(Comparator.comparing(m -> (String) m.get("first"))).collect(Collectors.toList());
        });
        s.on("api/follow/black_list", c -> MotorServer.page(CommunityApi.profile(c.user().id).blocks.stream().map(a::brief).collect(Collectors.toList()), c));

        s.on("api/express_address/index", c -> a.addresses.stream().filter(ad -> ad.uid == c.user().id)
                .sorted(Comparator.comparing((Address ad) -> -ad.isDefault).thenComparing(ad -> ad.id)).collect(Collectors.toList()));
        MotorServer.Handler save = c -> {
            int me = c.user().id;
            Address ad = c.str("method").endsWith("create") ? new Address() : a.address(c);
            if (ad.id == 0) {
                ad.id = a.addresses.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                ad.uid = me;
                a.addresses.add(ad);
            }
            ad.name = c.str("name");
            ad.mobile = c.str("mobile");
            ad.province_id = c.num("province_id", 0);
            ad.city_id = c.num("city_id", 0);
            ad.area_id = c.num("area_id", 0);
            ad.address = c.str("address");
            a.name(ad);
            if (c.num("switch", 0) == 1) a.makeDefault(ad);
            return true;
        };
        s.on("api/express_address/create", save);
        s.on("api/express_address/edit", save);
        s.on("api/express_address/isdefault", c -> {
            a.makeDefault(a.address(c));
            return true;
        });
        s.on("api/express_address/remove", c -> a.addresses.remove(a.address(c)));

        s.on("api/ucar/index", c -> MotorServer.page(a.cars(c.user().id), c));
        s.on("api/ucar/modify", c -> {
            int me = c.user().id;
            Garage g;
            if (c.num("id", 0) == 0) {
                g = new Garage();
                g.id = a.garage.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                g.uid = me;
                a.garage.add(g);
            } else {
                g = a.garage.stream().filter(x -> x.uid == me && x.id == c.num("id", 0)).findFirst().orElseThrow(() -> new MotorServer.Refusal(0, "车辆不存在"));
            }
            g.car_id = c.num("car_id", 0);
            g.title = cars.car(String.valueOf(g.car_id)).title;
            g.image = c.str("images").isEmpty() ? new ArrayList<>() : Arrays.stream(c.str("images").split(",")).map(s::url).collect(Collectors.toList());
            g.is_default = "1".equals(c.str("is_default")) ? "1" : "0";
            if (g.is_default.equals("1")) for (Garage x : a.garage) if (x.uid == me && x != g) x.is_default = "0";
            return true;
        });
        s.on("api/ucar/del", c -> a.garage.removeIf(x -> x.uid == c.user().id && x.id == c.num("id", 0)));

        s.on("api/vip/main", c -> {
            Store.User u = c.user();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("avatar", s.url(u.avatar));
            Member mb = a.member(u.id);
            m.put("level", mb == null ? 0 : mb.level);
            m.put("vip_logo", a.vipLogo(u.id));
            m.put("identity_logo", "");
            List<Level> show = new ArrayList<>(a.levels);
            show.sort(Comparator.comparing((Level l) -> -l.id));
            m.put("vip_show", show.stream().map(l -> Map.of("name", l.name, "image", l.logimage, "describe", l.describe)).collect(Collectors.toList()));
            m.put("auth_show", a.auths);
            return m;
        });
        s.on("api/vip/open_show", c -> {
            Level l = a.level(c.num("id", 0));
            Member mb = a.member(c.user().id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("logimage", l.logimage);
            m.put("name", l.name);
            m.put("end_time", mb == null || mb.level != l.id ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(mb.end * 1000)));
            m.put("time", l.days + "天");
            m.put("describe", l.describe);
            m.put("ch", mb == null || mb.level > l.id ? 1 : mb.level == l.id ? 2 : 3);
            m.put("dec", mb != null && mb.level < l.id ? 1 : 0);
            m.put("open_price", l.price);
            return m;
        });
        s.on("api/vip/open", c -> {
            Level l = a.level(c.num("id", 0));
            String no = "V" + System.currentTimeMillis() + c.user().id;
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("pay_no", no);
            order.put("uid", c.user().id);
            order.put("level", l.id);
            order.put("status", 0);
            a.vipOrders.add(order);
            if ("2".equals(c.str("pay"))) {
                Map<String, Object> wx = new LinkedHashMap<>();
                wx.put("appid", s.store.appKey);
                // A fixed word stands in for the partner id here, whereas in WeChat Pay the
                // partner id is the merchant number that WeChat Pay assigns.
                wx.put("partnerid", "motorke");
                // The prepay id is this server's own order number, whereas WeChat Pay issues the
                // prepay id from its own order-placing call.
                wx.put("prepayid", no);
                wx.put("package", "Sign=WXPay");
                wx.put("noncestr", Long.toHexString(System.nanoTime()));
                wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign here is only the hex hash code of the order number, unlike WeChat Pay,
                // where the app-pay sign is an MD5 or HMAC-SHA256 digest over the sorted
                // parameters and the merchant's API key.
                wx.put("sign", Integer.toHexString(no.hashCode()));
                return wx;
            }
            // The order string puts out_trade_no, total_amount and subject at the top level,
            // without URL-encoding and without charset, timestamp, version, sign_type or sign.
            // Alipay's app-pay order string instead carries these fields in a JSON biz_content and
            // is signed by the merchant.
            return "app_id=" + s.store.appKey + "&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + l.price + "&subject=" + l.name;
        });
        s.on("api/ucenter/score_log", c -> MotorServer.page(a.mine(a.scores, c.user().id), c));
        s.on("api/ucenter/message", c -> MotorServer.page(a.mine(a.notices, c.user().id), c));
        s.on("api/ucenter/notice_set", c -> a.switches(c.user().id));
        s.on("api/ucenter/set_notice", c -> {
            Map<String, Integer> sw = a.switches(c.user().id);
            for (String key : sw.keySet()) if (c.param.has(key)) sw.put(key, c.num(key, 0) == 1 ? 1 : 0);
            return sw;
        });
        s.on("api/gift/my_send_gift", c -> a.giftPage(c, true));
        s.on("api/gift/my_income_gift", c -> a.giftPage(c, false));
        s.on("api/version/check", c -> {
            Map<String, Object> m = new LinkedHashMap<>(a.version);
            m.put("is_new", c.str("version").equals(a.version.get("version_code")) ? 0 : 1);
            m.put("ios_check", 0);
            return m;
        });
        s.on("api/index/xieyi", c -> {
            if (!a.agreements.containsKey(c.str("type"))) throw new MotorServer.Refusal(0, "协议不存在");
            return s.base() + "agreement/" + c.str("type") + ".html";
        });
        s.route("/agreement/", ex -> {
            String type = ex.getRequestURI().getPath().replaceAll("\\D", "");
            String title = a.agreements.get(type);
            MotorServer.send(ex, title == null ? 404 : 200, "text/html; charset=utf-8",
                    ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }

    Map<String, Object> info(Store.User u) {
        Map<String, Object> m = AccountApi.info(u);
        m.put("bio", u.bio);
        m.put("gender", u.gender);
        m.put("province", u.province);
        m.put("city", u.city);
        m.put("bg_image", s.url(u.bg_image));
        m.put("allow_forum", "1");
        m.put("vip_logo", vipLogo(u.id));
        return m;
    }

    Store.User user(String id) {
        for (Store.User u : s.store.users) if (String.valueOf(u.id).equals(id)) return u;
        throw new MotorServer.Refusal(0, "用户不存在");
    }

    Map<String, Object> brief(int id) {
        Store.User u = user(String.valueOf(id));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("avatar", s.url(u.avatar));
        m.put("nickname", u.nickname);
        return m;
    }

    List<Integer> following(int uid) {
        return new ArrayList<>(CommunityApi.profile(uid).follows);
    }

    List<Integer> fans(int uid) {
        return CommunityApi.fans(uid);
    }

    List<CommunityApi.Post> posts(int uid) {
        return CommunityApi.posts.stream().filter(p -> p.user_id == uid).collect(Collectors.toList());
    }

    List<CommunityApi.Post> favorites(int uid) {
        return CommunityApi.posts.stream().filter(p -> p.favorites.contains(uid)).collect(Collectors.toList());
    }

    List<Garage> cars(int uid) {
        return garage.stream().filter(g -> g.uid == uid).sorted(Comparator.comparing((Garage g) -> g.is_default).reversed()).collect(Collectors.toList());
    }

    static List<Entry> mine(List<Entry> all, int uid) {
        return all.stream().filter(e -> e.uid == uid).sorted(Comparator.comparing((Entry e) -> -e.createtime)).collect(Collectors.toList());
    }

    /** The points a user has: the sum of their points history. */
    int score(int uid) {
        return scores.stream().filter(e -> e.uid == uid).mapToInt(e -> Integer.parseInt(e.score)).sum();
    }

    /** The gifts sent on posts (CommunityApi's gift log) by the caller, or to the caller's posts. */
    Object giftPage(MotorServer.Call c, boolean sent) {
        int me = c.user().id;
        return MotorServer.page(CommunityApi.giftLogs.stream().filter(l -> (sent ? l.user_id : CommunityApi.post(l.f_id).user_id) == me).map(l -> {
            Map<String, Object> m = brief(sent ? CommunityApi.post(l.f_id).user_id : l.user_id);
            Map<String, Object> g = CommunityApi.gift(l.gift_id);
            m.put("title", g.get("title"));
            m.put("image", s.url((String) g.get("image")));
            m.put("createtime", CommunityApi.time(l.createtime));
            return m;
        }).collect(Collectors.toList()), c);
    }

    Address address(MotorServer.Call c) {
        return addresses.stream().filter(ad -> ad.uid == c.user().id && ad.id == c.num("address_id", 0)).findFirst()
                .orElseThrow(() -> new MotorServer.Refusal(0, "地址不存在"));
    }

    void makeDefault(Address ad) {
        for (Address x : addresses) if (x.uid == ad.uid) x.isDefault = x == ad ? 1 : 0;
    }

    /** Fills in the region names from the picker's ids: positions counted from 1 (province, city, district). */
    void name(Address ad) {
        try {
            var p = regions.get(ad.province_id - 1).getAsJsonObject();
            var city = p.getAsJsonArray("city").get(ad.city_id - 1).getAsJsonObject();
            ad.province = p.get("name").getAsString();
            ad.city = city.get("name").getAsString();
            ad.area = city.getAsJsonArray("area").get(ad.area_id - 1).getAsString();
        } catch (IndexOutOfBoundsException e) {
            throw new MotorServer.Refusal(0, "所在地区有误");
        }
    }

    Member member(int uid) {
        for (Member m : members) if (m.uid == uid && m.end > System.currentTimeMillis() / 1000) return m;
        return null;
    }

    Level level(int id) {
        for (Level l : levels) if (l.id == id) return l;
        throw new MotorServer.Refusal(0, "会员类型不存在");
    }

    String vipLogo(int uid) {
        Member m = member(uid);
        return m == null ? "" : level(m.level).logimage;
    }

    Map<String, Integer> switches(int uid) {
        return switches.computeIfAbsent(uid, k -> {
            Map<String, Integer> m = new LinkedHashMap<>();
            for (String key : new String[]{"comment", "zan", "private_msg", "new_fans"}) m.put(key, 1);
            return m;
        });
    }
}
