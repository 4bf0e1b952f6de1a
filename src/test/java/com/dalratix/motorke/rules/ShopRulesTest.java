/*
 * Drives the shop screens under Robolectric and checks what they display. The cart screen loads
 * its rows from the test server, with that method answered from the test. The order-list adapter
 * is fed parsed orders directly, one case at a time. answer stores each handler it displaces, and
 * restore puts those handlers back after every test. A RecyclerView creates no holders until it is
 * measured and laid out, so each check lays the list out after its data is in.
 */
package com.dalratix.motorke.rules;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.ServerTest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.equipment.activity.ShoppingCartActivity;
import com.dalratix.motorke.equipment.adapter.GoodListFragmentAdapter;
import com.dalratix.motorke.equipment.model.ShopDateMessage;
import com.dalratix.motorke.server.MotorServer;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The rules the shop screens rest on: the cart's prices, the order list's buttons. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest extends ServerTest {
    /**
     * Handlers displaced by answer, keyed by method name.
     */
    final Map<String, MotorServer.Handler> replaced = new HashMap<>();

    /** Answers one method from the test; the server's own handler comes back afterwards. */
    void answer(String method, MotorServer.Handler handler) {
        // server.on returns the handler it replaces, which restore reinstalls.
        replaced.put(method, server.on(method, handler));
    }

    @After
    public void restore() {
        replaced.forEach(server::on);
    }

    @Test
    public void aCartRowTakesItsPromotionPriceOnlyWhileThePromotionHasStock() throws Exception {
        // This class has no @Before, so only this test signs a user in before the cart is
        // requested.
        UserInfo.setUserInfo(GsonUtils.fromJson("{\"token\":\"tk-1001\",\"user_id\":1001}", UserInfo.class));
        // rows in the shape of api/item_shoppingcart/index: an activity header, a merchant, three goods
        answer("api/item_shoppingcart/index", c -> JsonParser.parseString("["
                + "{cell:1,active_id:7,active_category_id:1,sell_title:'限时折扣',sell_desc:'8折'},"
                + "{cell:2,name:'骑士装备店'},"
                + "{cell:3,id:11,cart_id:1,merchant_id:1,item_num:1,name:'头盔',price:100.0,stock:9,status:1,active:[{id:7,price:80.0,stock:5}]},"
                + "{cell:3,id:12,cart_id:2,merchant_id:1,item_num:2,name:'手套',price:120.0,stock:9,status:1,active:[{id:7,price:60.0,stock:0}]},"
                + "{cell:3,id:13,cart_id:3,merchant_id:1,item_num:1,name:'护膝',price:50.0,stock:9,status:1,active:[]}]"));
        // setup() takes the activity through create, start and resume; the cart rows arrive
        // afterwards, hence the wait below.
        Activity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        // Five adapter positions: the activity header, the merchant and the three goods, one each.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        // A height of 5000 px leaves room for all five rows, so every position has a holder.
        list.layout(0, 0, 1080, 5000);
        assertEquals("限时折扣", text(list, 0, R.id.rtvActiveName));
        assertEquals("骑士装备店", text(list, 1, R.id.tvMerchantName));
        // 头盔's promotion 7 still has stock 5, so its 80.0 replaces the 100.0 list price.
        assertEquals(cart.getString(R.string.the_price, "80.0"), text(list, 2, R.id.tvGoodPrice));
        // 手套's promotion price of 60.0 is not used because that promotion's stock is 0, so the
        // list price of 120.0 stays.
        assertEquals(cart.getString(R.string.the_price, "120.0"), text(list, 3, R.id.tvGoodPrice));
        // With an empty active list, the list price of 50.0 is shown.
        assertEquals(cart.getString(R.string.the_price, "50.0"), text(list, 4, R.id.tvGoodPrice));
    }

    static String text(RecyclerView list, int position, int id) {
        // The list must already be laid out, or no holder exists for the position.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** An order as api/trade_order/order_list lists it in shop[]. */
    static String order(int status, String more) {
        // pay_no and shop_order are built from the status, so status 2 gives P2 and S2. more is
        // spliced inside the single goods row, so after-sale applications belong to the goods and
        // not to the order.
        return "{pay_no:'P" + status + "',shop_order:'S" + status + "',status:" + status + ",create_time:1700000000,sum_pay_num:1,"
                + "sum_pay_money:'99.00',address:{express_company_id:3,express_number:'YT1'},"
                + "list:[{id:1,item_id:11,item:{id:11,name:'头盔',price:99.0}" + more + "}]}";
    }

    @Test
    public void theOrderListsButtonsFollowTheOrderAndAfterSaleStates() {
        // A bare activity hosts the list, so the adapter is checked without any screen loading
        // data of its own.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // One adapter serves every case, so a later case also checks that a rebound row clears
        // what an earlier order set.
        GoodListFragmentAdapter adapter = new GoodListFragmentAdapter(new ArrayList<>());
        list.setAdapter(adapter);
        // Order-level fields such as fail_status and is_comment are added with replace right after
        // the status key, since order has no slot for them.
        String[][] cases = {
                // status, after-sale of the goods, then the three buttons ("" = hidden)
                {order(0, ""), "Cancel_the_order", "Contact_customer_service", "Immediate_payment"},
                {order(1, ",apply:[]"), "Contact_customer_service", "To_apply_for_refund", ""},
                {order(1, ",apply:[{service_no:'R1',type:1,last_status:10}]"), "Contact_customer_service", "", ""},
                {order(2, ""), "Contact_customer_service", "Check_the_logistics", "Confirm_the_goods"},
                {order(4, "").replace("status:4,", "status:4,fail_status:3,"), "Delete_the_order", "", ""},
                {order(5, "").replace("status:5,", "status:5,is_comment:0,"), "Delete_the_order", "Check_the_logistics", "Evaluation_order"},
                // a row that showed a closed order shows an unpaid one's buttons again
                {order(0, ""), "Cancel_the_order", "Contact_customer_service", "Immediate_payment"},
        };
        for (String[] c : cases) {
            // The adapter's items are lists of orders; each case wraps its single order as one
            // item, so position 0 is that order.
            List<List<ShopDateMessage>> rows = new ArrayList<>();
            rows.add(new Gson().fromJson("[" + c[0] + "]", new TypeToken<List<ShopDateMessage>>() {
            }.getType()));
            adapter.setNewData(rows);
            // Laying out again after setNewData binds the holder at position 0 to the current
            // case.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 3000);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            int[] ids = {R.id.tv_order_status_one, R.id.tv_order_status_two, R.id.tv_order_status_three};
            for (int i = 0; i < 3; i++) {
                TextView button = row.findViewById(ids[i]);
                // A button that is not VISIBLE counts as empty whatever text it holds, which
                // matches "" in the case table.
                String shown = button.getVisibility() == View.VISIBLE ? button.getText().toString() : "";
                String name = c[i + 1];
                // Table entries are string resource names resolved at run time; for example,
                // Immediate_payment becomes that resource's text. The message names the order and
                // the button number.
                assertEquals(c[0] + " button " + (i + 1), name.isEmpty() ? "" : activity.getString(
                        activity.getResources().getIdentifier(name, "string", activity.getPackageName())), shown);
            }
        }
    }
}
