/*
 * End-to-end Robolectric tests of the app's share, search and discovery screens, run against the
 * test server that CommunityTest provides. The tests cover posts shared to WeChat, poster QR
 * codes, posters and goods sent into chats, topic search, people and group discovery, and gift
 * list paging. The helpers build on each other: bound signs in and waits for the chat socket, find
 * taps the home add button, and next builds whichever screen the app asked for. share taps an item
 * in the "share" dialog fragment, and inbox reads a receiver's undelivered messages straight from
 * the server. The tests that check an inbox start the sender with bound.
 */
package com.dalratix.motorke.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalratix.library_chat.common.message.GoodsSendMessage;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.activity.DynamicDetailsActivity;
import com.dalratix.motorke.home.activity.FindFriendsActivity;
import com.dalratix.motorke.home.activity.GiftDetailsActivity;
import com.dalratix.motorke.home.activity.GroupMessageActivity;
import com.dalratix.motorke.home.activity.HomeSearchActivity;
import com.dalratix.motorke.home.activity.MakeCardActivity;
import com.dalratix.motorke.home.activity.SameModelActivity;
import com.dalratix.motorke.home.activity.SearchGroupActivity;
import com.dalratix.motorke.home.activity.ShareToPrivateMessageActivity;
import com.dalratix.motorke.home.fragment.FindGroupFragment;
import com.dalratix.motorke.home.fragment.FindSomeoneFragment;
import com.dalratix.motorke.home.fragment.UsersAndTagListFragment;
import com.dalratix.motorke.home.model.SearchTopicBean;
import com.dalratix.motorke.home.model.SearchUserResultList;
import com.dalratix.motorke.mine.fragment.MyFocusFragment;
import com.dalratix.motorke.mine.fragment.MyGroupFragment;
import com.dalratix.motorke.server.ChatState;
import com.dalratix.motorke.server.CommunityApi;
import com.dalratix.motorke.server.MotorServer;
import com.dalratix.motorke.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static com.dalratix.motorke.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareAndFindTest extends CommunityTest {

    /** The screen that the app started last of a type, built from the app's own intent. */
    static <A extends android.app.Activity> A next(Class<A> type) throws InterruptedException {
        // Pulls started intents one after another and stops at the first that names the requested
        // class. Intents for other screens are used up along the way, so they cannot be found by a
        // later call. The one-element array lets the lambda handed to until record the match.
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; found[0] == null && (i = started()) != null; ) if (i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        // The activity is built from the app's own intent, so its extras reach onCreate, and setup
        // carries it through create, start and resume.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** A tap on an item of the share sheet that the screen shows under the tag "share". */
    static void share(FragmentActivity a, int item) throws Exception {
        // Executing pending transactions commits the dialog that the share tap queued, so
        // findFragmentByTag can see it straight after the click.
        a.getSupportFragmentManager().executePendingTransactions();
        click(((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("share")).getDialog().findViewById(item));
    }

    /** What the server holds for another user's app to fetch when it binds (message/getUnAckMsg). */
    static JsonObject inbox(int uid) {
        try {
            // Asks the server for undelivered messages the way the chat library would for this
            // user, with the UserId header and a token of the form "im-<uid>". The "data" object
            // holds a privateMessage array and a groupMessage object keyed by group id.
            HttpURLConnection http = (HttpURLConnection) new URL(server.base() + "message/getUnAckMsg").openConnection();
            http.setRequestMethod("POST");
            http.setRequestProperty("UserId", "" + uid);
            http.setRequestProperty("Token", "im-" + uid);
            return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject().getAsJsonObject("data");
        } catch (Exception e) {
            // Checked exceptions are wrapped so that the helper can be called inside lambdas that
            // declare no throws.
            throw new IllegalStateException(e);
        }
    }

    /** The app signed in with its chat socket bound, as after a login. */
    static MainActivity bound(int uid) throws InterruptedException {
        signIn(uid);
        MainActivity main = open(MainActivity.class, null);
        // Both conditions must hold: the server marks the user online, and MainActivity's static
        // bindSuccess flag is set.
        until(() -> server.chat.isOnline(uid) && MainActivity.bindSuccess);
        return main;
    }

    /** Find groups and people, from the home tab's add button. */
    static FindFriendsActivity find(int uid) throws Exception {
        click(view(bound(uid), R.id.ivAddFriend));
        return next(FindFriendsActivity.class);
    }

    @Test
    public void aPostIsSharedToWeChatWithItsPicture() throws Exception {
        signIn(1003);
        DynamicDetailsActivity a = PostTest.detail(1, 1, 12);
        // The detail page loads in the background, so the author's nickname showing means the post
        // data has arrived before share is tapped.
        until(() -> text(a, R.id.tvUserNickName).equals("川崎小明"));
        click(a.findViewById(R.id.ivShareDetails));
        share(a, R.id.tvShareWxFriend);
        // The intent extra defaults to 0, so the assertion fails both when wx_type is missing and
        // when it holds another command.
        assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, next(WXEntryActivity.class).getIntent().getIntExtra("wx_type", 0));
    }

    @Test
    public void aPostersQrCodeIsMadeByTheServerAndThePosterGoesIntoAPrivateChat() throws Exception {
        bound(1001);
        DynamicDetailsActivity a = PostTest.detail(1, 1, 12);
        until(() -> text(a, R.id.tvUserNickName).equals("川崎小明"));
        click(a.findViewById(R.id.ivShareDetails));
        share(a, R.id.tvMakeCard);
        MakeCardActivity card = next(MakeCardActivity.class);
        until(() -> ((ImageView) card.findViewById(R.id.qr_code)).getDrawable() != null);
        // The QR image is read straight from the server's files, so the test checks what the
        // server generated and not the drawable that the card shows.
        BufferedImage qr = ImageIO.read(new URL(server.base() + "files/qr/forum-12.png"));
        int w = qr.getWidth(), h = qr.getHeight();
        // getRGB returns w*h packed pixels with a scan width of w, which is the layout
        // RGBLuminanceSource expects; the decoded text must point at post 12.
        assertEquals("pages/details/index?id=12", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, qr.getRGB(0, 0, w, h, null, 0, w))))).getText());

        // On the card screen, the title bar's right image opens the same kind of share sheet.
        click(((TitleView) card.findViewById(R.id.titleBar)).getRightImage());
        share(card, R.id.tvPrivateLetters);
        ShareToPrivateMessageActivity to = next(ShareToPrivateMessageActivity.class);
        View follows = fragment(to, MyFocusFragment.class).findViewById(R.id.recycler);
        until(() -> data(follows).size() == 2);
        // The row is found by the follower's id and not by position, so the test holds whatever
        // order the two follows are listed in.
        List<Integer> friends = CommunityTest.<com.dalratix.motorke.home.model.FollowMemBean>data(follows).stream().map(f -> f.getId()).collect(Collectors.toList());
        click(row(follows, friends.indexOf(1003)));
        until(to::isFinishing);
        // The receiver's inbox is polled until exactly one private message waits there; it must
        // come from 1001 and be an image message that names the card image.
        until(() -> inbox(1003).getAsJsonArray("privateMessage").size() == 1);
        JsonObject image = inbox(1003).getAsJsonArray("privateMessage").get(0).getAsJsonObject();
        assertEquals("1001", image.get("fromUserId").getAsString());
        assertEquals(1, image.get("msgType").getAsInt());
        assertTrue(image.get("msg").getAsString().endsWith("code.jpg"));
    }

    @Test
    public void goodsAreSharedIntoAGroupChat() throws Exception {
        bound(1002);
        GoodsSendMessage goods = new GoodsSendMessage("5", "越野头盔", "399.00", server.base() + "files/goods/5.jpg");
        // The type extra 2, together with the goods extra, opens the chooser for sharing goods;
        // page 1 of the pager is the groups tab.
        ShareToPrivateMessageActivity to = open(ShareToPrivateMessageActivity.class, new Intent().putExtra("type", 2).putExtra("goods", goods));
        ((androidx.viewpager.widget.ViewPager) to.findViewById(R.id.noScrollViewPager)).setCurrentItem(1);
        View groups = fragment(to, MyGroupFragment.class).findViewById(R.id.recycler);
        until(() -> !data(groups).isEmpty());
        List<String> ids = CommunityTest.<com.dalratix.library_chat.bean.GroupMessage>data(groups).stream().map(g -> g.getId() + "").collect(Collectors.toList());
        click(row(groups, ids.indexOf("2002")));
        until(to::isFinishing);
        // Group messages are keyed by group id, and only the newest entry in group 2002's array is
        // checked, so older messages there do not affect the test.
        until(() -> inbox(1001).getAsJsonObject("groupMessage").has("2002"));
        JsonArray sent = inbox(1001).getAsJsonObject("groupMessage").getAsJsonArray("2002");
        JsonObject last = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("1002", last.get("fromUserId").getAsString());
        // The whole message is passed as the failure text, so a mismatch shows what was actually
        // sent.
        assertTrue(last.toString(), last.toString().contains("越野头盔"));
    }

    @Test
    public void aSearchsTopicsTabListsTheMatchingTopics() throws Exception {
        signIn(1002);
        HomeSearchActivity a = open(HomeSearchActivity.class, new Intent());
        EditText words = a.findViewById(R.id.editSearchKey);
        // Each pair is a search word and the one topic title it must find; the second search
        // checks that the topics tab follows a new query.
        for (String[] word : new String[][]{{"约跑", "周末约跑"}, {"新手", "新手上路"}}) {
            words.setText(word[0]);
            words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The tab layout's first child holds the tab views, and child 2 is the third tab,
            // which shows topics.
            click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.commonTabLayout)).getChildAt(0)).getChildAt(2));
            // Fragments for several tabs can exist at once; this picks the one whose "index"
            // argument is 2 and whose view has already been created.
            View topics = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UsersAndTagListFragment
                    && f.getArguments().getInt("index") == 2 && f.getView() != null).findFirst().get().getView().findViewById(R.id.recyclerView);
            until(() -> data(topics).size() == 1);
            assertEquals(word[1], CommunityTest.<SearchTopicBean>data(topics).get(0).getTitle());
            // The label shows the title wrapped in '#' signs, for example "#新手上路#".
            assertEquals("#" + word[1] + "#", ((TextView) row(topics, 0).findViewById(R.id.tvTagLabel)).getText().toString());
        }
    }

    @Test
    public void findPeopleListsRidersOfTheSameCarMediaAndRecommendedAndFollowsFromThem() throws Exception {
        View people = fragment(find(1001), FindSomeoneFragment.class);
        List<List<String>> shown = new ArrayList<>();
        View list = null;
        // Each of the three tiles opens a SameModelActivity; the loop records each list's
        // nicknames and keeps the last list, the recommended one, for the follow below.
        for (int tile : new int[]{R.id.rlSameModelLayout, R.id.rlMediaNumberLayout, R.id.tvSeeMore}) {
            click(people.findViewById(tile));
            View rows = next(SameModelActivity.class).findViewById(R.id.recyclerView);
            until(() -> !data(rows).isEmpty());
            shown.add(CommunityTest.<SearchUserResultList>data(rows).stream().map(SearchUserResultList::getNickname).collect(Collectors.toList()));
            list = rows;
        }
        assertEquals(List.of(List.of("川崎小明"), List.of("摩托日报"), List.of("达人阿杰", "摩托日报", "川崎小明", "阿杰", "小米", "大熊", "摩客客服")), shown);
        // In the recommended list, row 2 is user 1006, and tapping its status button must add 1006
        // to user 1001's follows on the server.
        click(row(list, 2).findViewById(R.id.rtvUserStatus));
        until(() -> CommunityApi.profile(1001).follows.contains(1006));
    }

    @Test
    public void aRideGroupIsFoundFromFindPeopleAndJoinedFromItsPage() throws Exception {
        click(fragment(find(1002), FindGroupFragment.class).findViewById(R.id.llSearchLayout));
        SearchGroupActivity search = next(SearchGroupActivity.class);
        View list = search.findViewById(R.id.recyclerView);
        // A search with an empty field only shows the prompt toast; the list gets no adapter until
        // a real search returns.
        click(search.findViewById(R.id.tvSearch));
        assertEquals("请输入搜索内容", toast());
        assertNull(((androidx.recyclerview.widget.RecyclerView) list).getAdapter());
        ((EditText) search.findViewById(R.id.etSearchKey)).setText("摩友");
        click(search.findViewById(R.id.tvSearch));
        until(() -> ((androidx.recyclerview.widget.RecyclerView) list).getAdapter() != null && data(list).size() == 1);
        click(row(list, 0));
        GroupMessageActivity page = next(GroupMessageActivity.class);
        until(() -> text(page, R.id.join).equals("申请加群"));
        click(page.findViewById(R.id.join));
        // The join button opens a popup window whose confirm item sends the join request.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvAddJoinTheGroup));
        until(() -> "已加入该群".equals(toast()));
        // The server's chat state must now list user 1002 as a member of group 2005.
        assertEquals(ChatState.MEMBER, server.chat.state.level(2005, 1002));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's window, which the first page's rows overfill
    public void theLastPageOfAPostsGiftsShowsNoMoreAndAsksNoFurther() throws Exception {
        // Twelve gifts from user 1004 to post 2 make the list longer than its first page of 10.
        for (int i = 0; i < 12; i++)
            assertEquals("ok", PostTest.answer(cb -> HttpRequest.resultObjectData(this, "tk-1004", "{\"method\":\"api/gift/send\",\"f_id\":\"2\",\"gift_id\":\"1\"}", cb)));
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        MotorServer.Handler[] gifts = new MotorServer.Handler[1];
        // The handler that server.on returns is stored, so the wrapper can record each requested
        // page and pass the request on to it; the array lets the lambda reach the handler that is
        // assigned after it.
        gifts[0] = server.on("api/gift/forum_gift_list", c -> {
            asked.add(c.str("page"));
            return gifts[0].handle(c);
        });
        signIn(1004);
        View list = open(GiftDetailsActivity.class, new Intent().putExtra("id", "2")).findViewById(R.id.recycler);
        until(() -> data(list).size() == 10);
        // Asking for row 10 reaches past the first page of 10, after which the list must grow to
        // all 12 gifts.
        row(list, 10);
        until(() -> data(list).size() == 12);
        // Position 12 comes after the 12 gifts, which is the footer row.
        TextView end = (TextView) row(list, 12);
        until(() -> end.getText().toString().equals("没有更多了"));
        // The main looper is run idle and the test waits 300 ms, so a third page request, if one
        // were sent, would be recorded before the check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        assertEquals(List.of("1", "2"), asked);
        // Puts the original handler back, so later tests get the server's normal gift list.
        server.on("api/gift/forum_gift_list", gifts[0]);
    }
}
