/*
 * Robolectric tests of the conversation list in MineFragment for user 1001, as messages arrive
 * from peers 1002 and 1003. They cover messages sent while offline and fetched later, live
 * messages, a recall and a group-exit notice shown as the last line, and a message from a blocked
 * sender that must never appear. Rows are found by conversation title, and their last-message and
 * unread-count text is compared. unAcked counts the server's unacknowledged messages for 1001,
 * which must end at zero.
 */
package com.dalratix.motorke.chat;

import com.dalratix.motorke.R;
import com.dalratix.motorke.mine.fragment.MineFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ChatTest {

    @Test
    public void messagesSentWhileOfflineAreFetchedAckedAndListedWithUnreadCounts() throws Exception {
        Peer feng = peer(1002);
        // All three messages are sent before the fragment opens, so they must come from the fetch
        // at startup and not from a live push.
        feng.sendPrivate(1001, 1, server.base() + "files/ride.png", null);
        feng.sendPrivate(1001, 0, "周末去骑车", null);
        feng.sendGroup(2001, "集合时间八点", "{}");
        MineFragment mine = mine(1001);
        waitFor(() -> row(mine, "小风") != null && row(mine, "周末骑行") != null);
        assertEquals("周末去骑车", text(row(mine, "小风"), R.id.tx_content));
        // Two private messages give 小风 an unread count of 2, and the row shows the newer text, not
        // the picture URL sent first.
        assertEquals("2", text(row(mine, "小风"), R.id.unread_count));
        assertEquals("集合时间八点", text(row(mine, "周末骑行"), R.id.tx_content));
        assertEquals("1", text(row(mine, "周末骑行"), R.id.unread_count));
        assertEquals(0, unAcked(1001));
    }

    @Test
    public void aLiveMessageIsStoredCountedShownAndAcked() throws Exception {
        MineFragment mine = mine(1001);
        Peer feng = peer(1002);
        // The peer's send returns cmd 11, the reply for an accepted message, not the 10 that the
        // blocked case receives.
        assertEquals(11, feng.sendPrivate(1001, 0, "出发了吗", null).get("cmd").getAsInt());
        waitFor(() -> row(mine, "小风") != null && "出发了吗".equals(text(row(mine, "小风"), R.id.tx_content)));
        assertEquals("1", text(row(mine, "小风"), R.id.unread_count));
        // Besides the list row, the text must show somewhere in the main activity's window.
        waitFor(() -> shows(main.get().getWindow().getDecorView(), "出发了吗"));
        feng.sendGroup(2001, "我到了", "{}");
        waitFor(() -> row(mine, "周末骑行") != null && "我到了".equals(text(row(mine, "周末骑行"), R.id.tx_content)));
        assertEquals("1", text(row(mine, "周末骑行"), R.id.unread_count));
        waitFor(() -> unAcked(1001) == 0);
    }

    @Test
    public void notificationsShowRecallNoticesAndInfoLines() throws Exception {
        MineFragment mine = mine(1001);
        Peer feng = peer(1002);
        JsonObject ack = feng.sendPrivate(1001, 0, "发错了", null);
        waitFor(() -> row(mine, "小风") != null && "发错了".equals(text(row(mine, "小风"), R.id.tx_content)));
        // The ack's body data is itself a JSON string, so it is parsed again to read the msgId of
        // the message to recall.
        String msgId = JsonParser.parseString(ack.getAsJsonObject("body").get("data").getAsString()).getAsJsonObject().get("msgId").getAsString();
        // Type 21 with the earlier msgId as its text is a recall, and the row must switch to the
        // message_recall string.
        feng.sendPrivate(1001, 21, msgId, null);
        waitFor(() -> mine.getString(R.string.message_recall).equals(text(row(mine, "小风"), R.id.tx_content)));
        // 1002 leaving group 2004 through the API must produce an info line in that group's 夜骑 row
        // naming 小风.
        assertEquals(1, api(1002, "method", "api/group_member/remove", "group_id", "2004").get("code").getAsInt());
        waitFor(() -> row(mine, "夜骑") != null && "小风 退出了群聊".equals(text(row(mine, "夜骑"), R.id.tx_content)));
    }

    @Test
    public void aMessageToAUserWhoBlockedTheSenderIsRefusedAndNotDelivered() throws Exception {
        MineFragment mine = mine(1001);
        Peer shan = peer(1003);
        // 1003 gets cmd 10 instead of 11, so the server refused the message.
        assertEquals(10, shan.sendPrivate(1001, 0, "你好", null).get("cmd").getAsInt());
        // The sleep gives a wrongly delivered message time to arrive, because the assertions that
        // follow check for absence and cannot wait for it.
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(row(mine, "山路"));
        // The conversation is absent under both the nickname and the raw user id, so no row
        // appeared under either title.
        assertNull(row(mine, "1003"));
        assertEquals(0, unAcked(1001));
    }
}
