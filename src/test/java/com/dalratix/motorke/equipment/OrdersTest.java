/*
 * Exercises the order lifecycle against the test server, mixing direct api calls with the
 * Robolectric-driven order list and details screens. order() checks out one item, shipped() also
 * marks it paid and shipped through OrderApi, and detail() reads the order back. This lets a test
 * click through a screen and then assert the server-side status. The screen helpers poll with
 * waitFor until their list has bound rows, and every test places its own orders.
 */
package com.dalratix.motorke.equipment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.equipment.activity.AllOrdersActivity;
import com.dalratix.motorke.equipment.activity.TheOrderDetailsActivity;
import com.dalratix.motorke.equipment.dialog.PaymentDialogFragment;
import com.dalratix.motorke.equipment.fragment.GoodsListFragment;
import com.dalratix.motorke.equipment.model.OrderDateMessage;
import com.dalratix.motorke.equipment.model.ShopDateMessage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.motorke.server.OrderApi;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.dalratix.motorke.Screens.click;
import static com.dalratix.motorke.equipment.CartAndCheckoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ShopTest {

    /** Places an order of one glove through the server's own checkout; returns its pay number. */
    static String order() {
        CartAndCheckoutTest.address();
        // Uses the first entry of the address index; if that index is empty, get(0) throws here.
        String address = api("api/express_address/index").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // If the server refuses the checkout, api() returns its msg as a string and
        // getAsJsonObject() throws, which stops the test at this line.
        return api("api/trade_order/confirm", "item_info", "[{\"item_id\":9,\"item_num\":1,\"merchant_id\":2}]", "coupon_id", "",
                "address_id", address, "source", "android").getAsJsonObject().get("pay_no").getAsString();
    }

    static JsonObject detail(String payNo) {
        return api("api/trade_order/detail", "pay_no", payNo, "shop_order", "").getAsJsonObject();
    }

    static String shopOrder(String payNo) {
        // order() buys one item from one merchant, so the first shop entry holds the shop order
        // that shipping, the after-sale call, deletion and the details screen need.
        return detail(payNo).getAsJsonArray("shop").get(0).getAsJsonObject().get("shop_order").getAsString();
    }

    static GoodsListFragment tab(AllOrdersActivity a, int tab) {
        // A fragment matches by its "type" argument and only once it has a view, so a tab still
        // building its view counts as absent and waitFor keeps polling.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof GoodsListFragment && f.getArguments().getInt("type") == tab && f.getView() != null) return (GoodsListFragment) f;
        return null;
    }

    static RecyclerView list(AllOrdersActivity a, int tab) {
        return tab(a, tab) == null ? null : tab(a, tab).getView().findViewById(R.id.recyclerView);
    }

    /** Opens the tab and waits for its first row. */
    static AllOrdersActivity orders(int tab) throws Exception {
        // The same number serves as the "index" extra here and as the tab's "type" in tab(), so
        // the two have to agree.
        AllOrdersActivity a = start(AllOrdersActivity.class, intent(AllOrdersActivity.class).putExtra("index", tab));
        // Waits for the tab's view, an item in its adapter, and a bound view at position 0 once
        // row() has laid the list out.
        waitFor(() -> list(a, tab) != null && list(a, tab).getAdapter().getItemCount() > 0 && row(list(a, tab), 0) != null);
        return a;
    }

    /** A paid order shipped by courier 1 (顺丰速运). */
    static String shipped(String number) {
        String payNo = order();
        OrderApi.setPaid(payNo, 3);
        OrderApi.ship(shopOrder(payNo), 1, number);
        return payNo;
    }

    static TheOrderDetailsActivity details(String payNo) throws Exception {
        TheOrderDetailsActivity a = start(TheOrderDetailsActivity.class, intent(TheOrderDetailsActivity.class)
                .putExtra("pay_no", payNo).putExtra("shop_order", shopOrder(payNo)));
        waitFor(() -> rows(a, R.id.recyclerView) > 0);
        return a;
    }

    /** The first goods line on the details screen. */
    static View goods(TheOrderDetailsActivity a) {
        // The outer list's first row holds its own list, and that list's first row is the goods
        // line.
        return row(row(a.findViewById(R.id.recyclerView), 0).findViewById(R.id.recyclerView), 0);
    }

    static void confirm() {
        // Accepts the prompt that the status buttons raise; the latest dialog must be an
        // AlertDialog or the cast fails.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void unpaidTabListsTheOrderAndCancelsIt() throws Exception {
        String payNo = order();
        AllOrdersActivity a = orders(1);
        assertEquals(payNo, ((OrderDateMessage) ((BaseQuickAdapter<?, ?>) list(a, 1).getAdapter()).getItem(0)).getPay_no());
        click(row(list(a, 1), 0).findViewById(R.id.tv_order_status_one));
        confirm();
        // The status is polled because the cancel lands after the dialog closes; fail_status 3
        // differs from the 1 that the thirty-minute timeout leaves.
        waitFor(() -> detail(payNo).get("status").getAsInt() == 4);
        assertEquals(3, detail(payNo).get("fail_status").getAsInt());
    }

    @Test
    public void cancellingAPaidOrderIsRefused() {
        String payNo = order();
        OrderApi.setPaid(payNo, 3);
        // The refusal comes back as the msg string, and the paid status 1 stays.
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
        // Aging by 10 × 86400 − 60 = 863940 s, a minute short of ten days, still reads 2; the next
        // 60 s reach 864000 s and read 3.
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
        // Only the second application on item_order 0 is asserted; the reply to the first one is
        // ignored.
        assertEquals("该商品已申请售后", api("api/trade_order/apply_sale", "shop_order", shop, "item_order", "0", "type", "1", "reason", "不想买了", "desc", "", "num", "1").getAsString());
    }

    @Test
    public void payingAnUnpaidOrderLaterLeavesItUnpaidWhenTheBillingAnswersUnpaid() throws Exception {
        String payNo = order();
        AllOrdersActivity a = orders(1);
        click(row(list(a, 1), 0).findViewById(R.id.tv_order_status_three));
        // The payment dialog sits in the tab fragment's child fragment manager, not in the
        // activity's.
        PaymentDialogFragment pay = (PaymentDialogFragment) tab(a, 1).getChildFragmentManager().findFragmentByTag("pay");
        waitFor(() -> pay.getView() != null);
        click(pay.getView().findViewById(R.id.tvConfirmThePayment));
        waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The billing answers unpaid, so the order keeps status 0.
        assertEquals(0, detail(payNo).get("status").getAsInt());
    }

    @Test
    public void confirmingReceiptOnTheDetailsCompletesTheOrder() throws Exception {
        String payNo = shipped("SF220000");
        TheOrderDetailsActivity a = details(payNo);
        click(a.findViewById(R.id.tv_order_status_three));
        confirm();
        waitFor(() -> text(a, R.id.tv_status_name).equals("交易成功"));
        // Accepting the prompt gives status 3, the same value that the ten-day automatic receipt
        // reaches.
        assertEquals(3, detail(payNo).get("status").getAsInt());
    }

    @Test
    public void aClosedOrderIsDeletedFromTheListButAnOpenOneIsNot() throws Exception {
        String open = order();
        String payNo = order();
        api("api/trade_order/cancel", "pay_no", payNo);
        AllOrdersActivity a = orders(0);
        click(row(list(a, 0), 0).findViewById(R.id.tv_order_status_one));
        confirm();
        // Tab 0 rows are lists of ShopDateMessage. The cancelled order, placed last, is expected
        // at row 0 until its deletion lets the open order move up.
        waitFor(() -> !((List<ShopDateMessage>) ((BaseQuickAdapter<?, ?>) list(a, 0).getAdapter()).getItem(0)).get(0).getPay_no().equals(payNo));
        assertEquals(open, ((List<ShopDateMessage>) ((BaseQuickAdapter<?, ?>) list(a, 0).getAdapter()).getItem(0)).get(0).getPay_no());
        assertEquals("订单未完成，不能删除", api("api/trade_order/del", "pay_no", open, "shop_order", shopOrder(open)).getAsString());
    }

    @Test
    public void detailsCountDownThePaymentWindowAndTheAutomaticReceipt() throws Exception {
        String unpaid = order();
        // Aged 600 of its 1800 s, the order has 1200 s (20:00) left; the time until rendering
        // drops the text into 19 minutes and some seconds.
        OrderApi.age(unpaid, 600);
        TheOrderDetailsActivity a = details(unpaid);
        assertEquals("等待买家付款", text(a, R.id.tv_status_name));
        assertTrue(text(a, R.id.tv_status_description), text(a, R.id.tv_status_description).matches("剩余19分\\d+秒自动关闭"));
        String shipped = shipped("SF240000");
        // Ten days less 23 hours leaves 9 days 1 hour. Slightly less remains by rendering time, so
        // the text reads 9 days 0 hours and 50-odd minutes.
        OrderApi.age(shipped, 23 * 3600);
        TheOrderDetailsActivity b = details(shipped);
        assertTrue(text(b, R.id.tv_status_description), text(b, R.id.tv_status_description).matches("剩余9天0小时5\\d分自动确认收货"));
        // The Alipay label shows the pay number, and the order number label shows the shop order.
        assertEquals("支付宝交易号：" + shipped, text(b, R.id.tv_Alipay_transaction_number));
        assertEquals("订单编号：" + shopOrder(shipped), text(b, R.id.tv_The_order_no));
    }
}
