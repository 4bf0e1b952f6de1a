// Part of the replacement backend: car selection (brands, styles, models with their specs, the car tab's banner,
// posts about a model) and the comparison page. State seeded from seed-cars.json beside this file.
package com.dalratix.motorke.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CarApi {

    static class Brand {
        int id;
        String title, first, image;
        boolean hot;
    }

    static class Style {
        int id;
        String title, image;
    }

    static class Car {
        int id, brand_id, style_id;
        String title, image, price, show_text, style, ps, cc, zh, kw, nm, yxrj, gyfs, tai_q, tai_h, other_conf, bsx, cdfs, abs, ckg, qzdq, hzdq, dsxh;
        List<String> big_image;
    }

    static class Banner {
        int id, position;
        String title, image;
    }

    List<Brand> brands;
    List<Style> styles;
    List<Car> cars;
    List<Banner> banners;
    /** Models that users typed in ("model not listed"), kept apart from the catalogue (status 0: not yet reviewed). */
    List<Map<String, Object>> added = new ArrayList<>();

    /** The tops of the filter sliders: a range that reaches one has no upper bound. */
    static final double PRICE_TOP = 30, CC_TOP = 1050, SEAT_TOP = 1200;

    static CarApi register(MotorServer s) {
        CarApi a = new Gson().fromJson(new InputStreamReader(CarApi.class.getResourceAsStream("seed-cars.json"), StandardCharsets.UTF_8), CarApi.class);
        for (Brand b : a.brands) b.image = s.picture(b.image, 64, 64);
        for (Style st : a.styles) st.image = s.picture(st.image, 96, 64);
        for (Banner b : a.banners) b.image = s.picture(b.image, 720, 300);
        for (Car c : a.cars) {
            c.image = s.picture("car/" + c.id + ".png", 240, 160);
            c.big_image = List.of(c.image, s.picture("car/" + c.id + "-2.png", 720, 480));
            c.show_text = c.price + "万元";
            for (Style st : a.styles) if (st.id == c.style_id) c.style = st.title;
        }
        MotorServer.Handler other = s.methods.get("api/index/banner");
        s.on("api/index/banner", c -> !"2".equals(c.str("position")) && other != null ? other.handle(c)
                : a.banners.stream().filter(b -> String.valueOf(b.position).equals(c.str("position"))).collect(Collectors.toList()));
        s.on("api/index/car_brand", c -> {
            List<Brand> sorted = new ArrayList<>(a.brands);
            sorted.sort(Comparator.comparing(b -> b.first));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hot_brand", sorted.stream().filter(b -> b.hot).collect(Collectors.toList()));
            m.put("brand_list", sorted);
            return m;
        });
        s.on("api/index/car_list", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("brand", a.brands.stream().filter(b -> String.valueOf(b.id).equals(c.str("brand_id"))).findFirst()
                    .orElseThrow(() -> new MotorServer.Refusal(0, "品牌不存在")));
            m.put("list", a.cars.stream().filter(car -> String.valueOf(car.brand_id).equals(c.str("brand_id"))).collect(Collectors.toList()));
            return m;
        });
        s.on("api/index/car_style", c -> a.styles);
        s.on("api/index/car_search", c -> {
            String brand = c.str("brand_id"), style = c.str("style_id");
            List<Car> found = a.cars.stream()
                    .filter(car -> brand.isEmpty() || brand.equals("0") || brand.equals(String.valueOf(car.brand_id)))
                    .filter(car -> style.isEmpty() || style.equals("0") || style.equals(String.valueOf(car.style_id)))
                    .filter(car -> within(c.str("price"), car.price, PRICE_TOP) && within(c.str("displacement"), car.cc, CC_TOP)
                            && within(c.str("seat_height"), car.zh, SEAT_TOP))
                    .collect(Collectors.toList());
            int sort = c.num("sort", 0);
            Comparator<Car> by = sort == 1 || sort == 2 ? Comparator.comparingDouble(car -> Double.parseDouble(car.price))
                    : sort == 3 || sort == 4 ? Comparator.comparingDouble(car -> Double.parseDouble(car.cc)) : Comparator.comparingInt(car -> car.id);
            found.sort(sort == 1 || sort == 3 ? by.reversed() : by);
            return MotorServer.page(found, c);
        });
        s.on("api/index/car_details", c -> a.car(c.str("id")));
        s.on("api/index/car_forum", c -> MotorServer.page(CommunityApi.list(c, p -> p.car_id == c.num("id", 0) && p.type == c.num("type", 0), "0",
                CommunityApi::card), c));
        s.on("api/index/add_car", c -> {
            int uid = c.user().id;
            Brand brand = a.brands.stream().filter(b -> String.valueOf(b.id).equals(c.str("brand_id"))).findFirst()
                    .orElseThrow(() -> new MotorServer.Refusal(0, "品牌不存在"));
            if (c.str("title").trim().isEmpty()) throw new MotorServer.Refusal(0, "请输入车型名称");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.cars.stream().mapToInt(car -> car.id).max().orElse(0) + a.added.size() + 1);
            m.put("pid", brand.id);
            m.put("title", c.str("title"));
            m.put("status", 0);
            m.put("uid", uid);
            m.put("createtime", System.currentTimeMillis() / 1000);
            a.added.add(m);
            return m;
        });
        s.route("/car/", a::comparison);
        return a;
    }

    Car car(String id) {
        for (Car car : cars) if (String.valueOf(car.id).equals(id)) return car;
        throw new MotorServer.Refusal(0, "车型不存在");
    }

    /** The title of a catalogue model or of one that a user typed in. */
    String model(int id) {
        for (Map<String, Object> m : added) if ((int) m.get("id") == id) return (String) m.get("title");
        return car(String.valueOf(id)).title;
    }

    /** Whether the value lies in the range "min-max": "0-0" is unset, a max at the top leaves it open above. */
    static boolean within(String range, String value, double top) {
        String[] r = range.split("-");
        if (r.length != 2) return true;
        double min = Double.parseDouble(r[0]), max = Double.parseDouble(r[1]), v = Double.parseDouble(value);
        if (min == 0 && max == 0) return true;
        return v >= min && (max >= top || v <= max);
    }

    /** car/index.html?ids=a,b: the chosen models side by side. */
    void comparison(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getQuery();
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>车型对比</title></head><body><table>");
        String[][] rows = {{"车型", "title"}, {"价格(万元)", "price"}, {"排量(cc)", "cc"}, {"座高(mm)", "zh"}, {"马力(ps)", "ps"}, {"最大扭矩(N.M)", "nm"}, {"ABS", "abs"}};
        List<Car> chosen = new ArrayList<>();
        for (String id : (q == null ? "" : q.replace("ids=", "")).split(",")) {
            for (Car car : cars) if (String.valueOf(car.id).equals(id)) chosen.add(car);
        }
        Gson gson = new Gson();
        for (String[] row : rows) {
            html.append("<tr><th>").append(row[0]).append("</th>");
            for (Car car : chosen) html.append("<td>").append(gson.toJsonTree(car).getAsJsonObject().get(row[1]).getAsString()).append("</td>");
            html.append("</tr>");
        }
        MotorServer.send(ex, chosen.size() < 2 ? 404 : 200, "text/html; charset=utf-8", html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
