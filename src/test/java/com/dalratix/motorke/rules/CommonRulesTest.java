/*
 * Checks the shared request layer and the time helpers. Each request case swaps in a server
 * handler for one API method; the handler records the parameters the app sent and answers a fixed
 * JSON reply. The case then calls the matching HttpRequest method with a Got callback, waits for
 * the parsed model and compares both the model and the sent keys. signIn runs before every test
 * and sets the token each handler asserts. restore runs after every test and puts the displaced
 * handlers back, so replacements stay within one test. The time test runs the date helpers on
 * fixed seconds and millisecond durations.
 */
package com.dalratix.motorke.rules;

import com.dalratix.motorke.ServerTest;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.equipment.model.AllOrderListMessage;
import com.dalratix.motorke.equipment.model.GoodItemMessage;
import com.dalratix.motorke.equipment.model.ShopItemMessage;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.home.model.CategoryPostBean;
import com.dalratix.motorke.mine.model.UserHomeBean;
import com.dalratix.motorke.selectionCar.model.VehicleDetails;
import com.dalratix.motorke.server.MotorServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The rules the common parts rest on: what HttpRequest sends and how it reads the reply; the app's times. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest extends ServerTest {
    /**
     * Handler that server.on handed back for each answered method, keyed by method name; restore
     * reinstalls them.
     */
    final Map<String, MotorServer.Handler> replaced = new HashMap<>();
    /**
     * Last parameter object the server received for each answered method; a later call to the same
     * method overwrites it, and keys reads it.
     */
    final Map<String, JsonObject> arrived = new HashMap<>();

    /** Records what arrives for one method and answers the reply; the server's own handler comes back afterwards. */
    void answer(String method, String reply) {
        // server.on installs the new handler and returns the one it displaces, which is kept for
        // restore.
        replaced.put(method, server.on(method, c -> {
            arrived.put(method, c.param);
            // Fails the request unless it carries the token stored in signIn, so every answered
            // call also checks that the token is sent.
            assertEquals("tk-1001", c.token);
            // Replies are written as lenient JSON with unquoted keys and single quotes, which
            // JsonParser.parseString accepts.
            return JsonParser.parseString(reply);
        }));
    }

    @After
    public void restore() {
        // JUnit runs @After methods even when the test failed, so the displaced handlers come back
        // either way.
        replaced.forEach(server::on);
    }

    @Before
    public void signIn() {
        // Runs before every test, so every answered request is made as user 1001 with token
        // tk-1001.
        UserInfo.setUserInfo(GsonUtils.fromJson("{\"token\":\"tk-1001\",\"user_id\":1001}", UserInfo.class));
    }

    /**
     * Keeps the outcome of one request: the model on success, or "code msg" on failure; call polls
     * these two fields.
     */
    static class Got<T> extends HttpCallBack<T> {
        T data;
        String fail;

        @Override
        public void onSuccess(T t) {
            data = t;
        }

        @Override
        public void onFail(int code, String msg) {
            fail = code + " " + msg;
        }
    }

    <T> T call(Got<T> got) throws Exception {
        // Waits for either outcome, then fails with the server's code and message if there was
        // one. A Got whose fields are already set would end the wait at once, so each request uses
        // a fresh one.
        waitFor(() -> got.data != null || got.fail != null);
        assertEquals(null, got.fail);
        return got.data;
    }

    /**
     * Renders the sent parameters as space-separated key=value pairs sorted by key, so the check
     * ignores the order the app added them. For example, id 8 and the method name become "id=8
     * method=api/index/car_details". getAsString requires every value to be a JSON primitive.
     */
    String keys(String method) {
        JsonObject p = arrived.get(method);
        StringBuilder s = new StringBuilder();
        for (String k : new java.util.TreeSet<>(p.keySet())) s.append(k).append('=').append(p.get(k).getAsString()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void eachRequestSendsItsMethodAndKeysAndReadsTheReplyIntoItsModel() throws Exception {
        answer("api/forum/tlist", "{nav:{id:12,title:'摩旅',big_image:'http://x/b.jpg',area:'湖北'},"
                + "list:{total:11,current_page:1,last_page:2,data:[{id:5,type:1,title:'川藏线',bg_image:'http://x/5.jpg',bg_image_type:1}]},"
                + "next_nav:[{tag_id:3,image:'http://x/t.jpg'}]}");
        Got<CategoryPostBean> posts = new Got<>();
        // The keys checked below show id 12, city 湖北-武汉, page 1, sort 1 and size 10; the leading 4
        // appears as none of the sent values.
        HttpRequest.getCategoryPostList(this, 4, "12", "湖北-武汉", "1", "1", "10", posts);
        assertEquals("摩旅", call(posts).getNav().getTitle());
        assertEquals("川藏线", posts.data.getList().getData().get(0).getTitle());
        assertEquals(2, posts.data.getList().getLast_page());
        assertEquals("city=湖北-武汉 id=12 method=api/forum/tlist page=1 size=10 sort=1", keys("api/forum/tlist"));

        answer("api/index/car_search", "{total:1,current_page:2,last_page:2,data:[{id:8,title:'春风450SR',image:'http://x/8.jpg',price:'3.98'}]}");
        Got<BasePageList<CarBrandList>> cars = new Got<>();
        // Ranges go out as "min-max" strings. The eight arguments arrive as brand_id 3, style_id
        // 0, sort 2, price 0-30, displacement 250-1050, seat_height 0-0, page 2 and size 10.
        HttpRequest.getSearchFilterCarList(this, "3", "0", 2, "0-30", "250-1050", "0-0", 2, 10, cars);
        assertEquals("春风450SR", call(cars).getData().get(0).getTitle());
        assertEquals("3.98", cars.data.getData().get(0).getPrice());
        assertEquals("brand_id=3 displacement=250-1050 method=api/index/car_search page=2 price=0-30 seat_height=0-0 size=10 sort=2 style_id=0",
                keys("api/index/car_search"));

        answer("api/index/car_details", "{id:8,title:'春风450SR',price:'3.98',big_image:['http://x/a.jpg','http://x/b.jpg'],cc:'449'}");
        Got<VehicleDetails> car = new Got<>();
        HttpRequest.getVehicleDetails(this, 8, car);
        assertEquals("春风450SR", call(car).getTitle());
        // big_image arrives as a JSON array and is read as a list of two URLs.
        assertEquals(2, car.data.getBig_image().size());
        assertEquals("id=8 method=api/index/car_details", keys("api/index/car_details"));

        answer("api/item/detail", "{id:5,name:'头盔',price:899.0,stock:3,broadcast_images:['http://x/1.jpg'],"
                + "active:[{id:7,name:'秒杀',active_category_id:3,starttime:1,endtime:2,stock:2,price:699.0}]}");
        Got<GoodItemMessage> good = new Got<>();
        HttpRequest.getProductDetailsData(this, 5, good);
        // The promotion price 699.0 is read from active[0], apart from the item's own 899.0; delta
        // 0 requires an exact match.
        assertEquals(699.0, call(good).getActive().get(0).getPrice(), 0);
        assertEquals("http://x/1.jpg", good.data.getBroadcast_images().get(0));
        assertEquals("id=5 method=api/item/detail", keys("api/item/detail"));

        answer("api/trade_order/order_list", "{current_page:1,last_page:1,data:[{pay_no:'P1',createtime:1700000000,sum_pay_money:'99.00',"
                + "shop:[{shop_order:'S1',status:1,list:[{id:3,after_status:1,apply:[{service_no:'R1',type:2,last_status:80,last_introduce:'不可申请'}],"
                + "item:{id:5,name:'头盔',price:899.0}}]}]}]}");
        Got<AllOrderListMessage> orders = new Got<>();
        HttpRequest.getAllOrderList(this, 3, 1, 20, orders);
        // Orders nest as page data, pay order, shop orders, then goods rows; each row carries its
        // after-sale applications and its item.
        ShopItemMessage line = call(orders).getData().get(0).getShop().get(0).getList().get(0);
        assertEquals(80, line.getApply().get(0).getLast_status());
        assertEquals("头盔", line.getItem().getName());
        assertEquals("method=api/trade_order/order_list page=1 size=20 type=3", keys("api/trade_order/order_list"));

        answer("api/ucenter/info", "{black:0,userinfo:{nickname:'老王',fans:12,city_info:'武汉'},car:[{title:'春风450SR',image:['http://x/c.jpg']}]}");
        Got<UserHomeBean> home = new Got<>();
        // The user id goes out as a string under the id key.
        HttpRequest.getUserHome(this, "1002", home);
        assertEquals("老王", call(home).getUserinfo().getNickname());
        assertEquals("春风450SR", home.data.getCar().get(0).getTitle());
        assertEquals("id=1002 method=api/ucenter/info", keys("api/ucenter/info"));
    }

    @Test
    public void timesReadTheServersSecondsAndCountDown() {
        // the server's seconds as the app shows them and reads them back (flash-sale end times)
        String shown = DateHelpUtils.getStrTime(1700000000L);
        // Round trip: the formatted text parses back to 1700000000 × 1000 ms, so getStrTime must
        // write this pattern down to the second.
        assertEquals(1700000000000L, DateHelpUtils.getStringToDate(shown, "yyyy-MM-dd HH:mm:ss"));
        // Characters 5 to 15 of "yyyy-MM-dd HH:mm:ss" are "MM-dd HH:mm", so getTimeNotDay drops
        // the year and the seconds.
        assertEquals(shown.substring(5, 16), DateHelpUtils.getTimeNotDay(1700000000L));
        // An empty string yields 0 rather than a parse failure.
        assertEquals(0, DateHelpUtils.getStringToDate("", "yyyy-MM-dd HH:mm:ss"));
        // what is left of the 30-minute payment window and the 10-day receipt window
        assertEquals("29分59秒", DateHelpUtils.getDurationInString(1799_000));
        // 864,000,000 ms is ten days, and one minute less is 9 days 23 h 59 min; once days appear,
        // seconds are left out.
        assertEquals("9天23小时59分", DateHelpUtils.getDurationInString(864000_000L - 60_000));
        // Exactly one hour shows hours with a zero minute count and no seconds.
        assertEquals("1小时0分", DateHelpUtils.getDurationInString(3600_000));
        // A negative duration is shown as zero seconds.
        assertEquals("0秒", DateHelpUtils.getDurationInString(-5000));
    }
}
