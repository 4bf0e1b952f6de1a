/*
 * Drives the contacts, new-friends and search screens of the signed-in app against the test
 * server, and checks both what they show and the server's friend state. Each test signs in through
 * mine(). It moves between screens with next(), which builds the activity each click asked for. It
 * reads list texts with rows() and acts on one row with clickIn(). Server state is read through
 * FriendApiRequests and api(), and peer sockets receive the notices meant for the other user.
 */
package com.dalratix.motorke.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.library_chat.activity.ContractsActivity;
import com.dalratix.library_chat.activity.NewFriendActivity;
import com.dalratix.library_chat.activity.SearchFriendActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends ChatTest {

    @Test
    public void contactsShowOnlineFriendsLetterSectionsAndSearch() throws Exception {
        peer(1002);
        Screens.click(mine(1001).getView().findViewById(R.id.start_chat));
        Activity contacts = next(main.get(), ContractsActivity.class);
        waitFor(() -> rows(contacts, R.id.recycler, R.id.name).size() == 3);
        assertEquals(List.of("小风", "山路", "小风"), rows(contacts, R.id.recycler, R.id.name));
        // The heads line up with the names row for row: 小风 under 在线, 山路 under S, then 小风 again
        // under X, so an online friend is listed twice.
        assertEquals(List.of("在线", "S", "X"), rows(contacts, R.id.recycler, R.id.head));
        Screens.click(contacts.findViewById(R.id.llHeadSearchLayout));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) contacts.findViewById(R.id.clearEditText)).setText("山");
        // Search results fill R.id.recycle, a list apart from the contacts' R.id.recycler; typing
        // 山 leaves only 山路.
        assertEquals(List.of("山路"), rows(contacts, R.id.recycle, R.id.name));
    }

    @Test
    public void aUserFoundByNumberIsAskedToBeAFriend() throws Exception {
        Peer bear = peer(1103);
        // Searches by phone number from 1101's new-friends screen, while 1103 is online on its own
        // socket to get the notice.
        Activity search = searchFriend(1101, "13800001103");
        waitFor(() -> rows(search, R.id.mRecycle, R.id.name).equals(List.of("大熊")));
        clickIn(search, R.id.mRecycle, "大熊", R.id.agree);
        // State 1 is what the server stores for a request just sent.
        waitFor(() -> FriendApiRequests.state(1101, 1103) == 1);
        assertEquals(10000001, ConversationListTest.notice(bear).get("type").getAsInt());
    }

    @Test
    public void askingTwiceIsRefused() throws Exception {
        // The first call leaves a request from 1101 to 1001 waiting; the second reply shows 1102
        // is already 1101's friend.
        assertEquals("ok", api(1101, "method", "api/friend_manage/addFriend", "userid", "1001").get("msg").getAsString());
        assertEquals("你们已经是好友了", api(1101, "method", "api/friend_manage/addFriend", "userid", "1102").get("msg").getAsString());
        Activity search = searchFriend(1101, "13800000001");
        waitFor(() -> rows(search, R.id.mRecycle, R.id.name).equals(List.of("老骑")));
        clickIn(search, R.id.mRecycle, "老骑", R.id.agree);
        // Adding 老骑 from the search list repeats a request, so the toast waited for is the one for
        // a request already sent.
        waitFor(() -> "已发送过好友申请，请等待对方验证".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void requestsAreAcceptedRefusedAndDeleted() throws Exception {
        // Both requests to 1102 exist before 1102 signs in, so its list loads them together.
        api(1103, "method", "api/friend_manage/addFriend", "userid", "1102");
        api(1001, "method", "api/friend_manage/addFriend", "userid", "1102");
        Peer bear = peer(1103);
        Activity requests = newFriends(1102);
        waitFor(() -> rows(requests, R.id.recycle, R.id.name).equals(List.of("老骑", "大熊")));
        clickIn(requests, R.id.recycle, "大熊", R.id.agree);
        waitFor(() -> rows(requests, R.id.recycle, R.id.added).equals(List.of("已添加")));
        // Accepting makes 1102 a friend of 1103 on the server, and 1103's socket gets a notice of
        // type 10000002.
        assertTrue(server.chat.state.friendsOf(1103).contains(1102));
        assertEquals(10000002, ConversationListTest.notice(bear).get("type").getAsInt());
        clickIn(requests, R.id.recycle, "老骑", R.id.refuse);
        // Refusing sets the request to state 3 and puts the denied text in the row's added column.
        waitFor(() -> FriendApiRequests.state(1001, 1102) == 3 && rows(requests, R.id.recycle, R.id.added).contains(requests.getString(R.string.new_friend_denied)));
        clickIn(requests, R.id.recycle, "老骑", R.id.delete);
        waitFor(() -> rows(requests, R.id.recycle, R.id.name).equals(List.of("大熊")));
        // Deleting removes the request record itself, so state() finds none and returns 0.
        assertEquals(0, FriendApiRequests.state(1001, 1102));
    }

    @Test
    public void anAcceptedRequestStillShowsAddedWhenTheListRebinds() throws Exception {
        // After 小米 is accepted and 小风's row deleted, the adapter binds its rows anew; 小米's row
        // must still show 已添加.
        api(1102, "method", "api/friend_manage/addFriend", "userid", "1003");
        api(1002, "method", "api/friend_manage/addFriend", "userid", "1003");
        Activity requests = newFriends(1003);
        waitFor(() -> rows(requests, R.id.recycle, R.id.name).equals(List.of("小风", "小米")));
        clickIn(requests, R.id.recycle, "小米", R.id.agree);
        waitFor(() -> rows(requests, R.id.recycle, R.id.added).equals(List.of("已添加")));
        clickIn(requests, R.id.recycle, "小风", R.id.delete);
        waitFor(() -> rows(requests, R.id.recycle, R.id.name).equals(List.of("小米")));
        assertEquals(List.of("已添加"), rows(requests, R.id.recycle, R.id.added));
    }

    @Test
    public void theBlockBoardOfAChatUnblocks() throws Exception {
        Peer jie = peer(1101);
        mine(1103);
        Intent intent = new Intent(main.get(), com.dalratix.library_chat.activity.ChatActivity.class).putExtra("targetId", "1101").putExtra("conversationType", 1);
        Activity chat = Robolectric.buildActivity(com.dalratix.library_chat.activity.ChatActivity.class, intent).setup().get();
        View board = chat.findViewById(R.id.cancel_shield);
        // The board appears only after the chat has loaded; tapping it hides it, lifts 1103's
        // block of 1101 and sends 1101 a notice of type 10000005.
        waitFor(() -> board.getVisibility() == View.VISIBLE);
        Screens.click(board);
        waitFor(() -> board.getVisibility() == View.GONE);
        assertEquals(false, server.chat.state.blocked(1103, 1101));
        assertEquals(10000005, ConversationListTest.notice(jie).get("type").getAsInt());
    }

    /** Contacts → 新的朋友, signed in as this user. */
    Activity newFriends(int uid) throws Exception {
        Screens.click(mine(uid).getView().findViewById(R.id.start_chat));
        Activity contacts = next(main.get(), ContractsActivity.class);
        // The texts are dropped; the call lays the contacts list out before the new-friends entry
        // is clicked.
        rows(contacts, R.id.recycler, R.id.name);
        Screens.click(contacts.findViewById(R.id.rl_new));
        return next(contacts, NewFriendActivity.class);
    }

    /** Contacts → 新的朋友 → search, with this text typed. */
    Activity searchFriend(int uid, String text) throws Exception {
        Activity requests = newFriends(uid);
        Screens.click(((com.dalratix.baselibrary.view.TitleView) requests.findViewById(R.id.title_view)).getRightImage());
        Activity search = next(requests, SearchFriendActivity.class);
        ((EditText) search.findViewById(R.id.mClearEdit)).setText(text);
        return search;
    }

    /**
     * Clicks the view of this id in the row of the list that shows this text, the list laid out by the window again
     * first: rows() lays it out at a size of its own, which the window's next layout would undo, closing a swipe menu.
     */
    static void clickIn(Activity a, int list, String text, int id) {
        RecyclerView r = a.findViewById(list);
        r.requestLayout();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < r.getChildCount(); i++)
            if (shows(r.getChildAt(i), text)) {
                // swiped() first opens the swipe menu when the id lies in it, so buttons such as
                // delete can take the click.
                Screens.click(swiped(r.getChildAt(i), id));
                return;
            }
        throw new AssertionError("no row " + text);
    }

    /** The state of a friend request on the server (0 = none). */
    static class FriendApiRequests {
        static int state(int from, int to) {
            // Walks the server's request list while holding the server.store monitor and returns
            // the first match's state; direction counts, so state(a, b) ignores a request from b
            // to a.
            synchronized (server.store) {
                for (com.dalratix.motorke.server.ChatState.Request r : server.chat.state.friendRequests)
                    if (r.from == from && r.to == to) return r.state;
                return 0;
            }
        }
    }

    /** Starts the activity that this one asked for, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // Robolectric only records a started intent; this polls until the click's intent is
        // recorded, then takes it off the queue so a later call sees the next one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of one view in each row of a list, top to bottom (rows without it visible are skipped). */
    static List<String> rows(Activity a, int list, int id) {
        RecyclerView r = a.findViewById(list);
        // An exact 1080×5000 px layout makes the RecyclerView attach views for every row fitting
        // that height; rows past it are not children and are missed.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            View t = r.getChildAt(i).findViewById(id);
            // A row whose view is not a visible TextView adds nothing; after one of two requests
            // is accepted, the added column yields just one 已添加.
            if (t instanceof TextView && t.getVisibility() == View.VISIBLE) texts.add(((TextView) t).getText().toString());
        }
        return texts;
    }
}
