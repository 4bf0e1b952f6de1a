// Part of the replacement backend: the community (feeds, channels, topics, posts and their counters, comments,
// votes, gifts, follows, people and search), seeded from seed-community.json beside this file.
package com.dalratix.motorke.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class CommunityApi {

    /** A post of any type (1 trend, 2 article, 3 reprint, 4 vote, 5 car, 6 idle item, 7 meet-up, 8 question). */
    public static class Post {
        public int id, type, user_id, car_id, one_classify_id, bg_image_type, bg_w, bg_h, spread, mileage, read_num, tp_limit, category_id, new_old_id;
        public long createtime;
        public String title = "", content = "", content2, bg_image = "", dk_dress = "", city = "", price, old_price, age;
        public String tp_title, tp_end_time;
        public List<String> datafile = new ArrayList<>();
        public List<Integer> tags = new ArrayList<>(), ait = new ArrayList<>();
        public List<Map<String, Object>> tp_answer = new ArrayList<>();
        public Set<Integer> likes = new HashSet<>(), favorites = new HashSet<>();
        public Map<Integer, List<Integer>> votes = new LinkedHashMap<>();
    }

    public static class Profile {
        public int id;
        public String vip_logo = "", kind = "";
        public double lat, lng;
        public Set<Integer> follows = new LinkedHashSet<>(), blocks = new HashSet<>(), hates = new HashSet<>();
    }

    static class Topic {
        int id;
        String title, description, image;
    }

    static class Channel {
        int id;
        boolean grid;
        String name, image, big_image, description;
    }

    public static class Comment {
        public int id, user_id, type, f_id, root, apply_to;
        long createtime;
        public String content;
        public Set<Integer> likes = new HashSet<>();
    }

    static class GiftLog {
        int f_id, user_id, gift_id;
        long createtime;
    }

    static class Seed {
        List<Store.User> users = new ArrayList<>();
        List<Profile> profiles = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        List<Topic> topics = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
        List<GiftLog> gift_log = new ArrayList<>();
        List<Map<String, Object>> banners, nav, gifts, reasons;
    }

    /** The post store: publishing appends here. */
    public static List<Post> posts;
    static Seed seed;
    static Map<Integer, Profile> profiles;
    public static List<Comment> comments;
    static List<GiftLog> giftLogs;
    public static List<Map<String, Object>> reports;
    static MotorServer server;

    static void register(MotorServer s) {
        server = s;
        seed = new Gson().fromJson(new InputStreamReader(CommunityApi.class.getResourceAsStream("seed-community.json"), StandardCharsets.UTF_8), Seed.class);
        s.store.users.addAll(seed.users);
        posts = seed.posts;
        long now = System.currentTimeMillis() / 1000;
        for (Post p : posts) {
            p.createtime = now - p.createtime * 3600;
            for (String f : p.datafile) if (!f.endsWith(".mp4")) s.picture(f, p.bg_w, p.bg_h);
            s.picture(p.bg_image, p.bg_w, p.bg_h);
            // the pictures in an article's body: its blocks of type 3
            if (p.content2 != null)
                for (JsonElement b : JsonParser.parseString(p.content2).getAsJsonArray()) {
                    JsonObject block = b.getAsJsonObject();
                    if (block.get("type").getAsInt() == 3)
                        s.picture(block.get("content").getAsString(), block.get("width").getAsInt(), block.get("height").getAsInt());
                }
        }
        for (Store.User u : seed.users) s.picture(u.avatar, 120, 120);
        for (Topic t : seed.topics) s.picture(t.image, 400, 200);
        for (Channel ch : seed.channels) {
            s.picture(ch.image, 48, 48);
            s.picture(ch.big_image, 720, 360);
        }
        for (Map<String, Object> b : seed.banners) s.picture((String) b.get("image"), 720, 300);
        for (Map<String, Object> g : seed.gifts) s.picture((String) g.get("image"), 60, 60);
        profiles = new HashMap<>();
        for (Profile p : seed.profiles) {
            profiles.put(p.id, p);
            s.picture(p.vip_logo, 32, 32);
        }
        comments = new ArrayList<>();
        giftLogs = seed.gift_log;
        reports = new ArrayList<>();

        s.on("api/index/main", c -> m("banner", seed.banners.stream().map(b -> m("id", b.get("id"), "image", url((String) b.get("image")))).collect(Collectors.toList()),
                "category", seed.channels.stream().filter(ch -> ch.grid).map(ch -> m("id", ch.id, "name", ch.name, "image", url(ch.image))).collect(Collectors.toList())));
        s.on("api/index/forum_list", c -> MotorServer.page(list(c, p -> true, "1", CommunityApi::card), c));
        s.on("api/forum/search_forum", c -> {
            String w = c.str("words").trim();
            int ch = c.num("one_classify_id", 0);
            return MotorServer.page(w.isEmpty() ? new ArrayList<>() : list(c, p -> (ch == 0 || p.one_classify_id == ch)
                    && (p.title + " " + p.content).contains(w), "0", CommunityApi::card), c);
        });
        s.on("api/forum/list", c -> {
            int id = c.num("id", 0);
            Store.User me = c.user();
            String city = c.str("city").isEmpty() && id == 2 && me.city != null ? me.province + "-" + me.city : c.str("city");
            Channel ch = seed.channels.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new MotorServer.Refusal(0, "频道不存在"));
            Map<String, Object> r = m("nav", m("id", ch.id, "title", ch.name, "big_image", url(ch.big_image), "description", ch.description,
                    "area", city.isEmpty() ? "全国" : city));
            r.put("list", MotorServer.page(list(c, p -> (id == 2 || p.one_classify_id == id) && (city.isEmpty() || p.city.startsWith(city)),
                    c.str("sort"), CommunityApi::item), c));
            r.put("next_nav", seed.topics.stream().filter(t -> posts.stream().anyMatch(p -> p.one_classify_id == id && p.tags.contains(t.id)))
                    .map(t -> m("tag_id", t.id, "image", url(t.image))).collect(Collectors.toList()));
            return r;
        });
        s.on("api/forum/tlist", c -> {
            Topic t = topic(c.num("id", 0));
            Map<String, Object> r = m("nav", m("id", t.id, "title", t.title, "big_image", url(t.image), "description", t.description, "area", ""));
            r.put("list", MotorServer.page(list(c, p -> p.tags.contains(t.id), c.str("sort"), CommunityApi::item), c));
            return r;
        });
        s.on("api/forum/tags_list", c -> {
            Channel ch = seed.channels.stream().filter(x -> x.id == c.num("id", 3)).findFirst().orElse(seed.channels.get(0));
            Map<String, Object> r = m("nav", m("id", ch.id, "title", ch.name, "big_image", url(ch.big_image), "description", ch.description, "area", ""));
            r.put("list", MotorServer.page(seed.topics.stream().map(CommunityApi::topicItem).collect(Collectors.toList()), c));
            return r;
        });
        s.on("api/forum/hot", c -> seed.topics.stream().map(CommunityApi::topicItem)
                .sorted(Comparator.comparing(t -> -Integer.parseInt((String) t.get("times")))).collect(Collectors.toList()));
        s.on("api/forum/search_tags", c -> MotorServer.page(seed.topics.stream().filter(t -> t.title.contains(c.str("words")))
                .map(CommunityApi::topicItem).collect(Collectors.toList()), c));

        s.on("api/follow/forum", c -> {
            Set<Integer> f = profile(c.user().id).follows;
            return MotorServer.page(list(c, p -> f.contains(p.user_id), "0", CommunityApi::feedItem), c);
        });
        s.on("api/follow/spread_mem", c -> {
            Profile me = profile(c.user().id);
            return people(u -> u.id != me.id && !me.follows.contains(u.id) && !me.blocks.contains(u.id)).stream().limit(c.num("size", 10))
                    .map(u -> m("id", u.id, "nickname", u.nickname, "avatar", url(u.avatar), "bio", u.bio, "vip_logo", url(profile(u.id).vip_logo)))
                    .collect(Collectors.toList());
        });
        s.on("api/follow/add", c -> {
            Profile me = profile(c.user().id);
            for (String uid : c.str("uid").split(",")) {
                if (uid.isEmpty() || user(Integer.parseInt(uid)) == null) throw new MotorServer.Refusal(0, "用户不存在");
                if (Integer.parseInt(uid) != me.id) me.follows.add(Integer.parseInt(uid));
            }
            return true;
        });
        s.on("api/follow/remove", c -> profile(c.user().id).follows.remove(c.num("uid", 0)) || true);
        s.on("api/follow/black", c -> {
            Profile me = profile(c.user().id);
            int uid = c.num("uid", 0);
            if (user(uid) == null) throw new MotorServer.Refusal(0, "用户不存在");
            if (!me.blocks.remove(uid)) me.blocks.add(uid);
            return true;
        });
        s.on("api/find/nav", c -> seed.nav);
        s.on("api/find/same_car", c -> {
            Set<Integer> mine = MineApi.state.cars(c.user().id).stream().map(g -> g.car_id).collect(Collectors.toSet());
            return people(c, u -> MineApi.state.cars(u.id).stream().anyMatch(g -> mine.contains(g.car_id)));
        });
        s.on("api/find/wise_man", c -> people(c, u -> profile(u.id).kind.equals("expert")));
        s.on("api/find/media", c -> people(c, u -> profile(u.id).kind.equals("media")));
        s.on("api/find/nearby", c -> {
            String[] gps = c.str("gps").split(",");
            double lng = Double.parseDouble(gps[0]), lat = Double.parseDouble(gps[1]);
            List<Map<String, Object>> r = people(c, u -> profile(u.id).lat != 0);
            for (Map<String, Object> u : r) {
                Profile p = profile((Integer) u.get("id"));
                u.put("juli", String.format(Locale.ROOT, "%.1fkm", distance(lat, lng, p.lat, p.lng)));
            }
            r.sort(Comparator.comparing(u -> Double.parseDouble(((String) u.get("juli")).replace("km", ""))));
            return r;
        });
        s.on("api/forum/search_user", c -> {
            String w = c.str("words").trim();
            return MotorServer.page(w.isEmpty() ? new ArrayList<>() : people(c, u -> u.nickname.contains(w)), c);
        });
        s.on("api/ucenter/my_forum", c -> MotorServer.page(posts.stream().filter(p -> p.user_id == c.num("id", 0)).sorted(Comparator.comparing(p -> -p.createtime))
                .map(CommunityApi::card).collect(Collectors.toList()), c));

        s.on("api/forum/detail", c -> {
            Post p = post(c.num("id", 0));
            int me = c.user().id;
            p.read_num++;
            Store.User a = user(p.user_id);
            Map<String, Object> r = item(p);
            r.putAll(m("user_id", p.user_id, "content2", p.content2, "hits", "" + p.likes.size(), "comment_num", "" + commentCount(p),
                    "gift_num", "" + giftLogs.stream().filter(g -> g.f_id == p.id).count(), "spread", p.spread, "qiniu_url", server.base() + "files",
                    "datafile", p.datafile.stream().map(CommunityApi::url).collect(Collectors.toList()), "tags", tags(p),
                    "ait", p.ait.stream().map(id -> m("id", id, "title", user(id).nickname, "nickname", user(id).nickname)).collect(Collectors.toList()),
                    "nav", m("user_id", a.id, "nickname", a.nickname, "avatar", url(a.avatar), "has_follow", profile(me).follows.contains(a.id) ? 1 : 0,
                            "has_collect", p.favorites.contains(me) ? 1 : 0, "has_zan", p.likes.contains(me) ? 1 : 0)));
            String[] where = p.city.split("-");
            Map<String, Object> next = m("title", p.type == 4 ? p.tp_title : p.title, "price", p.price, "province", where[0],
                    "city", where.length > 1 ? where[1] : where[0], "age", p.age, "mileage", p.mileage);
            if (p.type == 4) {
                int total = p.votes.values().stream().mapToInt(List::size).sum();
                List<Integer> mine = p.votes.get(me);
                next.putAll(m("answer_limit", p.tp_limit, "has_toupiao", mine != null || ended(p) ? 1 : 0, "join_mem", "" + p.votes.size(), "end", p.tp_end_time,
                        "answer", p.tp_answer.stream().map(o -> {
                            int id = ((Number) o.get("id")).intValue();
                            long n = p.votes.values().stream().filter(v -> v.contains(id)).count();
                            return m("id", id, "option", o.get("option"), "num", "" + n, "per", "" + (total == 0 ? 0 : Math.round(n * 1000.0 / total) / 10.0),
                                    "has", mine != null && mine.contains(id) ? 1 : 0);
                        }).collect(Collectors.toList())));
            }
            r.put("next", next);
            return r;
        });
        s.on("api/hits/add", c -> likes(c).add(c.user().id) || true);
        s.on("api/hits/remove", c -> likes(c).remove(c.user().id) || true);
        s.on("api/favorite/add", c -> post(c.num("f_id", 0)).favorites.add(c.user().id) || true);
        s.on("api/favorite/remove", c -> post(c.num("f_id", 0)).favorites.remove(c.user().id) || true);
        s.on("api/forum/hate", c -> {
            profile(c.user().id).hates.add(post(c.num("f_id", 0)).id);
            return null;
        });
        s.on("api/forum/toupiao", c -> {
            Post p = post(c.num("f_id", 0));
            int me = c.user().id;
            if (p.type != 4) throw new MotorServer.Refusal(0, "这不是投票");
            if (ended(p)) throw new MotorServer.Refusal(0, "投票已结束");
            if (p.votes.containsKey(me)) throw new MotorServer.Refusal(0, "您已经投过票了");
            Set<Integer> ids = new LinkedHashSet<>();
            for (String id : c.str("answer_id").split(",")) if (!id.isEmpty()) ids.add(Integer.parseInt(id));
            if (ids.isEmpty() || ids.size() > p.tp_limit) throw new MotorServer.Refusal(0, "最多选" + p.tp_limit + "项");
            for (int id : ids)
                if (p.tp_answer.stream().noneMatch(o -> ((Number) o.get("id")).intValue() == id)) throw new MotorServer.Refusal(0, "选项不存在");
            p.votes.put(me, new ArrayList<>(ids));
            return null;
        });

        s.on("api/comment/list", c -> {
            int fid = c.num("f_id", 0);
            Predicate<Comment> of = c.str("type").equals("2") ? x -> x.root == fid : x -> x.type == 1 && x.f_id == fid;
            return MotorServer.page(comments.stream().filter(of).sorted(Comparator.comparing(x -> -x.createtime * 100000 - x.id))
                    .map(x -> comment(x, c.user().id)).collect(Collectors.toList()), c);
        });
        s.on("api/comment/detail", c -> comment(comment(c.num("id", 0)), c.user().id));
        MotorServer.Handler review = s.methods.get("api/comment/add");
        s.on("api/comment/add", c -> {
            // the same method reviews a bought product (OrderApi) when it names an order
            if (review != null && c.param.has("item_order")) return review.handle(c);
            Comment x = new Comment();
            x.user_id = c.user().id;
            x.content = c.str("content").trim();
            if (x.content.isEmpty()) throw new MotorServer.Refusal(0, "评论内容不能为空");
            x.type = c.str("type").equals("2") ? 2 : 1;
            x.f_id = c.num("f_id", 0);
            if (x.type == 1) post(x.f_id);
            else {
                Comment to = comment(x.f_id);
                x.root = to.type == 1 ? to.id : to.root;
                x.apply_to = to.type == 1 ? 0 : to.user_id;
            }
            x.id = comments.size() + 1;
            x.createtime = System.currentTimeMillis() / 1000;
            comments.add(x);
            return null;
        });
        s.on("api/report/reason", c -> seed.reasons);
        s.on("api/report/add", c -> {
            if (c.str("type").equals("3")) comment(c.num("f_id", 0));
            else post(c.num("f_id", 0));
            reports.add(m("user_id", c.user().id, "f_id", c.num("f_id", 0), "type", c.str("type"), "reason_id", c.num("reason_id", 0)));
            return null;
        });

        s.on("api/gift/lists", c -> m("score", "" + MineApi.state.score(c.user().id), "gift", seed.gifts.stream().map(g -> m("id", g.get("id"), "title", g.get("title"),
                "image", url((String) g.get("image")), "price", g.get("price"))).collect(Collectors.toList()), "receive_log", received(post(c.num("f_id", 0)))));
        s.on("api/gift/send", c -> {
            Post p = post(c.num("f_id", 0));
            Map<String, Object> g = gift(c.num("gift_id", 0));
            Profile me = profile(c.user().id);
            int price = Integer.parseInt((String) g.get("price"));
            if (MineApi.state.score(me.id) < price) throw new MotorServer.Refusal(0, "积分不足");
            GiftLog l = new GiftLog();
            l.f_id = p.id;
            l.user_id = me.id;
            l.gift_id = c.num("gift_id", 0);
            l.createtime = System.currentTimeMillis() / 1000;
            giftLogs.add(0, l);
            MineApi.Entry spent = new MineApi.Entry();
            spent.uid = me.id;
            spent.memo = "赠送礼物【" + g.get("title") + "】";
            spent.score = "-" + price;
            spent.createtime = l.createtime;
            MineApi.state.scores.add(spent);
            return null;
        });
        s.on("api/gift/rank", c -> {
            Post p = post(c.num("f_id", 0));
            Map<Integer, Integer> by = new LinkedHashMap<>();
            for (GiftLog l : giftLogs) if (l.f_id == p.id) by.merge(l.user_id, 1, Integer::sum);
            return m("gift", received(p), "rank", by.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder())).map(e -> {
                Store.User u = user(e.getKey());
                return m("nickname", u.nickname, "avatar", url(u.avatar), "province", u.province, "city", u.city, "num", e.getValue());
            }).collect(Collectors.toList()));
        });
        s.on("api/gift/forum_gift_list", c -> MotorServer.page(giftLogs.stream().filter(l -> l.f_id == c.num("f_id", 0)).map(l -> {
            Map<String, Object> g = gift(l.gift_id);
            return m("avatar", url(user(l.user_id).avatar), "nickname", user(l.user_id).nickname, "image", url((String) g.get("image")), "title", g.get("title"),
                    "createtime", time(l.createtime));
        }).collect(Collectors.toList()), c));
        s.on("api/wxcode/get_code", c -> {
            Post p = post(c.num("id", 0));
            String key = "qr/forum-" + p.id + ".png";
            server.files.put(key, qr("pages/details/index?id=" + p.id));
            return server.base() + "files/" + key;
        });
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A stored key or path becomes a URL of the server's files; a full URL stays as it is. */
    static String url(String s) {
        return server.url(s);
    }

    static String time(long s) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(s * 1000));
    }

    public static Profile profile(int id) {
        return profiles.computeIfAbsent(id, k -> {
            Profile p = new Profile();
            p.id = k;
            return p;
        });
    }

    /** The riders who follow a rider, by id. */
    public static List<Integer> fans(int id) {
        return profiles.values().stream().filter(p -> p.follows.contains(id)).map(p -> p.id).sorted().collect(Collectors.toList());
    }

    static Store.User user(int id) {
        for (Store.User u : server.store.users) if (u.id == id) return u;
        return null;
    }

    public static Post post(int id) {
        for (Post p : posts) if (p.id == id) return p;
        throw new MotorServer.Refusal(0, "帖子不存在");
    }

    static Comment comment(int id) {
        for (Comment x : comments) if (x.id == id) return x;
        throw new MotorServer.Refusal(0, "评论不存在");
    }

    static Topic topic(int id) {
        for (Topic t : seed.topics) if (t.id == id) return t;
        throw new MotorServer.Refusal(0, "话题不存在");
    }

    static Map<String, Object> gift(int id) {
        for (Map<String, Object> g : seed.gifts) if (((Number) g.get("id")).intValue() == id) return g;
        throw new MotorServer.Refusal(0, "礼物不存在");
    }

    static boolean ended(Post p) {
        return p.tp_end_time != null && LocalDate.parse(p.tp_end_time).isBefore(LocalDate.now());
    }

    static long commentCount(Post p) {
        return comments.stream().filter(x -> x.type == 1 && x.f_id == p.id).count();
    }

    static Set<Integer> likes(MotorServer.Call c) {
        return c.str("type").equals("2") ? comment(c.num("f_id", 0)).likes : post(c.num("f_id", 0)).likes;
    }

    /**
     * The posts the caller may see (none they marked not interested, none of users they blocked) that pass the filter,
     * newest first for sort "0", else recommended: promoted first, then by likes, comments and reads.
     */
    static List<Map<String, Object>> list(MotorServer.Call c, Predicate<Post> filter, String sort, java.util.function.Function<Post, Map<String, Object>> shape) {
        Profile me = c.token == null || server.store.byToken(c.token) == null ? new Profile() : profile(c.user().id);
        Comparator<Post> newest = Comparator.comparing(p -> -p.createtime);
        Comparator<Post> order = sort.equals("0") ? newest
                : Comparator.<Post, Long>comparing(p -> -(p.spread * 1000L + p.likes.size() * 3 + commentCount(p) * 2 + p.read_num)).thenComparing(newest);
        return posts.stream().filter(p -> !me.hates.contains(p.id) && !me.blocks.contains(p.user_id)).filter(filter).sorted(order)
                .map(shape).collect(Collectors.toList());
    }

    /** A card of the two-column feeds (RecommendList). */
    static Map<String, Object> card(Post p) {
        Store.User a = user(p.user_id);
        return m("id", p.id, "type", p.type, "one_classify_id", p.one_classify_id, "title", p.title.isEmpty() ? p.content : p.title,
                "bg_image", url(p.bg_image), "bg_image_type", p.bg_image_type, "bg_w", p.bg_w, "bg_h", p.bg_h, "read_num", "" + p.read_num,
                "avatar", url(a.avatar), "nickname", a.nickname);
    }

    /** A card of a channel (SecondHandCarList), also the base of the detail. */
    static Map<String, Object> item(Post p) {
        Map<String, Object> r = card(p);
        r.putAll(m("title", p.type == 4 ? p.tp_title : p.title, "content", p.content, "price", p.price, "old_price", p.old_price, "dk_dress", p.dk_dress, "createtime", time(p.createtime)));
        return r;
    }

    /** A post of the follow feed (AttentionIndexList). */
    static Map<String, Object> feedItem(Post p) {
        Map<String, Object> r = item(p);
        r.putAll(m("user_id", p.user_id, "hits", "" + p.likes.size(), "comment_num", "" + commentCount(p),
                "datafile", p.datafile.stream().map(CommunityApi::url).collect(Collectors.toList()), "tags", tags(p)));
        return r;
    }

    static List<Map<String, Object>> tags(Post p) {
        return p.tags.stream().map(id -> m("id", id, "title", topic(id).title)).collect(Collectors.toList());
    }

    static Map<String, Object> topicItem(Topic t) {
        return m("id", t.id, "tags_id", t.id, "type", 1, "title", t.title, "description", t.description, "image", url(t.image), "big_image", url(t.image),
                "times", "" + posts.stream().filter(p -> p.tags.contains(t.id)).count());
    }

    static List<Store.User> people(Predicate<Store.User> filter) {
        return server.store.users.stream().filter(filter).collect(Collectors.toList());
    }

    /** Riders other than the caller that pass the filter (SearchUserResultList), at most size of them. */
    static List<Map<String, Object>> people(MotorServer.Call c, Predicate<Store.User> filter) {
        Profile me = profile(c.user().id);
        return people(u -> u.id != me.id && !me.blocks.contains(u.id) && filter.test(u)).stream().limit(c.num("size", 20)).map(u -> {
            Profile p = profile(u.id);
            return m("id", u.id, "nickname", u.nickname, "avatar", url(u.avatar), "bio", u.bio, "has_follow", me.follows.contains(u.id) ? 1 : 0,
                    "province", u.province, "city", u.city, "gender", u.gender, "vip_logo", url(p.vip_logo), "lat", "" + p.lat, "lng", "" + p.lng);
        }).collect(Collectors.toList());
    }

    static Map<String, Object> comment(Comment x, int me) {
        Store.User a = user(x.user_id);
        List<Comment> replies = comments.stream().filter(r -> r.root == x.id).collect(Collectors.toList());
        Comment last = replies.isEmpty() ? null : replies.get(replies.size() - 1);
        return m("id", x.id, "user_id", x.user_id, "content", x.content, "createtime", x.createtime, "hits", x.likes.size(),
                "is_hits", x.likes.contains(me), "apply_user", x.apply_to == 0 ? "" : user(x.apply_to).nickname,
                "user_info", m("id", a.id, "nickname", a.nickname, "avatar", url(a.avatar)),
                "reply", last == null ? null : m("nickname", user(last.user_id).nickname, "content", last.content, "apply_total", "" + replies.size()));
    }

    static Map<String, Object> received(Post p) {
        Map<Integer, Integer> by = new LinkedHashMap<>();
        for (GiftLog l : giftLogs) if (l.f_id == p.id) by.merge(l.gift_id, 1, Integer::sum);
        return m("total", "" + by.values().stream().mapToInt(Integer::intValue).sum(), "list", by.entrySet().stream()
                .map(e -> m("logo", url((String) gift(e.getKey()).get("image")), "title", gift(e.getKey()).get("title"), "num", e.getValue())).collect(Collectors.toList()));
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static byte[] qr(String text) {
        try {
            BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++)
                for (int y = 0; y < bits.getHeight(); y++) img.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
            return MotorServer.png(img);
        } catch (Exception e) {
            throw new MotorServer.Refusal(0, e.getMessage());
        }
    }
}
