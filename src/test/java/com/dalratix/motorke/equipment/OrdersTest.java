package com.dalratix.motorke.equipment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.equipment.activity.AllOrdersActivity;
import com.dalratix.motorke.equipment.fragment.GoodsListFragment;
import com.dalratix.motorke.equipment.model.OrderDateMessage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.motorke.server.OrderApi;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ShopTest {

    /** Places an order of one glove through the server's own checkout; returns its pay number. */
    static String order() {
        CartAndCheckoutTest.address();
        String address = api("api/express_address/index").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        return api("api/trade_order/confirm", "item_info", "[{\"item_id\":9,\"item_num\":1,\"merchant_id\":2}]", "coupon_id", "",
                "address_id", address, "source", "android").getAsJsonObject().get("pay_no").getAsString();
    }

    static JsonObject detail(String payNo) {
        return api("api/trade_order/detail", "pay_no", payNo, "shop_order", "").getAsJsonObject();
    }

    static String shopOrder(String payNo) {
        return detail(payNo).getAsJsonArray("shop").get(0).getAsJsonObject().get("shop_order").getAsString();
    }

    static RecyclerView list(AllOrdersActivity a, int tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof GoodsListFragment && f.getArguments().getInt("type") == tab && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        return null;
    }

    @Test
    public void unpaidTabListsTheOrderAndCancelsIt() throws Exception {
        String payNo = order();
        AllOrdersActivity a = start(AllOrdersActivity.class, intent(AllOrdersActivity.class).putExtra("index", 1));
        waitFor(() -> list(a, 1) != null && list(a, 1).getAdapter().getItemCount() > 0 && row(list(a, 1), 0) != null);
        assertEquals(payNo, ((OrderDateMessage) ((BaseQuickAdapter<?, ?>) list(a, 1).getAdapter()).getItem(0)).getPay_no());
        click(row(list(a, 1), 0).findViewById(R.id.tv_order_status_one));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> detail(payNo).get("status").getAsInt() == 4);
        assertEquals(3, detail(payNo).get("fail_status").getAsInt());
    }

    @Test
    public void cancellingAPaidOrderIsRefused() {
        String payNo = order();
        OrderApi.setPaid(payNo, 3);
        assertEquals("订单已支付，不能取消", api("api/trade_order/cancel", "pay_no", payNo).getAsString());
        assertEquals(1, detail(payNo).get("status").getAsInt());
    }

    @Test
    public void unpaidOrdersCloseAfterThirtyMinutesAndShippedOnesConfirmAfterTenDays() {
        String unpaid = order();
        OrderApi.age(unpaid, 1800);
        assertEquals(4, detail(unpaid).get("status").getAsInt());
        assertEquals(1, detail(unpaid).get("fail_status").getAsInt());
        String shipped = order();
        OrderApi.setPaid(shipped, 4);
        OrderApi.ship(shopOrder(shipped), 1, "SF100200300");
        OrderApi.age(shipped, 10 * 86400 - 60);
        assertEquals(2, detail(shipped).get("status").getAsInt());
        OrderApi.age(shipped, 60);
        assertEquals(3, detail(shipped).get("status").getAsInt());
    }

    @Test
    public void anAfterSaleOnAnItemThatHasOneIsRefused() {
        String payNo = order();
        OrderApi.setPaid(payNo, 3);
        String shop = shopOrder(payNo);
        api("api/trade_order/apply_sale", "shop_order", shop, "item_order", "0", "type", "1", "reason", "不想买了", "desc", "", "num", "1");
        assertEquals("该商品已申请售后", api("api/trade_order/apply_sale", "shop_order", shop, "item_order", "0", "type", "1", "reason", "不想买了", "desc", "", "num", "1").getAsString());
    }
}
