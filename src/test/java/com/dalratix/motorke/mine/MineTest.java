/*
 * End-to-end Robolectric tests of the "mine" section against the test server from ServerTest:
 * counters, profile edits with photo uploads, a user's home page, fans, follows, addresses, the
 * garage, membership, notices, gifts, about, settings, the QR card and drafts. Most tests sign in
 * with signIn, drive a screen, and then check the server through fetch or home, so they verify
 * stored state and not only the UI. useUploadToken must run before any step that uploads a
 * picture, because it installs the server's upload token in QinIuUtils. pickPhoto answers the
 * gallery screen that the last tap started.
 */
package com.dalratix.motorke.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.ServerTest;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.activity.WebViewActivity;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.QiNiuYunBean;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.activity.ChooseBrandActivity;
import com.dalratix.motorke.home.activity.PublishArticleActivity;
import com.dalratix.motorke.home.activity.UserInfoActivity;
import com.dalratix.motorke.home.fragment.HomeListFragment;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.home.model.FollowMemBean;
import com.dalratix.motorke.home.model.GiftDetailsBean;
import com.dalratix.motorke.mine.activity.AboutActivity;
import com.dalratix.motorke.mine.activity.BlackListActivity;
import com.dalratix.motorke.mine.activity.ChangeBgActivity;
import com.dalratix.motorke.mine.activity.ChangeNikeNameActivity;
import com.dalratix.motorke.mine.activity.CollectionsAndGiftActivity;
import com.dalratix.motorke.mine.activity.EditCarActivity;
import com.dalratix.motorke.mine.activity.EditTheShippingAddressActivity;
import com.dalratix.motorke.mine.activity.IntegralActivity;
import com.dalratix.motorke.mine.activity.JoinMembershipActivity;
import com.dalratix.motorke.mine.activity.MemberHomeActivity;
import com.dalratix.motorke.mine.activity.MessageSettingActivity;
import com.dalratix.motorke.mine.activity.MyFansActivity;
import com.dalratix.motorke.mine.activity.MyFocusActivity;
import com.dalratix.motorke.mine.activity.MyGarageListActivity;
import com.dalratix.motorke.mine.activity.MyPublishActivity;
import com.dalratix.motorke.mine.activity.NoticeActivity;
import com.dalratix.motorke.mine.activity.PostDraftActivity;
import com.dalratix.motorke.mine.activity.QrCodeActivity;
import com.dalratix.motorke.mine.activity.SettingActivity;
import com.dalratix.motorke.mine.activity.ShippingAddressActivity;
import com.dalratix.motorke.mine.activity.UserHomePageActivity;
import com.dalratix.motorke.mine.fragment.CollectionFragment;
import com.dalratix.motorke.mine.fragment.GiftListFragment;
import com.dalratix.motorke.mine.fragment.MineFragment;
import com.dalratix.motorke.mine.model.EditShoppingAddress;
import com.dalratix.motorke.mine.model.IntegralBean;
import com.dalratix.motorke.mine.model.MemberDetails;
import com.dalratix.motorke.mine.model.MessageSetBean;
import com.dalratix.motorke.mine.model.MyCarBean;
import com.dalratix.motorke.mine.model.MyFansBean;
import com.dalratix.motorke.mine.model.ShoppingAddressList;
import com.dalratix.motorke.mine.model.UserHomeBean;

import com.dalratix.qiniu.QinIuBean;
import com.dalratix.qiniu.QinIuUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dalratix.motorke.Screens.click;
import static com.dalratix.motorke.Screens.data;
import static com.dalratix.motorke.Screens.fragment;
import static com.dalratix.motorke.Screens.host;
import static com.dalratix.motorke.Screens.row;
import static com.dalratix.motorke.Screens.started;
import static com.dalratix.motorke.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends ServerTest {

    static void signIn(int id) {
        // Stores a signed-in user with the given id as both id and user_id and a token of
        // "tk-<id>". For example, signIn(1003) gives "tk-1003", the same token that later calls
        // pass by hand.
        UserInfo.setUserInfo(GsonUtils.fromJson("{\"id\":" + id + ",\"user_id\":" + id + ",\"token\":\"tk-" + id + "\"}", UserInfo.class));
    }

    /** What the server answers now, through the app's own call ("" for no data). */
    static <T> T fetch(java.util.function.Consumer<HttpCallBack<T>> call) throws Exception {
        // The one-element array lets the anonymous callback hand back its result, and a non-null
        // entry marks the call as finished.
        Object[] got = new Object[1];
        call.accept(new HttpCallBack<T>() {
            @Override
            public void onSuccess(T t) {
                // A null success is stored as "" so that waitFor still sees that the call
                // finished.
                got[0] = t == null ? "" : t;
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure stores the server's message. The unchecked cast then hands that String
                // to the caller in place of T.
                got[0] = msg;
            }
        });
        waitFor(() -> got[0] != null);
        return (T) got[0];
    }

    static UserHomeBean home(String id) throws Exception {
        // Reads a user's home page data through the app's own request; the tests use it to see
        // what the server stored after an edit.
        return fetch(cb -> HttpRequest.getUserHome(null, id, cb));
    }

    static <T extends android.app.Activity> T open(Class<T> type, Bundle extras) {
        // The intent names the requested class and carries the given extras; setup runs the screen
        // through create, start and resume.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
    }

    static Bundle id(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        return b;
    }

    static void useUploadToken() throws Exception {
        // Fetches the upload token and CDN address from the server and copies them into the shared
        // QinIuUtils instance, which the app's uploads then read.
        QiNiuYunBean token = fetch(cb -> HttpRequest.getQiNiuYunBean(null, cb));
        QinIuBean bean = new QinIuBean();
        bean.setToken(token.getToken());
        bean.setCdnurl(token.getCdn());
        QinIuUtils.getInstance().setQinIuBean(bean);
    }

    /** Answers the gallery that the screen just opened with one picture. */
    static void pickPhoto(Activity screen) throws Exception {
        // The gallery intent is taken off the queue, so the next started screen the test reads is
        // whatever the app opens after the pick.
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".jpg");
        // The picture only needs to be a real file to upload; three bytes are enough.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // Delivers one picked picture to the screen's onActivityResult with RESULT_OK, packed the
        // way PictureSelector returns its result.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // the picker ignores a second opening within 800 ms of the first, as it would a double tap
        Thread.sleep(800);
    }

    @Test
    public void mineTabShowsCountersGridAndOrderShortcuts() throws Exception {
        signIn(1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 switches the main screen to the mine tab.
        main.showFragment(3);
        View tab = fragment(main, MineFragment.class);
        // The counters fill in after the server answers; their labels put two spaces between the
        // word and the number.
        waitFor(() -> text(tab, R.id.fans).equals("粉丝  2"));
        assertEquals("关注  2", text(tab, R.id.focus));
        assertEquals("发布  1", text(tab, R.id.publish));
        assertEquals("收藏  1", text(tab, R.id.collect));
        assertEquals(8, data(tab.findViewById(R.id.recycler)).size());
        assertEquals(4, data(tab.findViewById(R.id.orderRecycler)).size());
        // Tapping row 3 of the order shortcuts starts a screen with index extra 4.
        click(row(tab.findViewById(R.id.orderRecycler), 3));
        assertEquals(4, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("index", 0));
        // Row 1 of the grid opens the points screen, which must show a balance of 7 and three log
        // entries.
        click(row(tab.findViewById(R.id.recycler), 1));
        IntegralActivity points = started(IntegralActivity.class);
        assertEquals("7", text(points, R.id.count));
        RecyclerView log = points.findViewById(R.id.recycler);
        waitFor(() -> data(log).size() == 3);
        assertEquals("兑换优惠券", text(row(log, 0), R.id.title));
    }

    @Test
    public void profileEditsReachTheServerAndANicknameStopsAtTenCharacters() throws Exception {
        signIn(1003);
        useUploadToken();
        UserInfoActivity profile = open(UserInfoActivity.class, new Bundle());
        click(profile.findViewById(R.id.rlUserPhoto));
        // The photo row opens a dialog whose addItem choice opens the gallery.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.addItem));
        pickPhoto(profile);
        // The avatar counts as uploaded once the saved user's avatar is a URL under the server's
        // files/mwc/ path, and the server's home data must hold the same URL.
        waitFor(() -> UserInfo.getUserInfo().getAvatar() != null && UserInfo.getUserInfo().getAvatar().startsWith(server.base() + "files/mwc/"));
        assertEquals(UserInfo.getUserInfo().getAvatar(), home("1003").getUserinfo().getAvatar());
        click(profile.findViewById(R.id.changeBg));
        ChangeBgActivity background = started(ChangeBgActivity.class);
        click(background.findViewById(R.id.change));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.addItem));
        pickPhoto(background);
        // After the pick, the background screen starts a crop screen. The test writes the cropped
        // file where the crop intent says, creating its folders first, and then returns RESULT_OK
        // so the app uploads it.
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File cropped = new File(crop.<Uri>getParcelableExtra(UCrop.EXTRA_OUTPUT_URI).getPath());
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), new byte[]{4, 5, 6});
        shadowOf(background).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> UserInfo.getUserInfo().getBg_image() != null && UserInfo.getUserInfo().getBg_image().startsWith(server.base() + "files/mwc/"));
        assertEquals(UserInfo.getUserInfo().getBg_image(), home("1003").getUserinfo().getBg_image());
        click(profile.findViewById(R.id.rbWomenItem));
        // Choosing the women button must store gender 2 in the signed-in user.
        waitFor(() -> UserInfo.getUserInfo().getGender() == 2);
        click(profile.findViewById(R.id.tvChooseCity));
        // The city picker shows two list dialogs in a row, province and then city; the items at
        // positions 2 and 1 give the province and city checked below.
        for (int pick : new int[]{2, 1}) {
            ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            items.performItemClick(items.getChildAt(pick), pick, pick);
        }
        waitFor(() -> "深圳市".equals(UserInfo.getUserInfo().getCity()));
        assertEquals("广东省", UserInfo.getUserInfo().getProvince());

        click(profile.findViewById(R.id.editNickName));
        ChangeNikeNameActivity nickname = started(ChangeNikeNameActivity.class);
        ArrayList<View> clear = new ArrayList<>();
        // The clear control is found by its visible text and not by an id.
        nickname.getWindow().getDecorView().findViewsWithText(clear, "清除", View.FIND_VIEWS_WITH_TEXT);
        click(clear.get(0));
        assertEquals("", text(nickname, R.id.name));
        ((EditText) nickname.findViewById(R.id.name)).setText("山路上的风驰电掣的骑士们");
        assertEquals("10/10", text(nickname, R.id.length));
        click(nickname.findViewById(R.id.save));
        waitFor(nickname::isFinishing);
        assertEquals("山路上的风驰电掣的骑", UserInfo.getUserInfo().getNickname());
        assertEquals("山路上的风驰电掣的骑", home("1003").getUserinfo().getNickname());
        // The server stores the city as province and city joined, for example "广东省" + "深圳市".
        assertEquals("广东省深圳市", home("1003").getUserinfo().getCity_info());
        // Sets user 1003's nickname back to "山路", the name the blacklist test expects for that
        // user.
        MineTest.<UserInfo>fetch(cb -> HttpRequest.loadUserInfoMessage(null, "tk-1003", "{\"method\":\"api/ucenter/edit_info\",\"nickname\":\"山路\"}", cb));
    }

    @Test
    public void aUsersHomePageFollowsBlocksMessagesAndRecommends() throws Exception {
        signIn(1002);
        UserHomePageActivity page = open(UserHomePageActivity.class, id("1003"));
        // User 1002 already follows 1003, so the button starts as "已关注" and then toggles with each
        // tap.
        waitFor(() -> text(page, R.id.text1).equals("已关注"));
        click(page.findViewById(R.id.text1));
        waitFor(() -> text(page, R.id.text1).equals("关注"));
        // getBlack reads a relation code from the server: 2 after unfollowing, 1 after blocking,
        // and 0 after unblocking.
        assertEquals(2, home("1003").getBlack());
        click(page.findViewById(R.id.text1));
        waitFor(() -> text(page, R.id.text1).equals("已关注"));

        click(page.findViewById(R.id.more));
        // The more button opens a popup window whose items are clicked straight from its content
        // view.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(menu.findViewById(R.id.black));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitFor(() -> "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, home("1003").getBlack());
        // The storage permission is granted before the message button is tapped; the test then
        // expects a ChatActivity intent with targetId 1003.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(page.findViewById(R.id.text2));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1003", chat.getStringExtra("targetId"));
        click(page.findViewById(R.id.more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recommend));
        // The recommend item starts a screen whose id extra must be 1003.
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1003", card.getStringExtra("id"));

        // User 1002's blacklist must now hold user 1003, and its right button removes the block on
        // the server as well.
        BlackListActivity blacklist = open(BlackListActivity.class, new Bundle());
        RecyclerView list = blacklist.findViewById(R.id.recycler);
        waitFor(() -> data(list).size() == 1);
        assertEquals("山路", text(row(list, 0), R.id.name));
        click(row(list, 0).findViewById(R.id.right));
        waitFor(() -> data(list).isEmpty());
        assertEquals(0, home("1003").getBlack());
    }

    @Test
    public void myFansCanBeFollowedBack() throws Exception {
        signIn(1003);
        MyFansActivity fans = open(MyFansActivity.class, id("1003"));
        RecyclerView list = fans.findViewById(R.id.recycler);
        waitFor(() -> data(list).size() == 2);
        // The fan bean is kept, and the waits below read its follow field, so they pass once the
        // adapter updates that same object.
        MyFansBean fan = (MyFansBean) data(list).get(1);
        assertEquals("小风", fan.getNickname());
        assertEquals(0, fan.getFollow());
        click(row(list, 1).findViewById(R.id.rtvUserStatus));
        waitFor(() -> fan.getFollow() == 1);
        // Following back sets user 1002's relation code to 0, and a second tap sets it back to 2.
        assertEquals(0, home("1002").getBlack());
        click(row(list, 1).findViewById(R.id.rtvUserStatus));
        waitFor(() -> fan.getFollow() == 0);
        assertEquals(2, home("1002").getBlack());
    }

    @Test
    public void myFollowsHaveALetterIndexAndASearch() throws Exception {
        signIn(1001);
        String follow = "{\"method\":\"api/follow/%s\",\"uid\":\"1006\"}";
        // Following user 1006 gives 1001 three follows for this test; the last line removes it, so
        // 1001's follow count returns to the two that other tests expect.
        fetch(cb -> HttpRequest.resultObjectData(null, "tk-1001", String.format(follow, "add"), cb));
        MyFocusActivity follows = open(MyFocusActivity.class, id("1001"));
        RecyclerView list = follows.findViewById(R.id.recycler);
        waitFor(() -> data(list).size() == 3);
        // The index recycler lists one initial letter for each group of follows, in order.
        assertEquals(Arrays.asList("C", "S", "X"), data(follows.findViewById(R.id.index_recycler)));
        ((EditText) follows.findViewById(R.id.et_search)).setText("小");
        assertTrue(((FollowMemBean) data(list).get(2)).getShow());
        assertTrue(!((FollowMemBean) data(list).get(1)).getShow());
        fetch(cb -> HttpRequest.resultObjectData(null, "tk-1001", String.format(follow, "remove"), cb));
    }

    @Test
    public void addressesListDefaultFirstAndCanBeMadeDefaultAndDeleted() throws Exception {
        signIn(1001);
        // The screen is started from host() and then collected from the started intents.
        ShippingAddressActivity.start(host());
        ShippingAddressActivity addresses = started(ShippingAddressActivity.class);
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        waitFor(() -> data(list).size() == 2);
        // The default address comes first.
        assertEquals("广东省广州市天河区天河路208号", text(row(list, 0), R.id.tv_user_address));
        click(row(list, 1).findViewById(R.id.ll_Set_to_the_default));
        // Making row 1 the default moves it to the top with switchX 1.
        waitFor(() -> ((ShoppingAddressList) data(list).get(0)).getSwitchX() == 1 && ((ShoppingAddressList) data(list).get(0)).getArea().equals("洪山区"));
        click(row(list, 1).findViewById(R.id.tv_delete_address));
        // Deleting opens a confirm dialog, and the address is removed only after its positive
        // button is pressed.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> data(list).size() == 1);
        // After the delete, the server's list must start with the address that was made default.
        List<ShoppingAddressList> left = fetch(cb -> HttpRequest.getShoppingAddressList(null, "{\"method\":\"api/express_address/index\"}", cb));
        assertEquals("洪山区", left.get(0).getArea());
    }

    @Test
    public void anAddressIsAddedOnlyWithAPhone() throws Exception {
        signIn(1002);
        EditShoppingAddress add = new EditShoppingAddress();
        add.setClassType(10);
        EditTheShippingAddressActivity.start(host(), add);
        EditTheShippingAddressActivity edit = started(EditTheShippingAddressActivity.class);
        ((EditText) edit.findViewById(R.id.editFillTheConsigneeName)).setText("李娜");
        ((EditText) edit.findViewById(R.id.editDetailedAddress)).setText("科技园南路15号");
        click(edit.findViewById(R.id.tvSelectCity));
        // Three list dialogs follow each other, for province, city and district, and picking the
        // first entry of each gives the label "北京市东城区".
        for (int pick : new int[]{0, 0, 0}) {
            ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            items.performItemClick(items.getChildAt(pick), pick, pick);
        }
        assertEquals("北京市东城区", text(edit, R.id.tvSelectCity));
        // Saving without a phone number only shows the prompt toast; the screen stays open.
        click(edit.findViewById(R.id.tvSave));
        assertEquals(edit.getString(R.string.Enter_mobile_phone_number), ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.editEnterMobilePhoneNumber)).setText("13912345678");
        click(edit.findViewById(R.id.tvSave));
        waitFor(edit::isFinishing);
        // The saved address is read back from the server, where province and area joined give the
        // label the picker showed.
        List<ShoppingAddressList> saved = fetch(cb -> HttpRequest.getShoppingAddressList(null, "{\"method\":\"api/express_address/index\"}", cb));
        assertEquals("北京市东城区", saved.get(0).getProvince() + saved.get(0).getArea());
        assertEquals("13912345678", saved.get(0).getMobile());
    }

    @Test
    public void garageAddsACarWithPhotosSetsTheDefaultAndDeletes() throws Exception {
        signIn(1003);
        useUploadToken();
        MyGarageListActivity.start(host());
        MyGarageListActivity garage = started(MyGarageListActivity.class);
        // The title bar's right text opens ChooseBrandActivity, and handing back a CarBrandList as
        // "data" makes the garage start EditCarActivity.
        click(((TitleView) garage.findViewById(R.id.titleBar)).getRightTextView());
        Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseBrandActivity.class.getName(), choose.getComponent().getClassName());
        CarBrandList model = new CarBrandList();
        model.setId(701);
        model.setTitle("雅马哈 YZF-R3");
        shadowOf(garage).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("data", model));
        Intent editing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EditCarActivity edit = Robolectric.buildActivity(EditCarActivity.class, editing).setup().get();
        // Row 0 of the edit page's photo grid opens the gallery for the car's photo.
        click(row(edit.findViewById(R.id.recycler), 0));
        pickPhoto(edit);
        click(((TitleView) edit.findViewById(R.id.titleBar)).getRightTextView());
        waitFor(edit::isFinishing);

        // The edit page's result is handed to the garage by hand, which makes it reload its list.
        shadowOf(garage).receiveResult(editing, Activity.RESULT_OK, new Intent());
        RecyclerView list = garage.findViewById(R.id.recycler);
        waitFor(() -> data(list).size() == 1);
        MyCarBean car = (MyCarBean) data(list).get(0);
        assertEquals("雅马哈 YZF-R3", car.getTitle());
        assertEquals(1, car.getImage().size());
        // saved again from its edit page, the car keeps its photo
        click(row(list, 0).findViewById(R.id.edit));
        Intent again = shadowOf(garage).getNextStartedActivity();
        EditCarActivity reedit = Robolectric.buildActivity(EditCarActivity.class, again).setup().get();
        click(((TitleView) reedit.findViewById(R.id.titleBar)).getRightTextView());
        waitFor(reedit::isFinishing);
        shadowOf(garage).receiveResult(again, Activity.RESULT_OK, new Intent());
        // A different bean object at row 0 shows that the list has reloaded after the second save.
        waitFor(() -> data(list).size() == 1 && data(list).get(0) != car);
        MyCarBean kept = (MyCarBean) data(list).get(0);
        assertEquals(car.getImage(), kept.getImage());
        click(row(list, 0).findViewById(R.id.select));
        // The select button makes the car the default ("1"), both in the list and on the server.
        waitFor(() -> "1".equals(kept.getIs_default()));
        assertEquals("1", fetch((HttpCallBack<BasePageList<MyCarBean>> cb) -> HttpRequest.myCar(null, cb)).getData().get(0).getIs_default());
        click(row(list, 0).findViewById(R.id.delete));
        waitFor(() -> data(list).isEmpty());
        assertTrue(fetch((HttpCallBack<BasePageList<MyCarBean>> cb) -> HttpRequest.myCar(null, cb)).getData().isEmpty());
    }

    @Test
    public void buyingAMembershipIsLeftUnpaidAndChangesNothing() throws Exception {
        signIn(1001);
        MemberHomeActivity.start(host());
        MemberHomeActivity centre = started(MemberHomeActivity.class);
        RecyclerView kinds = centre.findViewById(R.id.vipRecyclerView);
        // The membership screen shows two kinds, each with its own list of levels; row 1 of the
        // first kind's levels is the level bought here.
        waitFor(() -> data(kinds).size() == 2);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tvYouAreNotYetMember).getVisibility());
        RecyclerView levels = row(kinds, 0).findViewById(R.id.recyclerView);
        ImageView badge = row(levels, 0).findViewById(R.id.ivVipLogo);
        waitFor(() -> badge.getDrawable() != null);
        assertEquals("黄金会员", text(row(levels, 1), R.id.tvVipName));
        click(row(levels, 1).findViewById(R.id.rtvOpenVip));
        JoinMembershipActivity join = started(JoinMembershipActivity.class);
        waitFor(() -> text(join, R.id.tvMemberTitle).equals("黄金会员"));
        // The payment page opens with its first payment option already checked.
        assertTrue(((android.widget.RadioButton) join.findViewById(R.id.rbAliBaBaPay)).isChecked());
        click(join.findViewById(R.id.tvOpenNowText));
        // Paying ends with the cancel toast, and the member details read back afterwards must be
        // unchanged: ch 1 and an empty end time.
        waitFor(() -> join.getString(R.string.Cancel_the_payment).equals(ShadowToast.getTextOfLatestToast()));
        MemberDetails after = fetch(cb -> HttpRequest.getMemberDetails(null, 2, cb));
        assertEquals(1, after.getCh());
        assertEquals("", after.getEnd_time());
    }

    @Test
    public void noticesAndNotificationSwitches() throws Exception {
        signIn(1001);
        NoticeActivity notices = open(NoticeActivity.class, new Bundle());
        RecyclerView list = notices.findViewById(R.id.recycler);
        waitFor(() -> data(list).size() == 2);
        assertEquals("活动通知", text(row(list, 0), R.id.title));

        MessageSettingActivity switches = open(MessageSettingActivity.class, new Bundle());
        ImageView comment = switches.findViewById(R.id.comment);
        // The switch's state is read from the resource its drawable was created from: on before
        // the tap and off after it.
        waitFor(() -> comment.getDrawable() != null && shadowOf(comment.getDrawable()).getCreatedFromResId() == R.mipmap.broadcast_btn_on);
        click(comment);
        waitFor(() -> shadowOf(comment.getDrawable()).getCreatedFromResId() == R.mipmap.broadcast_icon_off);
        MessageSetBean set = fetch(cb -> HttpRequest.messageSet(null, cb));
        // Only the comment switch changes on the server; the like switch stays 1.
        assertEquals(0, set.getComment());
        assertEquals(1, set.getZan());
    }

    @Test
    public void favouritePostsAndGiftsSentAndReceived() throws Exception {
        // a gift sent in the app: 小风 gives 老骑's post a 鲜花 for 10 points
        signIn(1002);
        fetch(cb -> HttpRequest.sendGift(null, "9003", "1", cb));
        // The points log's newest entry must be the 10 points spent.
        assertEquals("-10", fetch((HttpCallBack<BasePageList<IntegralBean>> cb) -> HttpRequest.integralList(null, "1", "10", cb)).getData().get(0).getScore());
        String sent = "{\"method\":\"api/gift/my_send_gift\"}";
        assertEquals("老骑", fetch((HttpCallBack<BasePageList<GiftDetailsBean>> cb) -> HttpRequest.getGiftList(null, sent, cb)).getData().get(0).getNickname());
        // Switching to user 1001 lets the test see the same gift on the receiving side.
        signIn(1001);
        CollectionsAndGiftActivity.start(host(), 1);
        CollectionsAndGiftActivity favourites = started(CollectionsAndGiftActivity.class);
        RecyclerView posts = fragment(favourites, CollectionFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> data(posts).size() == 1);
        assertEquals("Z900 与 CB650R 对比评测", text(row(posts, 0), R.id.tvContent));

        CollectionsAndGiftActivity.start(host(), 2);
        CollectionsAndGiftActivity gifts = started(CollectionsAndGiftActivity.class);
        List<String> lines = new ArrayList<>();
        // Each GiftListFragment shows one direction, sent or received; only their first rows are
        // collected, and the check does not depend on which tab holds which.
        for (androidx.fragment.app.Fragment f : gifts.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof GiftListFragment)) continue;
            RecyclerView list = f.getView().findViewById(R.id.recyclerView);
            waitFor(() -> !data(list).isEmpty());
            lines.add(text(row(list, 0), R.id.giftName));
        }
        assertTrue(lines.toString(), lines.containsAll(Arrays.asList("送出了一个【鲜花】", "收到了一个【鲜花】")));
    }

    @Test
    public void aboutChecksTheVersionAndOpensTheAgreements() throws Exception {
        signIn(1001);
        AboutActivity about = open(AboutActivity.class, new Bundle());
        click(about.findViewById(R.id.rlCheckAppVersion));
        // The version check shows a dialog fragment under the tag "updata" once the server
        // answers.
        waitFor(() -> about.getSupportFragmentManager().findFragmentByTag("updata") != null);
        View dialog = about.getSupportFragmentManager().findFragmentByTag("updata").getView();
        assertTrue(text(dialog, R.id.tvVersionCode).contains("1.1.0"));
        click(about.findViewById(R.id.tvPrivacyPolicy));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The privacy policy opens a WebViewActivity with an agreement page on the test server.
        assertEquals(server.base() + "agreement/3.html", web.getStringExtra("url"));
    }

    @Test
    public void settingsClearTheCacheAndOpenHelp() throws Exception {
        signIn(1001);
        SettingActivity settings = open(SettingActivity.class, new Bundle());
        File cached = new File(settings.getCacheDir(), "glide.bin");
        // 2048 bytes in the cache folder give the clear step something to remove.
        Files.write(cached.toPath(), new byte[2048]);
        click(settings.findViewById(R.id.fl_clear_cache));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // Once confirmed, the cache size label drops to "0KB" and the file is gone.
        assertEquals("0KB", text(settings, R.id.cache));
        assertTrue(!cached.exists());
        click(settings.findViewById(R.id.help));
        // The help item starts a screen, and the test checks its id extra.
        assertEquals("10000819", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void myQrCardIsSavedAsAnImage() throws Exception {
        signIn(1001);
        Bundle card = id("1001");
        // Type 1 and a name, together with the user id, open the card for user 1001's own QR code.
        card.putInt("type", 1);
        card.putString("name", "老骑");
        QrCodeActivity qr = open(QrCodeActivity.class, card);
        assertNotNull(((ImageView) qr.findViewById(R.id.ivQrImage)).getDrawable());
        click(qr.findViewById(R.id.more));
        // The share sheet is a dialog fragment that is shown through a transaction, so the
        // transaction is executed before it is looked up.
        qr.getSupportFragmentManager().executePendingTransactions();
        click(((androidx.fragment.app.DialogFragment) qr.getSupportFragmentManager().findFragmentByTag("share")).getDialog()
                .findViewById(R.id.tvShareWxFriend));
        // On this screen, the WeChat friend item ends in the save-success toast.
        waitFor(() -> qr.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myPostsAndADraftReopenedInTheEditor() throws Exception {
        signIn(1001);
        MyPublishActivity mine = open(MyPublishActivity.class, new Bundle());
        RecyclerView posts = fragment(mine, HomeListFragment.class).findViewById(R.id.recycler);
        waitFor(() -> data(posts).size() == 1);
        assertEquals("CB400X 川西摩旅", text(row(posts, 0), R.id.tvContent));

        PublishArticleActivity editor = open(PublishArticleActivity.class, new Bundle());
        ((EditText) editor.findViewById(R.id.article_title)).setText("周末去哪骑");
        // The title bar's right text keeps the unfinished article as a draft.
        click(((TitleView) editor.findViewById(R.id.titleBar)).getRightTextView());
        PostDraftActivity drafts = open(PostDraftActivity.class, new Bundle());
        RecyclerView list = drafts.findViewById(R.id.recycler);
        // The draft list waits for both an adapter and data, because the adapter may be set later
        // than the screen opens.
        waitFor(() -> list.getAdapter() != null && !data(list).isEmpty());
        assertEquals("周末去哪骑", text(row(list, 0), R.id.title));
        click(row(list, 0));
        // Tapping a draft reopens the editor with the draft's title filled in.
        assertEquals("周末去哪骑", text(started(PublishArticleActivity.class), R.id.article_title));
    }
}
