/*
 * Tests the cart, order confirmation, payment start and coupon screens against the test server.
 * The cart tests seed the server cart through the item_shoppingcart API, drive
 * ShoppingCartActivity, and compare the shown subtotal with the server count. The checkout tests
 * build MakeSureTheOrderActivity from a JSON list of item_id, item_num and merchant_id after
 * making sure an address exists. A launched activity is looked for on the application first and
 * then on the activity, since the launch may be recorded on either.
 */
package com.dalratix.motorke.equipment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.equipment.activity.AllOrdersActivity;
import com.dalratix.motorke.equipment.activity.MakeSureTheOrderActivity;
import com.dalratix.motorke.equipment.activity.ShoppingCartActivity;
import com.dalratix.motorke.equipment.dialog.PaymentDialogFragment;
import com.dalratix.motorke.equipment.model.GoodItemList;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.mine.activity.TheCouponsActivity;
import com.dalratix.motorke.mine.dialog.InstructionsForUseDialog;
import com.dalratix.motorke.mine.fragment.MyCouponsFragment;
import com.dalratix.motorke.wxapi.WXPayEntryActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.dalratix.motorke.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartAndCheckoutTest extends ShopTest {

    /**
     * Throws if the id is not found or the view is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The seed user's address, made through the address handlers when there is none yet. */
    static void address() {
        // The address is created only when the list is empty, so repeated calls across tests add
        // no duplicates.
        if (api("api/express_address/index").getAsJsonArray().size() == 0)
            api("api/express_address/create", "name", "王骑", "mobile", "13800000001", "province_id", "3", "city_id", "1", "area_id", "2",
                    "address", "体育西路1号", "switch", "1");
    }

    static MakeSureTheOrderActivity checkout(String itemsJson, String couponId) throws Exception {
        address();
        // The JSON array is parsed into GoodItemList objects and passed as the array_list
        // parcelable extra, the same extra the cart's launch carries.
        ArrayList<GoodItemList> goods = new ArrayList<>(java.util.Arrays.asList(GsonUtils.fromJson(itemsJson, GoodItemList[].class)));
        MakeSureTheOrderActivity a = start(MakeSureTheOrderActivity.class, intent(MakeSureTheOrderActivity.class)
                .putParcelableArrayListExtra("array_list", goods).putExtra("coupon_id", couponId));
        // Ready only once both the total and the consignee name are filled, so settlement and the
        // address have both loaded.
        waitFor(() -> text(a, R.id.tvTheTotalMoney).length() > 0 && text(a, R.id.tvTheConsigneeName).length() > 0);
        return a;
    }

    @Test
    public void cartChangesQuantitiesSelectsRowsForTheSubtotalAndDeletes() throws Exception {
        // The cart is emptied at the start and the end so counts from other tests don't leak in.
        clearCart();
        api("api/item_shoppingcart/inc", "item_id", "5", "merchant_id", "1", "item_num", "1");
        api("api/item_shoppingcart/inc", "item_id", "7", "merchant_id", "2", "item_num", "1");
        ShoppingCartActivity a = start(ShoppingCartActivity.class, intent(ShoppingCartActivity.class));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Four rows for two goods: a single item gives two rows in the next test, and the goods
        // here sit at rows 1 and 3.
        waitFor(() -> rows(a, R.id.recyclerView) == 4);
        click(row(list, 1).findViewById(R.id.ivGoodNumberIncrease));
        // One increase brings the server count to 3: two of the first goods plus one of the
        // second.
        waitFor(() -> api("api/item_shoppingcart/usercount").getAsInt() == 3);
        waitFor(() -> rows(a, R.id.recyclerView) == 4 && "2".equals(((TextView) row(list, 1).findViewById(R.id.tvGoodNumber)).getText().toString()));
        click(row(list, 1).findViewById(R.id.ivGoodSelect));
        waitFor(() -> text(a, R.id.tvCombinedPrice).equals("合计：￥658.0"));  // two at the flash-sale price 329
        click(a.findViewById(R.id.tvToSettleAccounts));
        // The launch may be recorded on the application or on the activity, so both are checked.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(a).getNextStartedActivity();
        assertEquals(MakeSureTheOrderActivity.class.getName(), next.getComponent().getClassName());
        MakeSureTheOrderActivity confirm = Robolectric.buildActivity(MakeSureTheOrderActivity.class, next).setup().get();
        waitFor(() -> rows(confirm, R.id.recyclerView) == 1);  // the goods picked, though the cart cleared its list after the start

        // After the title's right text is tapped, settling the selected second goods asks for
        // confirmation; accepting it drops the rows from 4 to 2 and the server count from 3 to 2.
        click(((TitleView) a.findViewById(R.id.titleView)).getRightTextView());
        click(row(list, 3).findViewById(R.id.ivGoodSelect));
        click(a.findViewById(R.id.tvToSettleAccounts));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> rows(a, R.id.recyclerView) == 2);
        assertEquals(2, api("api/item_shoppingcart/usercount").getAsInt());
        clearCart();
    }

    @Test
    public void settlingAfterDeselectingTheOnlySelectedRowAsksForGoodsAndOpensNoOrder() throws Exception {
        clearCart();
        api("api/item_shoppingcart/inc", "item_id", "5", "merchant_id", "1", "item_num", "1");
        ShoppingCartActivity a = start(ShoppingCartActivity.class, intent(ShoppingCartActivity.class));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> rows(a, R.id.recyclerView) == 2);
        click(row(list, 1).findViewById(R.id.ivGoodSelect));
        waitFor(() -> text(a, R.id.tvCombinedPrice).equals("合计：￥329.0"));
        // A second click deselects the row, leaving nothing selected before settling.
        click(row(list, 1).findViewById(R.id.ivGoodSelect));
        click(a.findViewById(R.id.tvToSettleAccounts));
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        // Neither the activity nor the application recorded a launch.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        clearCart();
    }

    @Test
    public void confirmationShowsAddressGoodsPromotionAndTotals() throws Exception {
        // two gloves: 318, less 30 off over 300, free shipping
        MakeSureTheOrderActivity a = checkout("[{\"item_id\":9,\"item_num\":2,\"merchant_id\":2}]", "");
        assertEquals("实付金额：￥288.0", text(a, R.id.tvTheTotalMoney));
        // Without a coupon, the promotion row shows and the discount row stays hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlPreferentialLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lDiscountLayout).getVisibility());
        assertEquals(1, rows(a, R.id.recyclerView));
        MakeSureTheOrderActivity withCoupon = checkout("[{\"item_id\":9,\"item_num\":2,\"merchant_id\":2}]", "1");
        // Coupon 1 takes a further 20 off: 288 - 20 = 268.
        assertEquals("实付金额：￥268.0", text(withCoupon, R.id.tvTheTotalMoney));
    }

    @Test
    public void aCouponUnderItsThresholdIsUnusable() {
        address();
        String items = "[{\"item_id\":9,\"item_num\":2,\"merchant_id\":2}]";
        // Settlement refuses coupon 3 for these goods. For the same goods at 288, the coupon index
        // returns one coupon in category 1 and two in category 2, the counts the picker later
        // shows as usable and unusable.
        assertEquals("该优惠券不可用", api("api/trade_order/im_settlement", "item_info", items, "coupon_id", "3").getAsString());
        JsonObject usable = api("api/coupon/index", "category", "1", "amount", "288", "item", items).getAsJsonObject();
        JsonObject unusable = api("api/coupon/index", "category", "2", "amount", "288", "item", items).getAsJsonObject();
        assertEquals(1, usable.get("total").getAsInt());
        assertEquals(2, unusable.get("total").getAsInt());
    }

    @Test
    public void placingAnOrderLeavesItUnpaidAndLandsOnTheUnpaidTab() throws Exception {
        MakeSureTheOrderActivity a = checkout("[{\"item_id\":8,\"item_num\":1,\"merchant_id\":2}]", "");
        // The unpaid count before placing, so the test can check the order adds exactly one.
        int unpaid = api("api/trade_order/order_list", "type", "0").getAsJsonObject().get("total").getAsInt();
        click(a.findViewById(R.id.tvSubmitOrders));
        // The payment sheet is a fragment tagged pay that appears after submitting; its view must
        // exist before its buttons can be clicked.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("pay") != null);
        PaymentDialogFragment pay = (PaymentDialogFragment) a.getSupportFragmentManager().findFragmentByTag("pay");
        waitFor(() -> pay.getView() != null);
        click(pay.getView().findViewById(R.id.rbWxChatPay));
        click(pay.getView().findViewById(R.id.tvConfirmThePayment));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || shadowOf(a).peekNextStartedActivity() != null);
        // The first launch after paying with rbWxChatPay is WXPayEntryActivity, and the next is
        // AllOrdersActivity opened at index 1.
        assertTrue(next(a) instanceof WXPayEntryActivity);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(a).getNextStartedActivity();
        assertEquals(AllOrdersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", -1));
        JsonObject latest = api("api/trade_order/order_list", "type", "0").getAsJsonObject();
        // The new order is still unpaid: the unpaid total is up by one, and the newest entry has a
        // sum_pay_money of 611.0.
        assertEquals(unpaid + 1, latest.get("total").getAsInt());
        assertEquals("611.0", latest.getAsJsonArray("data").get(0).getAsJsonObject().get("sum_pay_money").getAsString());
    }

    static String tabTitle(TheCouponsActivity a, int tab) {
        // Reads the title of the tab at that position from the sliding tab layout.
        return ((SlidingTabLayout) a.findViewById(R.id.slidingTabLayout)).getTitleView(tab).getText().toString();
    }

    static RecyclerView coupons(TheCouponsActivity a, int tab) {
        // Returns the list of the MyCouponsFragment whose index argument equals tab, or null when
        // no attached fragment matches.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof MyCouponsFragment && f.getArguments().getInt("index") == tab) return f.getView().findViewById(R.id.recyclerView);
        return null;
    }

    @Test
    public void myCouponsShowTheirRulesAndCheckoutPicksAUsableOne() throws Exception {
        TheCouponsActivity mine = start(TheCouponsActivity.class, intent(TheCouponsActivity.class));
        // Opened on its own, the coupon screen counts 3 usable coupons.
        waitFor(() -> tabTitle(mine, 0).equals("可用优惠券(3)"));
        click(((TitleView) mine.findViewById(R.id.titleView)).getRightTextView());
        InstructionsForUseDialog rules = (InstructionsForUseDialog) mine.getSupportFragmentManager().findFragmentByTag("instructions");
        // The rules dialog's WebView is filled through loadDataWithBaseURL, so the wait lasts
        // until that call is recorded.
        waitFor(() -> rules.getDialog() != null && shadowOf((WebView) rules.getDialog().findViewById(R.id.webContent)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) rules.getDialog().findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data.contains("每笔订单限用一张优惠券"));

        MakeSureTheOrderActivity a = checkout("[{\"item_id\":9,\"item_num\":2,\"merchant_id\":2}]", "");
        click(a.findViewById(R.id.rlCouponsLayout));
        // Tapping the coupon row starts the picker, and the same intent builds it so it starts
        // with the extras checkout put there.
        Intent request = shadowOf(a).getNextStartedActivity();
        TheCouponsActivity pick = start(TheCouponsActivity.class, request);
        // Opened from the 288 checkout, the picker counts 1 usable and 2 unusable coupons,
        // matching the API counts in aCouponUnderItsThresholdIsUnusable.
        waitFor(() -> tabTitle(pick, 0).equals("可用优惠券(1)") && tabTitle(pick, 1).equals("不可用优惠券(2)"));
        waitFor(() -> row(coupons(pick, 0), 0) != null);
        click(row(coupons(pick, 0), 0));
        // Picking finishes the picker with result code 14; that result is then handed to checkout
        // with receiveResult.
        assertEquals(14, shadowOf(pick).getResultCode());
        assertTrue(pick.isFinishing());
        shadowOf(a).receiveResult(request, 14, shadowOf(pick).getResultIntent());
        // With the picked coupon, the total becomes 268, the same as coupon_id 1 gave in
        // confirmationShowsAddressGoodsPromotionAndTotals.
        waitFor(() -> text(a, R.id.tvTheTotalMoney).equals("实付金额：￥268.0"));
    }
}
