/*
 * Drives the product details screen against seeded server data: titles, prices and promotion
 * labels, the reviews tab, the wish-list heart, sharing, routing, and the spec dialog behind
 * add-to-cart and buy-now. details() starts the screen for an item id and treats a non-empty title
 * as the end of loading. specs() opens the "buy" dialog from either button and waits for its spec
 * groups, and option() reaches one option through the nested group lists. The cart lives on the
 * server, so tests that put goods in it call clearCart() at their end.
 */
package com.dalratix.motorke.equipment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalratix.motorke.R;
import com.dalratix.motorke.equipment.activity.MakeSureTheOrderActivity;
import com.dalratix.motorke.equipment.activity.ProductDetailsActivity;
import com.dalratix.motorke.equipment.dialog.SelectProductSpecificationDialog;
import com.dalratix.motorke.equipment.fragment.UserReviewsFragment;
import com.dalratix.motorke.equipment.model.GoodItemList;
import com.dalratix.motorke.home.activity.ShareToPrivateMessageActivity;
import com.dalratix.motorke.home.dialog.ShareProductDialogFragment;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.dalratix.motorke.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest extends ShopTest {

    static ProductDetailsActivity details(int id) throws Exception {
        ProductDetailsActivity a = start(ProductDetailsActivity.class, intent(ProductDetailsActivity.class).putExtra("id", id));
        // TextView.length() counts the title's characters, so this waits until the detail has been
        // bound.
        waitFor(() -> ((TextView) a.findViewById(R.id.tvProductTitle)).length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static SelectProductSpecificationDialog specs(FragmentActivity a, int button) throws Exception {
        click(a.findViewById(button));
        // The add-to-cart and buy-now buttons both show this dialog under the tag "buy".
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("buy") != null);
        SelectProductSpecificationDialog d = (SelectProductSpecificationDialog) a.getSupportFragmentManager().findFragmentByTag("buy");
        RecyclerView groups = d.getView().findViewById(R.id.recyclerView);
        // Waits until the spec groups are in the adapter and the first group's row can be laid
        // out.
        waitFor(() -> groups.getAdapter().getItemCount() > 0 && row(groups, 0) != null);
        return d;
    }

    static View option(SelectProductSpecificationDialog d, int group, int option) {
        RecyclerView groups = d.getView().findViewById(R.id.recyclerView);
        // Each group row holds its own list of options; row() lays out both levels so that enabled
        // states can be read.
        return row(row(groups, group).findViewById(R.id.listRecyclerView), option);
    }

    @Test
    public void detailsShowTheRunningPromotionWithItsCountdownFreightSpecsAndCartBadge() throws Exception {
        // Two of item 9 go into the cart first, so the details badge has a count to show.
        api("api/item_shoppingcart/inc", "item_id", "9", "merchant_id", "2", "item_num", "2");
        ProductDetailsActivity a = details(5);
        assertEquals("风驰 H2 半盔", text(a, R.id.tvProductTitle));
        assertEquals("￥329.0", text(a, R.id.tvNowPrice));
        assertEquals("限时秒杀 距结束", text(a, R.id.tvActivityCountDown));
        assertEquals("运费￥10.0", text(a, R.id.tvIsPackageMail));
        assertEquals("银", text(a, R.id.tvSelectSpecifications));
        // The badge is polled on its own because it may still be hidden when the title has loaded.
        waitFor(() -> a.findViewById(R.id.tvProductNumber).getVisibility() == View.VISIBLE);
        assertEquals("2", text(a, R.id.tvProductNumber));
        clearCart();
    }

    @Test
    public void aPromotionPricesOnlyWhileItRunsAndHasStock() throws Exception {
        ProductDetailsActivity soldOut = details(7);
        // For item 7 the plain-price view is visible with ￥599.0. For item 10, the countdown runs
        // towards a start, and tvNowPrice holds ￥2599.0.
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tvNoActivityGoodPrice).getVisibility());
        assertEquals("￥599.0", text(soldOut, R.id.tvNoActivityGoodPrice));
        ProductDetailsActivity notYet = details(10);
        assertEquals("￥2599.0", text(notYet, R.id.tvNowPrice));
        assertEquals("新品预售 距开始", text(notYet, R.id.tvActivityCountDown));
        assertEquals("包邮", text(notYet, R.id.tvIsPackageMail));
    }

    @Test
    public void reviewsTabListsTheProductsReviews() throws Exception {
        ProductDetailsActivity a = details(1);
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        // After paging to the reviews, the fragment is searched for among the activity's
        // fragments; if none is found, reviews stays null and the next line throws.
        UserReviewsFragment reviews = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof UserReviewsFragment) reviews = (UserReviewsFragment) f;
        RecyclerView list = reviews.getView().findViewById(R.id.recyclerView);
        // Waits on the adapter's data, two reviews for item 1, before reading the first row's
        // content and nickname.
        waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        assertEquals("有点重但很安静", ((TextView) row(list, 0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("山路", ((TextView) row(list, 0).findViewById(R.id.tvUserNickName)).getText().toString());
    }

    @Test
    public void theHeartAddsToAndRemovesFromTheWishList() throws Exception {
        ProductDetailsActivity a = details(3);
        android.widget.ImageView heart = a.findViewById(R.id.icDetailsFollow);
        click(heart);
        // The heart's state is read from the resource id its drawable was created from, and the
        // server's favorite flag and favorites total are checked as well. The totals of 1 and then
        // 0 assume user 1001 starts with no other favorites.
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.ic_details_nb_circle_follow);
        assertTrue(api("api/item/detail", "id", "3").getAsJsonObject().get("favorite").getAsBoolean());
        assertEquals(1, api("api/item_favorite/index").getAsJsonObject().get("total").getAsInt());
        click(heart);
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.ic_details_nb_follow_circle);
        assertEquals(0, api("api/item_favorite/index").getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void shareOffersWeChatAndAChat() throws Exception {
        ProductDetailsActivity a = details(1);
        click(a.findViewById(R.id.share));
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("share") != null);
        ShareProductDialogFragment share = (ShareProductDialogFragment) a.getSupportFragmentManager().findFragmentByTag("share");
        click(share.getView().findViewById(R.id.tvPrivateLetters));
        // The chat screen is started from the activity, with type 2 and the product as a
        // GoodsSendMessage whose id is item id 1 as a string.
        android.content.Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareToPrivateMessageActivity.class.getName(), chat.getComponent().getClassName());
        Bundle extras = chat.getExtras();
        assertEquals(2, extras.getInt("type"));
        assertEquals("1", ((com.dalratix.library_chat.common.message.GoodsSendMessage) extras.getParcelable("goods")).getId());
        // WeChat takes the share once the product's picture has loaded
        click(a.findViewById(R.id.share));
        // Running pending transactions makes the reopened "share" dialog findable at once, without
        // polling.
        a.getSupportFragmentManager().executePendingTransactions();
        share = (ShareProductDialogFragment) a.getSupportFragmentManager().findFragmentByTag("share");
        click(share.getView().findViewById(R.id.tvShareWxFriend));
        // The WeChat start is recorded on the application, not on the activity. It is only peeked
        // here, so the get below can still take it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(com.dalratix.motorke.wxapi.WXEntryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChatsGoodsCardOpensTheDetailsByItsRoute() {
        // Navigates by route path from the application context; only the started class is checked,
        // not the id extra.
        ARouter.getInstance().build("/equipment/product_details").withInt("id", 1).navigation(RuntimeEnvironment.getApplication());
        assertEquals(ProductDetailsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingASpecDisablesSoldOutOptionsCapsTheQuantityAndAddsToTheCart() throws Exception {
        ProductDetailsActivity a = details(1);
        SelectProductSpecificationDialog d = specs(a, R.id.tvAddShoppingCar);
        assertTrue(option(d, 1, 0).isEnabled());
        assertFalse(option(d, 1, 1).isEnabled());  // size L is sold out in both colours
        click(option(d, 0, 1));  // pearl white, size M: 3 in stock
        // The quantity starts at 1 (one press gives 2 in the buy-now test), so two presses reach
        // the stock of 3 and the last two are refused with the toast checked below.
        for (int i = 0; i < 4; i++) click(d.getView().findViewById(R.id.tvAddProductNumber));
        assertEquals("3", ((TextView) d.getView().findViewById(R.id.tvProductNumber)).getText().toString());
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        click(d.getView().findViewById(R.id.tvAddShoppingCart));
        // The details badge shows the three pieces once the dialog's add has reached the server.
        waitFor(() -> "3".equals(text(a, R.id.tvProductNumber)));
        JsonArray cart = api("api/item_shoppingcart/index").getAsJsonArray();
        // The cart entry at index 1 carries id 3, the item_id that the direct inc below sends with
        // merchant 1.
        assertEquals(3, cart.get(1).getAsJsonObject().get("id").getAsInt());
        // the same SKU again would pass its stock: refused, the quantity stays
        assertEquals("库存不足", api("api/item_shoppingcart/inc", "item_id", "3", "merchant_id", "1", "item_num", "1").getAsString());
        // The refused inc leaves the cart count at 3.
        assertEquals(3, api("api/item_shoppingcart/usercount").getAsInt());
        clearCart();
    }

    @Test
    public void buyNowGoesStraightToTheOrderConfirmation() throws Exception {
        ProductDetailsActivity a = details(9);
        SelectProductSpecificationDialog d = specs(a, R.id.tvBuyNow);
        click(d.getView().findViewById(R.id.tvAddProductNumber));
        click(d.getView().findViewById(R.id.tvAddShoppingCart));
        // The order screen may be started from either the application or the activity, so both
        // recorders are tried.
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(a).getNextStartedActivity();
        assertEquals(MakeSureTheOrderActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<GoodItemList> goods = next.getParcelableArrayListExtra("array_list");
        // Item 9 at quantity 2 (one press from 1) is handed over as a parcel list, with cart_id 0.
        assertEquals("[{\"item_id\":9,\"item_num\":2,\"merchant_id\":2,\"cart_id\":0}]", com.dalratix.motorke.common.utils.GsonUtils.toJson(goods));
        // Buying now leaves the server cart count at 0.
        assertEquals(0, api("api/item_shoppingcart/usercount").getAsInt());
    }
}
