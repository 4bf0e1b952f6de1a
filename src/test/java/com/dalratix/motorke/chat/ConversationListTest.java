/*
 * Robolectric tests of the conversation list in the "mine" fragment, run against a test server.
 * Peers send private and group messages into it. Each test then reads row text, swipes rows to
 * pin, delete or clear, and checks both the screen and the server's state. The helpers at the end
 * share the same pattern: act through the UI, then poll with waitFor until the asynchronous result
 * shows up in the view, the server state or the api.
 */
package com.dalratix.motorke.chat;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.Screens;
import com.dalratix.motorke.mine.fragment.MineFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest extends ChatTest {

    @Test
    public void theListShowsNamesPreviewsUnreadCountsAndMentionMarks() throws Exception {
        // The extra nests a mention object as an escaped JSON string inside the outer JSON. This
        // message is what should give the group row the mention mark checked in the last
        // assertion.
        peer(1003).sendGroup(2001, "@所有人 明早出发", "{\"mention\":\"{\\\"type\\\":1,\\\"userIds\\\":[]}\"}");
        peer(1002).sendPrivate(1001, 0, "晚上见", null);
        MineFragment mine = mine(1001);
        // The private chat is expected first even though the group message was sent earlier, so
        // the list puts the later conversation on top.
        showsRows(mine, Arrays.asList("小风", "周末骑行"));
        assertEquals("晚上见", text(row(mine, "小风"), R.id.tx_content));
        assertEquals("@所有人 明早出发", text(row(mine, "周末骑行"), R.id.tx_content));
        // One group message has arrived and none has been read, so the badge reads "1".
        assertEquals("1", text(row(mine, "周末骑行"), R.id.unread_count));
        assertEquals(mine.getString(R.string.someone_alt), text(row(mine, "周末骑行"), R.id.member_alt));
    }

    @Test
    public void aConversationIsPinnedAndUnpinnedOnTheServerAndASendKeepsPinAndUnreadCount() throws Exception {
        MineFragment mine = mine(1001);
        Peer shan = peer(1003);
        shan.sendGroup(2001, "一起吗", "{}");
        peer(1002).sendPrivate(1001, 0, "好的", null);
        showsRows(mine, Arrays.asList("小风", "周末骑行"));
        // Swiping reveals the row's actions, and clicking the pin action moves the group above the
        // newer private chat.
        Screens.click(swiped(row(mine, "周末骑行"), R.id.top));
        showsRows(mine, Arrays.asList("周末骑行", "小风"));
        // The server's top list reports 2 for the group while it is pinned; the final step waits
        // for 1 after unpinning.
        assertEquals(2, topStatus(2001));
        // The message is sent from this client straight through the database model, not the chat
        // screen, so the list must pick it up on its own.
        DbModel.sendMessage(Message.obtain("2001", Conversation.ConversationType.GROUP, TextMessage.obtain("收到")), null);
        // The peer's next frame with cmd 21 must carry the text just sent, which proves the
        // message reached the server.
        assertEquals("收到", shan.next(21).getAsJsonObject("body").get("content").getAsString());
        waitFor(() -> "收到".equals(text(row(mine, "周末骑行"), R.id.tx_content)));
        // Sending must keep the pinned group on top and must not reset its unread count.
        assertEquals(Arrays.asList("周末骑行", "小风"), names(mine));
        assertEquals("1", text(row(mine, "周末骑行"), R.id.unread_count));
        Screens.click(swiped(row(mine, "周末骑行"), R.id.top));
        // Unpinning reaches the server asynchronously, so topStatus is polled rather than read
        // once.
        waitFor(() -> topStatus(2001) == 1);
    }

    @Test
    public void deletingAGroupConversationLeavesOrDismissesTheGroup() throws Exception {
        MineFragment mine = mine(1001);
        Peer feng = peer(1002);
        feng.sendPrivate(1001, 0, "删掉吧", null);
        feng.sendGroup(2002, "川藏线集合", "{}");
        feng.sendGroup(2003, "山路见", "{}");
        waitFor(() -> names(mine).containsAll(Arrays.asList("小风", "川藏线", "山路小队")));
        // A private chat has no master role, so the dialog's delete is clicked without waiting for
        // its label.
        exit(mine, "小风", false);
        waitFor(() -> row(mine, "小风") == null);
        exit(mine, "川藏线", false);
        waitFor(() -> row(mine, "川藏线") == null);
        // A level of -1 is what the server state returns for a user who is no longer in the group.
        assertEquals(-1, server.chat.state.level(2002, 1001));
        // The master's dialog must first show the disband label, so exit waits for it before
        // clicking.
        exit(mine, "山路小队", true);
        waitFor(() -> row(mine, "山路小队") == null);
        // Disbanding removes the group from the server state entirely, not just its membership.
        assertFalse(server.chat.state.groups.containsKey(2003));
        // Each notice call consumes the peer's next cmd-17 frame, so these two assertions also
        // check the order of the two notices.
        assertEquals(20000006, notice(feng).get("type").getAsInt());
        assertEquals(20000010, notice(feng).get("type").getAsInt());
    }

    @Test
    public void endingASecretChatTellsThePeerAndClearingEmptiesAConversation() throws Exception {
        // Storage permissions are granted before the fragment opens so no permission prompt
        // interrupts the flows below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MineFragment mine = mine(1001);
        Peer feng = peer(1002);
        // The private message uses type 25 with content and extra "1", the same values the peer's
        // end message is checked against below.
        feng.sendPrivate(1001, 25, "1", "1");
        feng.sendGroup(2001, "清掉吧", "{}");
        waitFor(() -> row(mine, "小风") != null && row(mine, "周末骑行") != null);
        exit(mine, "小风", false);
        // The cmd-15 frame's content is itself a JSON string, so it is parsed a second time to
        // read its fields.
        JsonObject end = JsonParser.parseString(feng.next(15).getAsJsonObject("body").get("content").getAsString()).getAsJsonObject();
        // Joining the three fields into one string checks them in one assertion and shows all of
        // them on failure.
        assertEquals("25 2 1", end.get("msgType").getAsString() + " " + end.get("msg").getAsString() + " " + end.get("groupId").getAsString());
        // Advancing the main looper by a second runs delayed main-thread work before polling for
        // the row to disappear.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> row(mine, "小风") == null);
        Screens.click(swiped(row(mine, "周末骑行"), R.id.delete));
        // For this group the delete dialog offers clearing the history, which is what this step
        // uses instead of leaving.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.clear_history));
        // The row stays in the list with an empty preview rather than being removed.
        waitFor(() -> "".equals(text(row(mine, "周末骑行"), R.id.tx_content)));
        // The whole message store is counted, so the private chat's messages must also be gone by
        // now.
        assertEquals(0, ManagerFactory.getInstance().getMessageManager().queryAll().size());
    }

    /**
     * Polls until the row names equal the expected list in order.
     */
    static void showsRows(MineFragment mine, java.util.List<String> names) throws InterruptedException {
        try {
            // If the wait times out with an AssertionError, the catch repeats the comparison as
            // assertEquals so the failure shows expected and actual lists.
            waitFor(() -> names(mine).equals(names));
        } catch (AssertionError e) {
            assertEquals(names, names(mine));
        }
    }

    /** Swipe → delete, then the dialog's delete (for a master, once the dialog has learned it from groups/info). */
    void exit(MineFragment mine, String name, boolean master) throws InterruptedException {
        Screens.click(swiped(row(mine, name), R.id.delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView delete = dialog.findViewById(R.id.delete);
        // The dialog learns the user's role asynchronously; clicking before the label changes
        // would act as a plain member.
        if (master) waitFor(() -> mine.getString(R.string.disband_and_exit).equals(delete.getText().toString()));
        Screens.click(delete);
    }

    /** The extra of the peer's next notification (cmd 17). */
    static JsonObject notice(Peer peer) throws InterruptedException {
        // The extra field is a JSON string, parsed here into an object.
        return JsonParser.parseString(peer.next(17).getAsJsonObject("body").get("extra").getAsString()).getAsJsonObject();
    }

    /**
     * Asks the api, as user 1001, for the pinned list and returns that group's top_status, or 0 if
     * the group is not listed.
     */
    static int topStatus(int group) {
        try {
            for (JsonElement t : api(1001, "method", "api/top/selectTop").getAsJsonArray("data"))
                if (t.getAsJsonObject().get("group_id").getAsInt() == group) return t.getAsJsonObject().get("top_status").getAsInt();
            return 0;
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so callers, including the lambda passed to
            // waitFor, need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
