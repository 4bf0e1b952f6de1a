// Part of the replacement backend: the shop (categories, brands, banners, goods with their SKUs, stock,
// promotions, search, reviews, each user's wish list and cart), seeded from seed-shop.json beside this file.
package com.dalratix.motorke.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ShopApi {

    static class Category { int id, pid; String name, image; }
    static class Brand { int id; String name, logoimage; }
    static class Merchant { int id; String name; }
    static class Banner { int id, position, cate_id; String image; }
    static class Spec { int id; String name; List<Spec> children; }
    static class Goods {
        int id, first, second, brand, merchant, recommend;
        double freight;
        String name, description, province, city;
        List<String> images, details;
        List<Spec> specs;
    }
    static class Item { int id, goods, stock, sales; double price; String sku; }
    static class Active {
        int id, active_category_id, item, stock, sales;
        double price, full, reduce;
        long start, end;
        String name, sell_title, sell_type, discount;
    }
    static class Comment { int goods, user, star; long ago; String content, sku_str; List<String> datafile; String item_order; }
    static class Coupon { int id, user, days; String use_trade_amount, discount_amount; long end_time; boolean used; }
    static class Courier { int id; String name, logoimage, contactmobile; }
    static class GoodsLine { int item_id, item_num, merchant_id, cart_id; }
    static class CartRow { int cart_id, user, item_id, merchant_id, item_num; }

    static class Seed {
        List<Category> categories;
        List<Brand> brands;
        List<Merchant> merchants;
        List<Banner> banners;
        List<String> hotWords;
        List<Integer> hot;
        List<Goods> goods;
        List<Item> items;
        List<Active> actives;
        List<Comment> comments;
        Map<String, Double> vip;
        List<Coupon> coupons;
        List<Courier> couriers;
    }

    static Seed db;
    static final List<CartRow> cart = new ArrayList<>();
    static final Map<Integer, List<Integer>> favorites = new LinkedHashMap<>();
    static int cartSeq;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Item item(int id) {
        for (Item i : db.items) if (i.id == id) return i;
        throw new MotorServer.Refusal(0, "商品不存在");
    }

    static Goods goods(Item i) {
        for (Goods g : db.goods) if (g.id == i.goods) return g;
        return null;
    }

    static String merchantName(int id) {
        for (Merchant m : db.merchants) if (m.id == id) return m.name;
        return "";
    }

    static String skuText(Item i) {
        List<String> names = new ArrayList<>();
        for (Spec s : goods(i).specs) for (Spec c : s.children) if (("," + i.sku + ",").contains("," + c.id + ",")) names.add(c.name);
        return String.join(" ", names);
    }

    static boolean running(Active a) {
        return a.stock > 0 && a.start < now() && now() < a.end;
    }

    /** The running promotion of an item with stock left, or null: its price applies only then. */
    static Active runningActive(int itemId) {
        for (Active a : db.actives) if (a.item == itemId && running(a)) return a;
        return null;
    }

    static double price(Item i) {
        Active a = runningActive(i.id);
        return a != null && a.active_category_id != 2 ? a.price : i.price;
    }

    static Map<String, Object> active(Active a) {
        return map("id", a.id, "name", a.name, "active_category_id", a.active_category_id, "starttime", a.start, "endtime", a.end,
                "stock", a.stock, "sales", a.sales, "price", a.price, "sell_title", a.sell_title, "sell_type", a.sell_type);
    }

    /** The item as the lists and the details show it (GoodItemMessage). */
    static Map<String, Object> lite(Item i) {
        Goods g = goods(i);
        List<Active> acts = db.actives.stream().filter(a -> a.item == i.id && a.end > now()).collect(Collectors.toList());
        return map("id", i.id, "name", g.name, "smallimage", g.images.get(0), "price", i.price, "sales", i.sales, "stock", i.stock,
                "discount", acts.isEmpty() ? "" : acts.get(0).discount, "active", acts.stream().map(ShopApi::active).collect(Collectors.toList()));
    }

    static Map<String, Object> miaosha(Active a) {
        Item i = item(a.item);
        return map("item_id", i.id, "price", String.valueOf(a.price), "discount", a.discount, "num", a.stock + a.sales,
                "iteminfo", map("id", i.id, "name", goods(i).name, "price", String.valueOf(i.price), "smallimage", goods(i).images.get(0), "sales", a.sales),
                "active", map("endtime_text", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(a.end * 1000))));
    }

    static List<Active> flashSales() {
        return db.actives.stream().filter(a -> a.active_category_id == 3 && a.end > now()).collect(Collectors.toList());
    }

    static List<Map<String, Object>> children(int pid, int size) {
        return db.categories.stream().filter(c -> c.pid == pid).limit(size)
                .map(c -> map("id", c.id, "name", c.name, "image", c.image)).collect(Collectors.toList());
    }

    static int id(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The names of the goods' category and of the category above it. */
    static String categoryNames(Goods g) {
        return db.categories.stream().filter(k -> k.id == g.first || k.id == g.second).map(k -> k.name).collect(Collectors.joining(" "));
    }

    /**
     * One item per goods (its first SKU), filtered by category, brand, recommendation and keyword (found in the name,
     * the description or the category names), then sorted.
     */
    static List<Map<String, Object>> search(MotorServer.Call c) {
        int first = id(c.str("first_category_id").isEmpty() ? c.str("firstCategoryId") : c.str("first_category_id"));
        int second = id(c.str("second_category_id")), brand = id(c.str("brand_id"));
        // the second id names a sub-category of the first, else a brand (a channel page's brands, the brands panel)
        boolean sub = first > 0 && db.categories.stream().anyMatch(k -> k.id == second && k.pid == first);
        boolean recommend = "1".equals(c.str("is_recommend")) || "1".equals(c.str("isRecommend"));
        String kw = c.str("keyword").trim(), order = c.str("order");
        List<Item> found = new ArrayList<>();
        for (Goods g : db.goods) {
            if (first > 0 && g.first != first || second > 0 && (sub ? g.second : g.brand) != second || brand > 0 && g.brand != brand
                    || recommend && g.recommend != 1 || !kw.isEmpty() && !(g.name + g.description + " " + categoryNames(g)).contains(kw)) continue;
            for (Item i : db.items) if (i.goods == g.id) {
                found.add(i);
                break;
            }
        }
        Comparator<Item> by = order.startsWith("sales") ? Comparator.comparingInt(i -> i.sales)
                : order.startsWith("price") ? Comparator.comparingDouble(ShopApi::price) : Comparator.comparingInt(i -> i.goods);
        found.sort(order.endsWith("asc") ? by : by.reversed());
        return found.stream().map(ShopApi::lite).collect(Collectors.toList());
    }

    static CartRow row(int user, int itemId) {
        for (CartRow r : cart) if (r.user == user && r.item_id == itemId) return r;
        return null;
    }

    static void register(MotorServer s) {
        db = new Gson().fromJson(new InputStreamReader(ShopApi.class.getResourceAsStream("seed-shop.json"), StandardCharsets.UTF_8), Seed.class);
        for (Active a : db.actives) {
            a.start += now();
            a.end += now();
        }
        for (Coupon cp : db.coupons) cp.end_time = now() + cp.days * 86400L;
        for (Category k : db.categories) k.image = s.picture(k.image, 64, 64);
        for (Brand b : db.brands) b.logoimage = s.picture(b.logoimage, 108, 68);
        for (Banner b : db.banners) b.image = s.picture(b.image, 720, 300);
        for (Courier k : db.couriers) k.logoimage = s.picture(k.logoimage, 48, 48);
        for (Comment cm : db.comments) cm.datafile = cm.datafile.stream().map(f -> s.picture(f, 120, 120)).collect(Collectors.toList());
        for (Goods g : db.goods) {
            g.images = g.images.stream().map(f -> s.picture(f, 200, 200)).collect(Collectors.toList());
            g.details = g.details.stream().map(f -> s.picture(f, 360, 360)).collect(Collectors.toList());
        }
        cart.clear();
        favorites.clear();

        s.on("api/item_category/category_list", c -> children(c.num("pid", 0), c.num("size", 99)));
        MotorServer.Handler others = s.methods.get("api/index/banner");
        s.on("api/index/banner", c -> c.num("position", 0) != 4 && c.num("position", 0) != 5 && others != null ? others.handle(c)
                : db.banners.stream().filter(b -> b.position == (c.num("position", 0) == 4 ? 4 : 5) && b.cate_id == c.num("cate_id", 0))
                .map(b -> map("id", b.id, "image", b.image)).collect(Collectors.toList()));
        s.on("api/item_hot/hot_list", c -> db.hot.stream().limit(c.num("size", 9))
                .map(id -> map("item_id", id, "image", goods(item(id)).images.get(0))).collect(Collectors.toList()));
        s.on("api/active/new_miaosha", c -> MotorServer.page(flashSales().stream().map(ShopApi::miaosha).collect(Collectors.toList()), c));
        s.on("api/merchant_brand/index", c -> MotorServer.page(db.brands, c));
        s.on("api/item_category/channel_page", c -> {
            int pid = c.num("pid", 0);
            List<Integer> brands = db.goods.stream().filter(g -> g.first == pid).map(g -> g.brand).collect(Collectors.toList());
            return map("category_list", children(pid, 99),
                    "miaosha_lsit", flashSales().stream().filter(a -> goods(item(a.item)).first == pid).map(ShopApi::miaosha).collect(Collectors.toList()),
                    "recommend", db.brands.stream().filter(b -> brands.contains(b.id)).collect(Collectors.toList()));
        });
        s.on("api/item/search", c -> MotorServer.page(search(c), c));
        s.on("api/keyword/hot", c -> db.hotWords.stream().map(w -> map("name", w)).collect(Collectors.toList()));
        s.on("api/item/detail", c -> {
            Item i = item(c.num("id", 0));
            Goods g = goods(i);
            Map<String, Object> m = lite(i);
            m.putAll(map("description", g.description, "broadcast_images", g.images, "detail_images", g.details, "freight", g.freight,
                    "merchant_id", g.merchant, "province", g.province, "city", g.city, "goods_sku_ids", i.sku, "goods_sku_text", skuText(i),
                    "favorite", c.token != null && s.store.byToken(c.token) != null && favorites.getOrDefault(c.user().id, List.of()).contains(i.id)));
            return m;
        });
        s.on("api/item/specifications", c -> {
            Item i = item(c.num("id", 0));
            List<Object> groups = new ArrayList<>();
            for (Spec sp : goods(i).specs) {
                List<Object> options = new ArrayList<>();
                for (Spec o : sp.children) {
                    List<Map<String, Object>> skus = new ArrayList<>();
                    int total = 0;
                    for (Item k : db.items) if (k.goods == i.goods && ("," + k.sku + ",").contains("," + o.id + ",")) {
                        total += k.stock;
                        skus.add(map("id", k.id, "name", goods(k).name, "smallimage", goods(k).images.get(0), "price", String.valueOf(price(k)),
                                "goods_sku_ids", k.sku, "goods_sku_text", skuText(k), "merchant_id", goods(k).merchant, "stock", k.stock));
                    }
                    options.add(map("id", o.id, "pid", sp.id, "name", o.name, "total_stock", total, "sku_item_arr", skus));
                }
                groups.add(map("id", sp.id, "name", sp.name, "children", options));
            }
            return map("sku", groups);
        });
        s.on("api/item/comment_list", c -> {
            int g = item(c.num("id", 0)).goods;
            List<Object> list = new ArrayList<>();
            for (int k = db.comments.size() - 1; k >= 0; k--) {
                Comment cm = db.comments.get(k);
                if (cm.goods != g) continue;
                Store.User u = s.store.users.stream().filter(x -> x.id == cm.user).findFirst().orElse(null);
                list.add(map("star", cm.star, "createtime", now() - cm.ago, "content", cm.content, "sku_str", cm.sku_str, "datafile", cm.datafile,
                        "iteminfo", map("avatar", u == null ? "" : s.url(u.avatar), "nickname", u == null ? "" : u.nickname)));
            }
            return MotorServer.page(list, c);
        });
        s.on("api/item_favorite/add", c -> {
            List<Integer> f = favorites.computeIfAbsent(c.user().id, k -> new ArrayList<>());
            int id = item(c.num("item_id", 0)).id;
            if (!f.contains(id)) f.add(0, id);
            return true;
        });
        s.on("api/item_favorite/remove", c -> {
            for (String id : c.str("item_ids").split(",")) favorites.getOrDefault(c.user().id, new ArrayList<>()).remove((Integer) id(id));
            return true;
        });
        s.on("api/item_favorite/index", c -> MotorServer.page(favorites.getOrDefault(c.user().id, List.of()).stream()
                .map(id -> lite(item(id))).collect(Collectors.toList()), c));

        s.on("api/item_shoppingcart/usercount", c -> {
            int uid = c.user().id;
            return cart.stream().filter(r -> r.user == uid).mapToInt(r -> r.item_num).sum();
        });
        s.on("api/item_shoppingcart/inc", c -> {
            int uid = c.user().id, num = c.num("item_num", 1);
            Item i = item(c.num("item_id", 0));
            CartRow r = row(uid, i.id);
            if (num < 1 || (r == null ? 0 : r.item_num) + num > i.stock) throw new MotorServer.Refusal(0, "库存不足");
            if (r == null) {
                r = new CartRow();
                r.cart_id = ++cartSeq;
                r.user = uid;
                r.item_id = i.id;
                r.merchant_id = goods(i).merchant;
                cart.add(r);
            }
            r.item_num += num;
            return true;
        });
        s.on("api/item_shoppingcart/dec", c -> {
            CartRow r = row(c.user().id, c.num("item_id", 0));
            if (r == null) throw new MotorServer.Refusal(0, "购物车中没有该商品");
            if (r.item_num - c.num("item_num", 1) < 1) throw new MotorServer.Refusal(0, "商品数量不能少于1件");
            r.item_num -= c.num("item_num", 1);
            return true;
        });
        s.on("api/item_shoppingcart/remove", c -> {
            int uid = c.user().id;
            List<String> ids = List.of(c.str("cart_ids").split(","));
            cart.removeIf(r -> r.user == uid && ids.contains(String.valueOf(r.cart_id)));
            return true;
        });
        s.on("api/item_shoppingcart/index", c -> {
            int uid = c.user().id;
            List<Object> rows = new ArrayList<>();
            for (Merchant m : db.merchants) {
                List<CartRow> mine = cart.stream().filter(r -> r.user == uid && r.merchant_id == m.id).collect(Collectors.toList());
                if (mine.isEmpty()) continue;
                rows.add(map("cell", 2, "name", m.name));
                for (CartRow r : mine) {
                    Item i = item(r.item_id);
                    Active a = runningActive(i.id);
                    if (a != null && a.active_category_id == 2)
                        rows.add(map("cell", 1, "active_id", a.id, "active_category_id", 2, "sell_title", a.sell_title, "sell_desc", a.sell_type, "sell_link", "去凑单"));
                    rows.add(map("cell", 3, "id", i.id, "cart_id", r.cart_id, "merchant_id", r.merchant_id, "item_num", r.item_num, "name", goods(i).name,
                            "goods_sku_text", skuText(i), "smallimage", goods(i).images.get(0), "price", i.price, "stock", i.stock,
                            "status", i.stock == 0 ? 2 : 1, "active", a == null || a.active_category_id == 2 ? List.of() : List.of(active(a))));
                }
            }
            return rows;
        });
    }
}
