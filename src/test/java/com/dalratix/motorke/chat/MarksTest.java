/*
 * Robolectric tests of read and delivery marks in an open private chat with peer 1002: one test
 * checks that incoming text is signed on the server and that the sender's own text moves from SENT
 * to RECEIVED only after the peer signs it. The other test checks that a picture whose upload
 * token is broken ends FAILED without reaching the peer, and is sent again from its resend view
 * once the token is restored. The signFlag helper reads the server's stored flag for a message id.
 */
package com.dalratix.motorke.chat;

import com.dalratix.library_chat.common.message.Message;
import com.dalratix.qiniu.QinIuUtils;
import com.dalratix.motorke.Screens;
import com.galsavan.library_chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MarksTest extends ChatScreenTest {

    @Test
    public void anOpenChatMarksWhatItShowsReadAndShowsWhenTheOtherSideHasReadWhatItSent() throws Exception {
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        String theirs = msgId(feng.sendPrivate(1001, 0, "在吗", null));
        waitFor(() -> row("在吗") != null);
        scroll(false);
        // The server's stored private message for the peer's text must reach signFlag 1 before the
        // row itself is expected to show as read.
        waitFor(() -> signFlag(theirs) == 1);
        waitFor(() -> row("在吗").getReceivedStatus().isRead());
        type("在");
        String mine = received(feng).get("msgId").getAsString();
        // The reply stays SENT until the peer signs it, which the assertion after the extra scroll
        // checks.
        waitFor(() -> row("在").getSentStatus() == Message.SentStatus.SENT);
        scroll(false);
        waitFor(() -> true);
        assertEquals(Message.SentStatus.SENT, row("在").getSentStatus());
        // The peer signs the reply through the signPrivateMsg state call, and only then is the row
        // expected to turn RECEIVED.
        assertEquals(200, state(1002, "signPrivateMsg", "msgIds=" + mine).get("status").getAsInt());
        scroll(false);
        waitFor(() -> row("在").getSentStatus() == Message.SentStatus.RECEIVED);
    }

    @Test
    public void aFailedUploadLeavesThePictureFailedAndItsResendWordSendsItAgain() throws Exception {
        Peer feng = peer(1002);
        open("1002", 1, "小风");
        uploadToken();
        String token = QinIuUtils.getInstance().getQinIuBean().getToken();
        // The real token is kept so it can be put back before the resend, which makes the upload
        // of the picture fail.
        QinIuUtils.getInstance().getQinIuBean().setToken("expired");
        pick(picture("road.png"));
        waitFor(() -> rows().size() == 1 && rows().get(0).getSentStatus() == Message.SentStatus.FAILED);
        // No frame of cmd 15, the command send() in MediaSendTest uses for message content, may be
        // among the peer's frames: the failed upload must not produce a message.
        assertEquals(0, feng.frames.stream().filter(f -> f.get("cmd").getAsInt() == 15).count());
        QinIuUtils.getInstance().getQinIuBean().setToken(token);
        Screens.click(content(rows().get(0)).findViewById(R.id.resend));
        assertEquals(1, received(feng).get("msgType").getAsInt());
        waitFor(() -> rows().size() == 1 && rows().get(0).getSentStatus() == Message.SentStatus.SENT);
    }

    /**
     * Reads the flag while holding server.store's lock; findFirst().get() throws
     * NoSuchElementException when no stored private message has this id.
     */
    static int signFlag(String msgId) {
        synchronized (server.store) {
            return server.chat.state.privates.stream().filter(p -> p.msgId.equals(msgId)).findFirst().get().signFlag;
        }
    }
}
