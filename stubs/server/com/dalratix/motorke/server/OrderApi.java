// Part of the replacement backend: settlement, orders (pay number, shop orders, item orders) and their states,
// coupons, shipment traces, after-sale services and reviews. Payment never completes here (the billing stand-in
// answers unpaid); the merchant's back office (paying in tests, shipping, answering an after-sale) is the static
// methods at the end, for tests only.
package com.dalratix.motorke.server;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.dalratix.motorke.server.ShopApi.db;
import static com.dalratix.motorke.server.ShopApi.map;
import static com.dalratix.motorke.server.ShopApi.now;

public class OrderApi {

    static class Line { ShopApi.Item item; int num, cart_id, id; String item_order; double unit, money, freight, discount, coupon, pay; int status, after_status, is_comment; }
    static class Shop { String pay_no, shop_order; int merchant, status, fail_status, is_comment, courier; long completetime, deliverytime; String number = ""; boolean deleted; List<Line> lines = new ArrayList<>(); }
    static class Order { String pay_no; int user, coupon, source; long createtime, paytime; Map<String, Object> address; List<Shop> shops = new ArrayList<>(); }
    static class Service { String service_no, shop_order, item_order, reason, desc, service_info = ""; int user, type, is_sale, last_status, num, courier; double money; long createtime; List<String> images; List<Map<String, Object>> record = new ArrayList<>(); }

    static final List<Order> orders = new ArrayList<>();
    static final List<Service> services = new ArrayList<>();
    static final Map<Integer, List<Map<String, Object>>> addresses = new LinkedHashMap<>();
    static MotorServer server;
    static int seq;

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static MotorServer.Refusal no(String msg) {
        return new MotorServer.Refusal(0, msg);
    }

    /** Closes unpaid orders after 30 minutes and confirms receipt 10 days after shipping. */
    static void tick() {
        for (Order o : orders) for (Shop s : o.shops) {
            if (s.status == 0 && o.createtime + 1800 <= now()) close(o, 1);
            if (s.status == 2 && s.deliverytime + 10 * 86400 <= now()) {
                s.status = 3;
                s.completetime = now();
            }
        }
    }

    static void close(Order o, int why) {
        for (Shop s : o.shops) {
            if (s.status != 0) continue;
            s.status = 4;
            s.fail_status = why;
            for (Line l : s.lines) l.item.stock += l.num;
        }
        for (ShopApi.Coupon c : db.coupons) if (c.id == o.coupon) c.used = false;
    }

    static ShopApi.Coupon coupon(int user, String id) {
        for (ShopApi.Coupon c : db.coupons) if (String.valueOf(c.id).equals(id) && c.user == user && !c.used && c.end_time > now()) return c;
        return null;
    }

    /** The settlement of the goods sent as item_info: prices, promotions, freight, VIP discount, coupon. */
    static Map<String, Object> settle(MotorServer.Call c, Order into) {
        int uid = c.user().id;
        ShopApi.GoodsLine[] sent = new Gson().fromJson(c.str("item_info").isEmpty() ? "[]" : c.str("item_info"), ShopApi.GoodsLine[].class);
        if (sent.length == 0) throw no("请选择商品");
        double goods = 0, freight = 0, promo = 0, reduce = 0;
        Map<Integer, List<Line>> byMerchant = new LinkedHashMap<>();
        for (ShopApi.GoodsLine g : sent) {
            Line l = new Line();
            l.item = ShopApi.item(g.item_id);
            l.num = g.item_num;
            l.cart_id = g.cart_id;
            if (l.num < 1 || l.num > l.item.stock) throw no("库存不足");
            l.unit = ShopApi.price(l.item);
            l.money = r2(l.unit * l.num);
            l.freight = ShopApi.goods(l.item).freight;
            l.discount = r2((l.item.price - l.unit) * l.num);
            ShopApi.Active a = ShopApi.runningActive(l.item.id);
            if (a != null && a.active_category_id == 2 && l.money >= a.full) {
                l.discount += a.reduce;
                reduce += a.reduce;
            }
            goods += l.money;
            freight += l.freight;
            promo += l.discount;
            byMerchant.computeIfAbsent(ShopApi.goods(l.item).merchant, k -> new ArrayList<>()).add(l);
        }
        double afterPromo = r2(goods - reduce);
        double vip = r2(afterPromo * (1 - db.vip.getOrDefault(String.valueOf(uid), 1.0)));
        double before = r2(afterPromo - vip), couponMoney = 0;
        ShopApi.Coupon cp = null;
        if (!c.str("coupon_id").isEmpty()) {
            cp = coupon(uid, c.str("coupon_id"));
            if (cp == null || before < Double.parseDouble(cp.use_trade_amount)) throw no("该优惠券不可用");
            couponMoney = Double.parseDouble(cp.discount_amount);
        }
        double pay = r2(Math.max(0, before - couponMoney) + freight);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Line>> e : byMerchant.entrySet()) {
            List<Object> rows = new ArrayList<>();
            for (Line l : e.getValue()) {
                Map<String, Object> m = ShopApi.lite(l.item);
                m.putAll(map("item_num", l.num, "specification", ShopApi.skuText(l.item), "express", l.freight > 0 ? "快递 ￥" + l.freight : "快递 包邮",
                        "active", ShopApi.runningActive(l.item.id) == null ? List.of() : List.of(ShopApi.active(ShopApi.runningActive(l.item.id)))));
                rows.add(m);
            }
            list.add(map("name", ShopApi.merchantName(e.getKey()), "list", rows));
        }
        if (into != null) {
            into.coupon = cp == null ? 0 : cp.id;
            if (cp != null) cp.used = true;
            double share = afterPromo == 0 ? 0 : (vip + couponMoney) / afterPromo;
            for (Map.Entry<Integer, List<Line>> e : byMerchant.entrySet()) {
                Shop s = new Shop();
                s.pay_no = into.pay_no;
                s.shop_order = "S" + (++seq) + now();
                s.merchant = e.getKey();
                for (Line l : e.getValue()) {
                    l.id = ++seq;
                    l.item_order = "I" + l.id + now();
                    l.coupon = r2((l.item.price * l.num - l.discount) * share);
                    l.pay = r2(l.item.price * l.num - l.discount - l.coupon + l.freight);
                    l.item.stock -= l.num;
                    l.item.sales += l.num;
                    s.lines.add(l);
                }
                into.shops.add(s);
            }
        }
        return map("pay_price", pay, "total_freight", freight, "before_coupon_price", before, "vip_discount_price", vip,
                "discount_member_price", r2(promo), "list", list);
    }

    static Order order(MotorServer.Call c, String payNo) {
        int uid = c.user().id;
        for (Order o : orders) if (o.pay_no.equals(payNo) && o.user == uid) return o;
        throw no("订单不存在");
    }

    static Shop shop(MotorServer.Call c, String shopOrder) {
        int uid = c.user().id;
        for (Order o : orders) for (Shop s : o.shops) if (s.shop_order.equals(shopOrder) && o.user == uid) return s;
        throw no("订单不存在");
    }

    static Order orderOf(Shop s) {
        for (Order o : orders) if (o.shops.contains(s)) return o;
        return null;
    }

    static String label(Service v) {
        switch (v.last_status) {
            case 10: return "退款审核中";
            case 31: return "商家已拒绝";
            case 32: return v.type == 2 ? "请寄回商品" : "退款中";
            case 40: return "商家验货中";
            case 51: return "验货未通过";
            case 70: return "退款成功";
            case 80: return "不可售后";
            default: return "退款中";
        }
    }

    static Map<String, Object> line(Shop s, Line l) {
        List<Object> apply = services.stream().filter(v -> v.shop_order.equals(s.shop_order) && (v.item_order.equals(l.item_order) || v.item_order.equals("0")) && v.last_status > 0)
                .map(v -> map("service_no", v.service_no, "type", v.type, "is_sale", v.is_sale, "last_status", v.last_status,
                        "last_introduce", label(v), "item_id", l.item.id, "item_order", l.item_order)).collect(Collectors.toList());
        return map("id", l.id, "item_id", l.item.id, "item_order", l.item_order, "shop_order", s.shop_order, "num", l.num,
                "unit_price", String.valueOf(l.unit), "money", String.valueOf(l.money), "freight", String.valueOf(l.freight),
                "discount_money", String.valueOf(l.discount), "coupon_money", String.valueOf(l.coupon), "pay_money", String.valueOf(l.pay),
                "remark", "", "status", s.status, "after_status", l.after_status, "is_comment", l.is_comment, "apply", apply,
                "item", map("id", l.item.id, "name", ShopApi.goods(l.item).name, "price", l.item.price,
                        "smallimage", ShopApi.goods(l.item).images.get(0), "specification", ShopApi.skuText(l.item)));
    }

    static Map<String, Object> shopDate(Order o, Shop s) {
        double pay = s.lines.stream().mapToDouble(l -> l.pay).sum();
        return map("pay_no", o.pay_no, "shop_order", s.shop_order, "create_time", o.createtime, "status", s.status, "fail_status", s.fail_status,
                "is_comment", s.is_comment, "sum_pay_num", s.lines.stream().mapToInt(l -> l.num).sum(), "sum_pay_money", String.valueOf(r2(pay)),
                "sum_total_money", String.valueOf(r2(o.shops.stream().flatMap(x -> x.lines.stream()).mapToDouble(l -> l.pay).sum())),
                "completetime", s.completetime, "address", address(o, s), "list", s.lines.stream().map(l -> line(s, l)).collect(Collectors.toList()));
    }

    static Map<String, Object> address(Order o, Shop s) {
        Map<String, Object> a = o.address;
        return map("consignee_name", a.get("name"), "consignee_mobile", a.get("mobile"),
                "consignee_address", "" + a.get("province") + a.get("city") + a.get("area") + a.get("address"),
                "deliverytime", s == null ? 0 : s.deliverytime, "express_company_id", s == null ? 0 : s.courier, "express_number", s == null ? "" : s.number);
    }

    static Service service(MotorServer.Call c) {
        int uid = c.user().id;
        for (Service v : services) if (v.service_no.equals(c.str("service_no")) && v.user == uid) return v;
        throw no("售后单不存在");
    }

    static List<Line> targets(Shop s, String itemOrder) {
        return s.lines.stream().filter(l -> "0".equals(itemOrder) || itemOrder.isEmpty() || l.item_order.equals(itemOrder)).collect(Collectors.toList());
    }

    /** A trace row's time, as the courier's tracking service writes it. */
    static String time(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(seconds * 1000));
    }

    static ShopApi.Courier courier(int id) {
        for (ShopApi.Courier k : db.couriers) if (k.id == id) return k;
        return null;
    }

    static void register(MotorServer s) {
        server = s;
        orders.clear();
        services.clear();
        addresses.clear();
        // api/express_address/* belong to the user centre: these two answer only where it registered none
        s.methods.putIfAbsent("api/express_address/index", c -> addresses.getOrDefault(c.user().id, List.of()));
        s.methods.putIfAbsent("api/express_address/create", c -> {
            List<Map<String, Object>> mine = addresses.computeIfAbsent(c.user().id, k -> new ArrayList<>());
            Map<String, Object> a = map("id", ++seq, "name", c.str("name"), "mobile", c.str("mobile"), "province", c.str("province"), "city", c.str("city"),
                    "area", c.str("area"), "address", c.str("address"), "switch", c.num("switch", 0));
            if (c.num("switch", 0) == 1) mine.add(0, a);
            else mine.add(a);
            return true;
        });
        s.on("api/trade_order/im_settlement", c -> settle(c, null));
        s.on("api/trade_order/confirm", c -> {
            Order o = new Order();
            o.user = c.user().id;
            o.pay_no = "P" + (++seq) + now();
            o.createtime = now();
            MotorServer.Call list = server.new Call(c.token, JsonParser.parseString("{}").getAsJsonObject());
            for (Object a : (List<?>) s.methods.get("api/express_address/index").handle(list)) {
                Map<String, Object> m = new Gson().fromJson(new Gson().toJson(a), Map.class);
                if (String.valueOf(m.get("id")).replace(".0", "").equals(c.str("address_id"))) o.address = m;
            }
            if (o.address == null) throw no("请填写收货地址");
            Map<String, Object> m = settle(c, o);
            orders.add(0, o);
            List<Integer> carts = o.shops.stream().flatMap(x -> x.lines.stream()).map(l -> l.cart_id).collect(Collectors.toList());
            ShopApi.cart.removeIf(r -> r.user == o.user && carts.contains(r.cart_id));
            return map("pay_no", o.pay_no, "pay_price", m.get("pay_price"));
        });
        s.on("api/payment/apply", c -> {
            tick();
            Order o = order(c, c.str("pay_no"));
            if (o.shops.get(0).status != 0) throw no("订单不是待付款状态");
            // Unlike WeChat Pay, where the prepay id comes from its unified-order call and the
            // sign is computed over all these fields with the merchant key, this answer puts the
            // pay number in as the prepay id and signs with only the pay number's hash code.
            if (c.num("type", 2) == 3) return map("appid", "wx-stand-in", "partnerid", "motorke", "prepayid", o.pay_no, "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(o.createtime), "timestamp", String.valueOf(now()), "sign", Integer.toHexString(o.pay_no.hashCode()));
            return "pay_no=" + o.pay_no + "&total_amount=" + c.str("money");
        });
        s.on("api/trade_order/order_list", c -> {
            tick();
            int uid = c.user().id, type = c.num("type", -1);
            List<Object> rows = new ArrayList<>();
            for (Order o : orders) {
                if (o.user != uid) continue;
                List<Shop> shops = o.shops.stream().filter(x -> !x.deleted && (type == -1 || (type == 3 ? services.stream().anyMatch(v -> v.shop_order.equals(x.shop_order)) : x.status == type))).collect(Collectors.toList());
                if (shops.isEmpty()) continue;
                rows.add(map("pay_no", o.pay_no, "shop_order", shops.get(0).shop_order, "createtime", o.createtime,
                        "sum_pay_num", shops.stream().flatMap(x -> x.lines.stream()).mapToInt(l -> l.num).sum(),
                        "sum_pay_money", String.valueOf(r2(shops.stream().flatMap(x -> x.lines.stream()).mapToDouble(l -> l.pay).sum())),
                        "is_dismantle", o.shops.size() > 1 ? 1 : 0, "shop", shops.stream().map(x -> shopDate(o, x)).collect(Collectors.toList())));
            }
            return MotorServer.page(rows, c);
        });
        s.on("api/trade_order/detail", c -> {
            tick();
            Order o = order(c, c.str("pay_no"));
            List<Shop> shops = o.shops.stream().filter(x -> c.str("shop_order").isEmpty() || x.shop_order.equals(c.str("shop_order"))).collect(Collectors.toList());
            return map("status", shops.get(0).status, "fail_status", shops.get(0).fail_status, "createtime", o.createtime, "pay_no", o.pay_no,
                    "sum_pay_money", String.valueOf(r2(shops.stream().flatMap(x -> x.lines.stream()).mapToDouble(l -> l.pay).sum())),
                    "address", address(o, shops.get(0)), "pay_info", o.paytime == 0 ? null : map("pay_no", o.pay_no, "callbacktime", o.paytime, "source", o.source),
                    "shop", shops.stream().map(x -> shopDate(o, x)).collect(Collectors.toList()));
        });
        s.on("api/trade_order/cancel", c -> {
            tick();
            Order o = order(c, c.str("pay_no"));
            if (o.shops.get(0).status != 0) throw no("订单已支付，不能取消");
            close(o, 3);
            return true;
        });
        s.on("api/trade_order/delivery", c -> {
            Shop x = shop(c, c.str("shop_order"));
            if (x.status != 2) throw no("订单不是待收货状态");
            x.status = 3;
            x.completetime = now();
            return true;
        });
        s.on("api/trade_order/del", c -> {
            tick();
            Shop x = shop(c, c.str("shop_order"));
            if (x.status < 3) throw no("订单未完成，不能删除");
            x.deleted = true;
            return true;
        });
        s.on("api/express_company/get", c -> db.couriers.stream().map(k -> map("id", k.id, "name", k.name)).collect(Collectors.toList()));
        s.on("api/express_company/detail", c -> {
            ShopApi.Courier k = courier(c.num("express_company_id", 0));
            if (k == null) throw no("查无此单号的物流信息");
            String no = c.str("express_number");
            long sent = -1;
            boolean done = false;
            for (Order o : orders) for (Shop x : o.shops) if (!no.isEmpty() && no.equals(x.number) && x.courier == k.id) {
                sent = x.deliverytime;
                done = x.status >= 3;
            }
            for (Service v : services) if (!no.isEmpty() && no.equals(v.service_info) && v.courier == k.id) {
                sent = v.createtime;
                done = v.last_status >= 51;
            }
            if (sent < 0) throw no("查无此单号的物流信息");
            List<Object> trace = new ArrayList<>();
            if (done) trace.add(map("time", time(sent + 86400), "context", "已签收"));
            trace.add(map("time", time(sent + 60), "context", "运输中，快件已发往目的地"));
            trace.add(map("time", time(sent), "context", k.name + " 已揽收"));
            return map("name", k.name, "logoimage", k.logoimage, "contactmobile", k.contactmobile, "nu", no, "data", trace);
        });
        s.on("api/trade_order/sale_settlement", c -> {
            Shop x = shop(c, c.str("shop_order"));
            List<Line> ls = targets(x, c.str("item_order"));
            int num = c.num("num", 0) > 0 ? c.num("num", 0) : ls.stream().mapToInt(l -> l.num).sum();
            double money = ls.size() == 1 ? ls.get(0).pay * Math.min(num, ls.get(0).num) / ls.get(0).num : ls.stream().mapToDouble(l -> l.pay).sum();
            return map("list", ls.stream().map(l -> line(x, l)).collect(Collectors.toList()), "num", num, "money", String.valueOf(r2(money)));
        });
        s.on("api/trade_order/apply_sale", c -> {
            Shop x = shop(c, c.str("shop_order"));
            if (x.status < 1 || x.status > 3) throw no("该订单不能申请售后");
            List<Line> ls = targets(x, c.str("item_order"));
            // after_status stays 0 while a service runs (the app opens the service then); 1 = no after-sale (status 80)
            for (Line l : ls) if (l.after_status != 0 || services.stream().anyMatch(v -> v.shop_order.equals(x.shop_order)
                    && (v.item_order.equals(l.item_order) || v.item_order.equals("0")) && !List.of(-1, 31, 51).contains(v.last_status))) throw no("该商品已申请售后");
            Service v = new Service();
            v.service_no = "A" + (++seq) + now();
            v.user = c.user().id;
            v.shop_order = x.shop_order;
            v.item_order = ls.size() == 1 ? ls.get(0).item_order : c.str("item_order");
            v.type = c.num("type", 1);
            v.is_sale = x.status == 1 ? 1 : 2;
            v.last_status = 10;
            v.num = c.num("num", 0) > 0 ? c.num("num", 0) : ls.stream().mapToInt(l -> l.num).sum();
            v.money = ls.size() == 1 ? r2(ls.get(0).pay * Math.min(v.num, ls.get(0).num) / ls.get(0).num) : r2(ls.stream().mapToDouble(l -> l.pay).sum());
            v.reason = c.str("reason");
            v.desc = c.str("desc");
            v.images = c.str("images").isEmpty() ? List.of() : List.of(c.str("images").split(","));
            v.createtime = now();
            v.record.add(map("remark", "等待商家处理", "createtime", now()));
            v.record.add(map("remark", v.reason + " " + v.desc, "createtime", now()));
            // a new application replaces a rejected one
            for (Service o : services) if (o.shop_order.equals(x.shop_order) && ls.stream().anyMatch(l -> o.item_order.equals(l.item_order) || o.item_order.equals("0"))
                    && List.of(31, 51).contains(o.last_status)) o.last_status = -1;
            services.add(0, v);
            return map("service_no", v.service_no);
        });
        s.on("api/trade_order/sale_detail", c -> {
            Service v = service(c);
            Shop x = shop(c, v.shop_order);
            ShopApi.Courier k = courier(v.courier);
            return map("shop_order", v.shop_order, "item_order", v.item_order, "last_status", v.last_status, "num", v.num, "money", String.valueOf(v.money),
                    "reason", v.reason, "createtime", v.createtime,
                    "images", v.images.stream().map(f -> server.base() + "files" + f).collect(Collectors.toList()),
                    "list", targets(x, v.item_order).stream().map(l -> line(x, l)).collect(Collectors.toList()),
                    "record", map("remark", v.record.get(0).get("remark"), "createtime", v.record.get(0).get("createtime"), "express_company_id", v.courier,
                            "express_company", k == null ? "" : k.name, "service_info", v.service_info));
        });
        s.on("api/trade_order/revoke", c -> {
            Service v = service(c);
            if (!List.of(10, 31, 32, 51).contains(v.last_status)) throw no("当前状态不能撤销");
            v.last_status = -1;
            for (Line l : targets(shop(c, v.shop_order), v.item_order)) l.after_status = 0;
            return true;
        });
        s.on("api/trade_order/after_delivery", c -> {
            Service v = service(c);
            if (v.type != 2 || v.last_status != 32) throw no("当前状态不能寄回商品");
            if (courier(c.num("express_company_id", 0)) == null || c.str("service_info").isEmpty()) throw no("请填写物流信息");
            v.courier = c.num("express_company_id", 0);
            v.service_info = c.str("service_info");
            v.last_status = 40;
            v.record.add(0, map("remark", "买家已寄回商品，等待商家验货", "createtime", now()));
            return true;
        });
        // [0] the latest service reply, [1] the user's description
        s.on("api/service_record/record", c -> List.of(service(c).record.get(0), service(c).record.get(service(c).record.size() - 1)));
        s.on("api/comment/add", c -> {
            // the details screen sends a shop order (and the goods' id) where a goods line has no after-sale
            for (Order o : orders) for (Shop x : o.shops) for (Line l : x.lines) if (o.user == c.user().id && (l.item_order.equals(c.str("item_order"))
                    || x.shop_order.equals(c.str("item_order")) && l.is_comment == 0 && (c.str("f_id").isEmpty() || c.str("f_id").equals(String.valueOf(l.item.id))))) {
                if (x.status != 3 || l.is_comment == 1) throw no("该商品不能评价");
                ShopApi.Comment cm = new ShopApi.Comment();
                cm.goods = l.item.goods;
                cm.user = o.user;
                cm.star = Math.max(1, Math.min(5, c.num("star", 1)));
                cm.content = c.str("content");
                cm.sku_str = ShopApi.skuText(l.item);
                cm.datafile = c.str("datafile").isEmpty() ? List.of() : Arrays.stream(c.str("datafile").split(","))
                        .map(f -> server.base() + "files" + f).collect(Collectors.toList());
                cm.ago = 0;
                db.comments.add(cm);
                l.is_comment = 1;
                if (x.lines.stream().allMatch(y -> y.is_comment == 1)) {
                    x.is_comment = 1;
                    x.status = 5;
                }
                return true;
            }
            throw no("订单不存在");
        });
        s.on("api/coupon/index", c -> {
            int uid = c.user().id;
            double amount = c.str("amount").isEmpty() ? 0 : Double.parseDouble(c.str("amount"));
            List<Object> list = db.coupons.stream().filter(k -> k.user == uid && !k.used && ((c.str("amount").isEmpty() || amount >= Double.parseDouble(k.use_trade_amount)) && k.end_time > now()) == (c.num("category", 1) == 1))
                    .map(k -> map("id", k.id, "use_trade_amount", k.use_trade_amount, "discount_amount", k.discount_amount, "end_time", k.end_time))
                    .collect(Collectors.toList());
            return MotorServer.page(list, c);
        });
        s.on("api/set_up/coupon_explain", c -> "<p>1. 每笔订单限用一张优惠券。</p><p>2. 订单金额满足优惠券的使用门槛方可使用，门槛为0表示无门槛。</p><p>3. 取消或超时关闭的订单，优惠券将退回。</p>");
    }

    // The merchant's back office and the payment callback: for tests only.

    static Order byPayNo(String payNo) {
        for (Order o : orders) if (o.pay_no.equals(payNo)) return o;
        throw no("订单不存在");
    }

    public static synchronized void setPaid(String payNo, int source) {
        Order o = byPayNo(payNo);
        o.paytime = now();
        o.source = source;
        for (Shop s : o.shops) s.status = 1;
    }

    public static synchronized void ship(String shopOrder, int courier, String number) {
        for (Order o : orders) for (Shop s : o.shops) if (s.shop_order.equals(shopOrder)) {
            s.status = 2;
            s.courier = courier;
            s.number = number;
            s.deliverytime = now();
        }
    }

    /** Moves an order's clock back, as if the given seconds had passed since it was placed (and shipped). */
    public static synchronized void age(String payNo, long seconds) {
        Order o = byPayNo(payNo);
        o.createtime -= seconds;
        for (Shop s : o.shops) if (s.deliverytime > 0) s.deliverytime -= seconds;
    }

    /** The merchant answers an after-sale: 31 reject, 32 approve, 51 inspection failed, 70 refunded, 80 no after-sale. */
    public static synchronized void answer(String serviceNo, int lastStatus, String remark) {
        for (Service v : services) if (v.service_no.equals(serviceNo)) {
            v.last_status = lastStatus;
            for (Order o : orders) for (Shop s : o.shops) if (s.shop_order.equals(v.shop_order)) for (Line l : targets(s, v.item_order)) l.after_status = lastStatus == 80 ? 1 : 0;
            v.record.add(0, map("remark", remark, "createtime", now()));
        }
    }
}
