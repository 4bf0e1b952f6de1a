/*
 * Robolectric tests that drive user-centre screens end to end against the test server that
 * ServerTest provides: the favourite-products tab and its pull-to-refresh, sharing one's QR card
 * into a private chat, and adding a model that is not in the list. Most tests sign a user in by id
 * through MineTest helpers and open screens through their real entry points. They wait for the
 * asynchronous server replies with waitFor, then check views, started intents or what the server
 * recorded. The signed-in user, the database user and ChatConfig are process-wide singletons, and
 * each test sets them again before it opens anything.
 */
package com.dalratix.motorke.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_datebase.Database;
import com.dalratix.motorke.R;
import com.dalratix.motorke.ServerTest;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.equipment.activity.ProductDetailsActivity;
import com.dalratix.motorke.home.activity.ChooseModelActivity;
import com.dalratix.motorke.home.activity.WriteModelActivity;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.home.activity.ShareToPrivateMessageActivity;
import com.dalratix.motorke.mine.activity.CollectionsAndGiftActivity;
import com.dalratix.motorke.mine.activity.QrCodeActivity;
import com.dalratix.motorke.mine.fragment.CollectionFragment;
import com.dalratix.motorke.mine.fragment.MyFocusFragment;
import com.dalratix.motorke.server.ChatState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.dalratix.motorke.Screens.click;
import static com.dalratix.motorke.Screens.data;
import static com.dalratix.motorke.Screens.host;
import static com.dalratix.motorke.Screens.row;
import static com.dalratix.motorke.Screens.started;
import static com.dalratix.motorke.Screens.text;
import static com.dalratix.motorke.mine.MineTest.fetch;
import static com.dalratix.motorke.mine.MineTest.open;
import static com.dalratix.motorke.mine.MineTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends ServerTest {

    @Test
    public void favouriteProductsTabListsTheWishListAndOpensAProduct() throws Exception {
        // User 1003 then favourites item 5 through the same HTTP call the app uses. fetch blocks
        // until the callback fires, so the tab's later load finds exactly one product.
        signIn(1003);
        MineTest.<Boolean>fetch(cb -> HttpRequest.resultBooleanData(null, "tk-1003", "{\"method\":\"api/item_favorite/add\",\"item_id\":\"5\"}", cb));
        CollectionsAndGiftActivity.start(host(), 1);
        CollectionsAndGiftActivity favourites = started(CollectionsAndGiftActivity.class);
        ((ViewPager) favourites.findViewById(R.id.noScrollViewPager)).setCurrentItem(1);
        // The products page is picked by its "index" argument of 2, not by its place in
        // getFragments, because that list holds every page the pager has created.
        CollectionFragment products = (CollectionFragment) favourites.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CollectionFragment && f.getArguments().getInt("index") == 2).findFirst().get();
        RecyclerView list = products.getView().findViewById(R.id.recyclerView);
        // The list loads asynchronously, so waitFor polls until the adapter holds the single
        // favourite before any row is read.
        waitFor(() -> data(list).size() == 1);
        assertEquals("风驰 H2 半盔", text(row(list, 0), R.id.tvProductName));
        click(row(list, 0));
        // getNextStartedActivity takes the intent the row click launched. This proves the tap
        // opens product details and passes the product id 5 as the "id" extra.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5, details.getIntExtra("id", 0));
    }

    @Test
    public void anEmptyFavouriteProductsTabCanBePulledAgainAndShowsANewFavourite() throws Exception {
        // User 1002 has no favourites at first, so the first load ends on the empty view. That is
        // the case this test pulls from.
        signIn(1002);
        CollectionsAndGiftActivity.start(host(), 1);
        CollectionsAndGiftActivity favourites = started(CollectionsAndGiftActivity.class);
        ((ViewPager) favourites.findViewById(R.id.noScrollViewPager)).setCurrentItem(1);
        View products = favourites.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CollectionFragment && f.getArguments().getInt("index") == 2).findFirst().get().getView();
        RecyclerView list = products.findViewById(R.id.recyclerView);
        SwipeRefreshLayout layout = products.findViewById(R.id.refreshLayout);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. Reading it
        // by reflection lets the test fire a refresh exactly as a finished pull gesture would,
        // without simulating touches.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) listener.get(layout);
        // The first, empty load must finish before the first pull, or the two loads would overlap.
        waitFor(() -> products.findViewById(R.id.rlEmptyView).getVisibility() == View.VISIBLE);
        // This pull happens on the still-empty list. The test treats the layout becoming enabled
        // again as the sign that this refresh has finished.
        pull.onRefresh();
        waitFor(layout::isEnabled);
        // The favourite is added only after the empty pull, so the item can appear only if the
        // second pull fetches the list from the server again.
        MineTest.<Boolean>fetch(cb -> HttpRequest.resultBooleanData(null, "tk-1002", "{\"method\":\"api/item_favorite/add\",\"item_id\":\"5\"}", cb));
        pull.onRefresh();
        waitFor(() -> data(list).size() == 1);
        assertEquals("风驰 H2 半盔", text(row(list, 0), R.id.tvProductName));
        // Once a product arrives, the empty view is hidden and the refresh layout is left enabled.
        assertEquals(View.GONE, products.findViewById(R.id.rlEmptyView).getVisibility());
        assertTrue(layout.isEnabled());
    }

    @Test
    public void myQrCardIsSharedIntoAChatAsAnImage() throws Exception {
        // The user is set by hand rather than through signIn because the chat connection also
        // needs the im_token and java_token. ChatConfig gets the same tokens, so the socket
        // connects as 1001.
        UserInfo.setUserInfo(GsonUtils.fromJson("{\"token\":\"tk-1001\",\"user_id\":1001,\"im_token\":\"im-1001\",\"java_token\":\"jt-1001\"}", UserInfo.class));
        Database.getInstance().setUser("1001");
        ChatConfig.getChatConfig().setTokenId("im-1001", "jt-1001", "1001");
        // MainActivity is built and set up because it holds the chat binding; without it nothing
        // could be sent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits until the server sees 1001 online and MainActivity reports a successful
        // bind. Only then can the shared message go out.
        waitFor(() -> server.chat.isOnline(1001) && MainActivity.bindSuccess);
        // The card bundle carries user 1001's id plus the type and name the QR screen is opened
        // with.
        Bundle card = MineTest.id("1001");
        card.putInt("type", 1);
        card.putString("name", "老骑");
        QrCodeActivity qr = open(QrCodeActivity.class, card);
        click(qr.findViewById(R.id.more));
        // The share dialog is added through a fragment transaction. Running the pending
        // transactions makes it findable by its "share" tag right away.
        qr.getSupportFragmentManager().executePendingTransactions();
        click(((androidx.fragment.app.DialogFragment) qr.getSupportFragmentManager().findFragmentByTag("share")).getDialog()
                .findViewById(R.id.tvPrivateLetters));
        ShareToPrivateMessageActivity share = started(ShareToPrivateMessageActivity.class);
        RecyclerView follows = share.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyFocusFragment)
                .findFirst().get().getView().findViewById(R.id.recycler);
        // User 1001 follows two users on the test server, and the list is filled asynchronously.
        // The later asserts show that row 1 is user 1002.
        waitFor(() -> data(follows).size() == 2);
        // The count of private messages before the tap marks the index where this share will be
        // recorded, whatever earlier steps sent.
        int sent = server.chat.state.privates.size();
        click(row(follows, 1));
        // The share screen finishes once the message has gone out, so its finishing marks the send
        // as done.
        waitFor(share::isFinishing);
        ChatState.Private image = server.chat.state.privates.get(sent);
        assertEquals("1001", image.fromUserId);
        assertEquals("1002", image.toUserId);
        // Type 1 with a msg ending in "code.jpg" shows the card went as an image. The msg itself
        // is the failure text of the assert.
        assertEquals(1, image.msgType);
        assertTrue(image.msg, image.msg.endsWith("code.jpg"));
        // MainActivity is torn down so its chat binding does not carry over into later tests.
        main.pause().stop().destroy();
    }

    @Test
    public void aModelNotListedIsAddedUnderItsBrandAndComesBackAsTheChoice() throws Exception {
        signIn(1002);
        CarBrandList brand = new CarBrandList();
        brand.setId(1);
        // Brand id 1 titled 本田 is the brand the new model must be filed under.
        brand.setTitle("本田");
        // as the used-car form's brand picker (type 1) opens it: only that type offers "not listed"
        ChooseModelActivity models = Robolectric.buildActivity(ChooseModelActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChooseModelActivity.class).putExtra("data", brand).putExtra("type", 1)).setup().get();
        // The "not listed" entry starts WriteModelActivity. Robolectric only records that intent,
        // so the test builds the activity from it itself.
        click(models.findViewById(R.id.not_model));
        Intent writing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WriteModelActivity write = Robolectric.buildActivity(WriteModelActivity.class, writing).setup().get();
        assertEquals("本田", text(write, R.id.brand));
        // Publishing with an empty model name stops at this toast, and the screen stays open.
        click(write.findViewById(R.id.publish));
        assertEquals("请输入车型名称", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.model)).setText("CB190X 越野版");
        click(write.findViewById(R.id.publish));
        // A valid name is published to the server, and the screen finishes once the reply arrives.
        waitFor(write::isFinishing);
        // Robolectric does not pass results between activities on its own. receiveResult hands the
        // write screen's result to the chooser, as onActivityResult would, keyed by the intent
        // that started it.
        shadowOf(models).receiveResult(writing, android.app.Activity.RESULT_OK, shadowOf(write).getResultIntent());
        assertTrue(models.isFinishing());
        // The chooser passes the new model straight on to its own caller and finishes. The model
        // carries the typed title, the brand id as the string "1" and the id returned for it.
        CarBrandList model = (CarBrandList) shadowOf(models).getResultIntent().getSerializableExtra("data");
        assertEquals("CB190X 越野版", model.getTitle());
        assertEquals("1", model.getBrandId());
        assertEquals(802, model.getId());
    }
}
