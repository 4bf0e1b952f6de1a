/*
 * Checks loading and sending on the private chat screen, with user 1001 on the device and a peer
 * client for 1002. The tests cover four cases: history opens at its newest page and pages back on
 * scroll; a typed text reaches the peer and turns SENT; a picked picture is uploaded and sent as
 * msgType 1; and a reply from the long-press menu carries the quoted message. In each test the
 * peer is created first, so anything it sends before open() must come from the server rather than
 * arrive live on the open screen.
 */
package com.dalratix.motorke.chat;

import com.dalratix.library_chat.common.message.Message;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SendTest extends ChatScreenTest {

    @Test
    public void aChatOpensAtItsNewestMessagesAndPagesBackThroughItsHistory() throws Exception {
        Peer feng = peer(1002);
        // All 25 messages go out before the chat is opened, so the screen has to load them as
        // history.
        for (int i = 1; i <= 25; i++) feng.sendPrivate(1001, 0, "第" + i + "条", null);
        com.dalratix.motorke.mine.fragment.MineFragment mine = mine(1001);
        // The Mine list previewing 第25条 under 小风 shows the server already holds all 25 before the
        // chat opens.
        waitFor(() -> row(mine, "小风") != null && "第25条".equals(text(row(mine, "小风"), com.dalratix.motorke.R.id.tx_content)));
        open("1002", 1, "小风");
        // The first page is 20 rows: with 25 messages the oldest shown is 第6条 (25 - 20 + 1 = 6)
        // and the newest, 第25条, is last.
        waitFor(() -> rows().size() == 20);
        assertEquals("第6条", rows().get(0).getContent().getContent());
        assertEquals("第25条", rows().get(19).getContent().getContent());
        // Moving to the top and scrolling loads the older page; the remaining 5 bring the list to
        // 25 with 第1条 first.
        list().setSelection(0);
        scroll(true);
        waitFor(() -> rows().size() == 25);
        assertEquals("第1条", rows().get(0).getContent().getContent());
    }

    @Test
    public void aTextGoesToTheOtherSideAndTheServersAckMarksItSent() throws Exception {
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        type("今晚出发");
        // Right after typing, the row exists and is not FAILED, before any ack has been awaited.
        assertNotEquals(Message.SentStatus.FAILED, row("今晚出发").getSentStatus());
        JsonObject got = received(feng);
        assertEquals("今晚出发", got.get("msg").getAsString());
        assertEquals("1001", got.get("fromUserId").getAsString());
        waitFor(() -> row("今晚出发").getSentStatus() == Message.SentStatus.SENT);
        // Once acked, the row's uid equals the msgId the peer received, so both sides name the
        // message by the same id.
        assertEquals(got.get("msgId").getAsString(), row("今晚出发").getUId());
    }

    @Test
    public void aPictureIsUploadedThenSentAndTheOtherSideCanFetchIt() throws Exception {
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        uploadToken();
        String path = picture("ride.png");
        pick(path);
        JsonObject got = received(feng);
        assertEquals(1, got.get("msgType").getAsInt());
        // The message body is what download fetches, and it must return the picked file's exact
        // bytes.
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), download(got.get("msg").getAsString()));
        // extra is a JSON string whose imageMsg field is itself a JSON string, hence the two
        // parses; the width recorded there must be 40.
        JsonObject image = com.google.gson.JsonParser.parseString(com.google.gson.JsonParser.parseString(got.get("extra").getAsString()).getAsJsonObject().get("imageMsg").getAsString()).getAsJsonObject();
        assertEquals(40, image.get("width").getAsInt());
        waitFor(() -> rows().size() == 1 && rows().get(0).getSentStatus() == Message.SentStatus.SENT);
        // The local row's content ends up as the same body the peer received.
        assertEquals(got.get("msg").getAsString(), rows().get(0).getContent().getContent());
    }

    @Test
    public void aReplyFromTheLongPressMenuCarriesTheQuotedMessage() throws Exception {
        Peer feng = peer(1002);
        // sent while the app is away, fetched at its bind
        String theirs = msgId(feng.sendPrivate(1001, 0, "几点集合", null));
        com.dalratix.motorke.mine.fragment.MineFragment mine = mine(1001);
        waitFor(() -> row(mine, "小风") != null);
        open("1002", 1, "小风");
        waitFor(() -> row("几点集合") != null);
        longPress(row("几点集合"), "回复");
        type("八点");
        // The quote travels the same way as the image data, as a JSON string in the reply field of
        // the JSON string in extra.
        JsonObject reply = com.google.gson.JsonParser.parseString(com.google.gson.JsonParser.parseString(received(feng).get("extra").getAsString()).getAsJsonObject().get("reply").getAsString()).getAsJsonObject();
        assertEquals(theirs, reply.get("msgId").getAsString());
        assertEquals("小风", reply.get("userName").getAsString());
        assertEquals("几点集合", reply.get("content").getAsString());
        // The local row of the reply also keeps the quoted message's id.
        assertEquals(theirs, row("八点").getContent().getReply().getMsgId());
    }
}
