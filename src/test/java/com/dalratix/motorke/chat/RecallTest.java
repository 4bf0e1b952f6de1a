/*
 * Checks deleting and recalling private messages between user 1001 on the chat screen and a peer
 * client for 1002. Deleting for the other side sends the peer a msgType 21 message whose body is
 * the original msgId, and it removes the message from the list and from the server store. A type
 * 21 message from the peer removes the named row here, while a local delete only drops rows and
 * entities on the device.
 */
package com.dalratix.motorke.chat;

import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_datebase.DaoManager;
import com.dalratix.motorke.Screens;
import com.galsavan.library_chat.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecallTest extends ChatScreenTest {

    @Test
    public void aRecallRemovesTheMessageOnBothSides() throws Exception {
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        type("发错了");
        // The msgId the peer received is kept so the recall's body can be matched against it.
        String msgId = received(feng).get("msgId").getAsString();
        waitFor(() -> row("发错了").getSentStatus() == Message.SentStatus.SENT);
        select("删除", row("发错了"));
        Screens.click(popup().findViewById(R.id.delete_other));
        JsonObject recall = received(feng);
        assertEquals(21, recall.get("msgType").getAsInt());
        assertEquals(msgId, recall.get("msg").getAsString());
        waitFor(() -> row("发错了") == null);
        assertFalse(stored(msgId));

        // The reverse direction: the peer's text, then a type 21 message carrying that text's id,
        // must take the row away here.
        String theirs = msgId(feng.sendPrivate(1001, 0, "我也发错了", null));
        waitFor(() -> row("我也发错了") != null);
        feng.sendPrivate(1001, 21, theirs, null);
        waitFor(() -> row("我也发错了") == null);
    }

    @Test
    public void messagesDeletedLocallyStayOnTheServerAndALaterRecallOfThemFindsNothingToRemove() throws Exception {
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        String first = msgId(feng.sendPrivate(1001, 0, "一", null));
        feng.sendPrivate(1001, 0, "二", null);
        feng.sendPrivate(1001, 0, "三", null);
        waitFor(() -> rows().size() == 3);
        select("删除", row("一"), row("二"));
        Screens.click(popup().findViewById(R.id.delete_local));
        waitFor(() -> rows().size() == 1);
        assertEquals("三", rows().get(0).getContent().getContent());
        // One entity is left in the local message table, yet the server still holds the first
        // message.
        assertEquals(1, DaoManager.getInstance().getDaoSession().getMessageEntityDao().count());
        assertTrue(stored(first));

        // Recalling the locally deleted message gets cmd 11 back; the list then holds two rows
        // with 三 still first, so no remaining row was removed.
        assertEquals(11, feng.sendPrivate(1001, 21, first, null).get("cmd").getAsInt());
        waitFor(() -> rows().size() == 2);
        assertEquals("三", rows().get(0).getContent().getContent());
    }

    /**
     * Scans the server's private messages for the id while holding the server.store lock, so the
     * scan is serialized against other code that locks that object.
     */
    static boolean stored(String msgId) {
        synchronized (server.store) {
            return server.chat.state.privates.stream().anyMatch(p -> p.msgId.equals(msgId));
        }
    }
}
