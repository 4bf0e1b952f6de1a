/*
 * Robolectric tests of the chat data layer: message rows saved through MessageManager and read
 * back as Message objects, paging with DbModel.queryMessageList, unread counters on conversations,
 * drafts holding mentions, replies and forwards, the mapping from wire types to content classes,
 * and chat time labels. The @Before step resets the database factory and sets user 1001, so each
 * test starts on empty tables with a fresh MessageManager. The helpers sent, received, live and
 * group build rows or socket frames shaped like the app's send path and the server's relays, then
 * pass them through DbModel, so each test goes through the same parsing as real traffic. Several
 * DbModel calls finish asynchronously, and the tests wait with waitFor before asserting.
 */
package com.dalratix.motorke.rules;

import android.widget.EditText;

import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.UnreadMessageBean;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.message.ArticleMessage;
import com.dalratix.library_chat.common.message.CommonQestionMessage;
import com.dalratix.library_chat.common.message.ContactMessage;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.FileMessage;
import com.dalratix.library_chat.common.message.GoodsMessage;
import com.dalratix.library_chat.common.message.GoodsSendMessage;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.MentionedInfo;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.MessageContent;
import com.dalratix.library_chat.common.message.MessageTag;
import com.dalratix.library_chat.common.message.ReplyInfo;
import com.dalratix.library_chat.common.message.SecrecyMessage;
import com.dalratix.library_chat.common.message.ShareLinkMessage;
import com.dalratix.library_chat.common.message.StickerEmoticonMessage;
import com.dalratix.library_chat.common.message.TextMessage;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.message.VideoAudioMessage;
import com.dalratix.library_chat.common.message.VoiceMessage;
import com.dalratix.library_chat.common.net.bean.Message.GroupMessageBean;
import com.dalratix.library_chat.common.net.bean.Message.PrivateMessageBean;
import com.dalratix.library_chat.common.utils.TimeDateUtils;
import com.dalratix.library_chat.common.utils.mention.DraftHelper;
import com.dalratix.library_chat.common.utils.mention.RongMentionManager;
import com.dalratix.library_datebase.Database;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.manager.ConversationManager;
import com.dalratix.library_datebase.manager.MessageManager;
import com.dalratix.library_datebase.model.ConversationEntity;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.dalratix.library_datebase.model.MessageEntity;
import com.dalratix.motorke.ServerTest;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the chat screens rest on: the message and conversation tables, the draft, the wire types. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest extends ServerTest {
    /**
     * ME is the signed-in user and PEER the other side of private chats. ME must equal the id set
     * in signIn, so that relayed messages addressed to ME read as incoming.
     */
    static final String ME = "1001", PEER = "2002";
    /**
     * Gson builds the wire JSON in the helpers and also serves to compare extra maps.
     */
    final Gson gson = new Gson();
    /**
     * This field is reassigned after each reset. A reference kept from before destory would keep
     * pointing at the manager from before the reset.
     */
    MessageManager messages;

    @Before
    public void signIn() {
        // A fresh database for each test, as after a login; the user as SplashActivity stores it
        ManagerFactory.getInstance().destory();
        messages = ManagerFactory.getInstance().getMessageManager();
        Database.getInstance().setUser(ME);
        // The live test relies on this user id to tell ME's own messages, sent from another
        // device, from the peer's.
        ChatConfig.getChatConfig().setTokenId("im-1001", "jt-1001", ME);
    }

    /** A row as DbModel.sendMessage writes it. */
    MessageEntity sent(String target, String text, long time) {
        MessageEntity ms = new MessageEntity();
        ms.setSendId(ME);
        ms.setConversationType(Conversation.ConversationType.PRIVATE.getValue());
        ms.setTargetId(target);
        ms.setSendTime(time);
        ms.setReceiveTime(time);
        // Content is stored as the JSON of a TextMessage, and the MessageTag value below names the
        // content class the row holds.
        ms.setContent(gson.toJson(TextMessage.obtain(text)));
        ms.setMessageDirection(Message.MessageDirection.SEND.getValue());
        ms.setClazzName(TextMessage.class.getAnnotation(MessageTag.class).value());
        return ms;
    }

    /** A private message as the server relays it, turned into a row by DbModel. */
    MessageEntity received(String msgId, int type, String msg, Map<?, ?> extra, long time) {
        Map<String, Object> wire = new LinkedHashMap<>();
        wire.put("msgId", msgId);
        wire.put("msgType", type);
        wire.put("msg", msg);
        wire.put("extra", extra == null ? null : gson.toJson(extra));
        wire.put("fromUserId", PEER);
        wire.put("toUserId", ME);
        wire.put("sendTime", time);
        // resolvePrivateMessage returns the row, and the tests save it themselves. For a recall
        // frame the deletion happens inside this call.
        return DbModel.resolvePrivateMessage(gson.fromJson(gson.toJson(wire), PrivateMessageBean.class));
    }

    @Test
    public void aSavedMessageReadsBackWithItsContentDirectionAndStates() {
        // The send time, 5000, is the value the ack below refers to.
        long id = messages.saveOrUpdate(sent(PEER, "出发了吗", 5000));
        Message out = Message.parseMessage(messages.query(id));
        assertEquals("出发了吗", ((TextMessage) out.getContent()).getContent());
        assertEquals(Message.MessageDirection.SEND, out.getMessageDirection());
        assertEquals(Message.SentStatus.SENDING, out.getSentStatus());

        // the server's ack gives the row its message id, then the peer's receipt marks it delivered
        assertEquals(id, messages.updateMessageId(5000, "m-77"));
        assertEquals(Message.SentStatus.SENT, Message.parseMessage(messages.query(id)).getSentStatus());
        // updateSendStatus takes server message ids. The peer's receipt for "m-77" moves the row
        // to RECEIVED and leaves the id readable as its UId.
        messages.updateSendStatus(Arrays.asList("m-77"));
        out = Message.parseMessage(messages.query(id));
        assertEquals(Message.SentStatus.RECEIVED, out.getSentStatus());
        assertEquals("m-77", out.getUId());

        // Wire type 0 is plain text, and a message from PEER to ME is stored with RECEIVE
        // direction and unread.
        long inId = messages.saveOrUpdate(received("m-78", 0, "马上到", null, 6000));
        Message in = Message.parseMessage(messages.query(inId));
        assertEquals(Message.MessageDirection.RECEIVE, in.getMessageDirection());
        assertEquals("马上到", in.getContent().getContent());
        assertFalse(in.getReceivedStatus().isRead());
        // updateReadStatus takes the row id as a string.
        messages.updateReadStatus(inId + "");
        assertTrue(Message.parseMessage(messages.query(inId)).getReceivedStatus().isRead());
    }

    @Test
    public void aConversationPagesTwentyAtATimeOldestFirst() throws Exception {
        // Forty-five messages to PEER go out with send times 1001 to 1045 in text order. One
        // message to 3003 checks that paging filters by target.
        for (int i = 1; i <= 45; i++) messages.saveOrUpdate(sent(PEER, "m" + i, 1000 + i));
        messages.saveOrUpdate(sent("3003", "other", 1100));
        List<List<UIMessage>> pages = new ArrayList<>();
        // An anchor of -1 asks for the newest page. The list arrives through the callback on
        // another thread, hence the wait.
        DbModel.queryMessageList(1, PEER, -1, true, pages::add);
        waitFor(() -> pages.size() == 1);
        // the first page is the newest twenty; each page up holds the twenty before, oldest first
        assertEquals(20, pages.get(0).size());
        assertEquals("m26", pages.get(0).get(0).getTextMessageContent());
        assertEquals("m45", pages.get(0).get(19).getTextMessageContent());
        DbModel.queryMessageList(1, PEER, pages.get(0).get(0).getMessageId(), true, pages::add);
        waitFor(() -> pages.size() == 2);
        assertEquals(20, pages.get(1).size());
        assertEquals("m6", pages.get(1).get(0).getTextMessageContent());
        assertEquals("m25", pages.get(1).get(19).getTextMessageContent());
        DbModel.queryMessageList(1, PEER, pages.get(1).get(0).getMessageId(), true, pages::add);
        waitFor(() -> pages.size() == 3);
        assertEquals(5, pages.get(2).size());
        assertEquals("m1", pages.get(2).get(0).getTextMessageContent());
    }

    @Test
    public void unreadCountsFollowOfflineAndLiveMessagesFromOthers() throws Exception {
        // offline messages as MainActivity stores them after the ack: one bean per conversation
        List<MessageEntity> offline = new ArrayList<>();
        // Three offline texts from PEER, u0 to u2, are sent at 7000 to 7002.
        for (int i = 0; i < 3; i++) offline.add(received("u" + i, 0, "在吗" + i, null, 7000 + i));
        // The mention has type 2 and lists ME. It sits inside extra as its own JSON string, so it
        // is encoded twice on the wire.
        Map<String, Object> mention = new HashMap<>();
        mention.put("type", 2);
        mention.put("userIds", Arrays.asList(ME));
        Map<String, Object> extra = new HashMap<>();
        extra.put("mention", gson.toJson(mention));
        // Group g1 gets two offline messages: the first, from PEER, mentions ME, and the second
        // comes from 3003.
        List<MessageEntity> groupOffline = Arrays.asList(group("g1", PEER, "@我 集合", extra, 8000), group("g1", "3003", "好", null, 8001));
        messages.saveOrUpdate(offline);
        messages.saveOrUpdate(groupOffline);
        UnreadMessageBean peerBean = new UnreadMessageBean(), groupBean = new UnreadMessageBean();
        // Each bean carries its conversation's last message and an unread count that the caller
        // supplies, not one counted from the rows.
        peerBean.messageEntity = offline.get(2);
        peerBean.unreadCount = 3;
        groupBean.messageEntity = groupOffline.get(1);
        groupBean.unreadCount = 2;
        // The flag is OR-ed over the group's messages, so one mention among them marks the whole
        // conversation.
        for (MessageEntity m : groupOffline) groupBean.isAltOrReply |= DbModel.isAltOrReply(Message.parseMessage(m));
        // saveConversations works asynchronously. The wait is for g1, the second bean, after which
        // PEER's row is checked as well.
        DbModel.saveConversations(Arrays.asList(peerBean, groupBean));
        ConversationManager conversations = ManagerFactory.getInstance().getConversationMannager();
        waitFor(() -> conversations.queryConversationByTargetId(3, "g1") != null);
        assertEquals(3, conversations.queryConversationByTargetId(1, PEER).getUnreadCount());
        ConversationEntity g1 = conversations.queryConversationByTargetId(3, "g1");
        assertEquals(2, g1.getUnreadCount());
        assertEquals(2, g1.getIsAltOrReply());

        // live messages: the peer's counts, my own from another device doesn't
        live("v1", PEER, ME, "到哪了", 9000);
        // The test waits on the conversation's received time because that changes once the frame
        // has been processed.
        waitFor(() -> conversations.queryConversationByTargetId(1, PEER).getReceivedTime() == 9000);
        assertEquals(4, conversations.queryConversationByTargetId(1, PEER).getUnreadCount());
        // ME's own message from another device becomes the last message, with SEND direction and
        // PEER as target, yet the count stays at 4.
        live("v2", ME, PEER, "路上", 9001);
        waitFor(() -> conversations.queryConversationByTargetId(1, PEER).getReceivedTime() == 9001);
        ConversationEntity peer = conversations.queryConversationByTargetId(1, PEER);
        assertEquals(4, peer.getUnreadCount());
        Message last = Message.parseMessage(messages.query(peer.getLastMessageId()));
        assertEquals(Message.MessageDirection.SEND, last.getMessageDirection());
        assertEquals(PEER, last.getTargetId());
        // cleanUnreadCount brings PEER's counter back to 0.
        conversations.cleanUnreadCount(1, PEER);
        assertEquals(0, conversations.queryConversationByTargetId(1, PEER).getUnreadCount());
    }

    /** A private message frame as the socket delivers it (cmd 15), handed to DbModel as MainActivity does. */
    void live(String msgId, String from, String to, String text, long time) {
        // The frame becomes {"body":{"content": "<message JSON>"}}, with the message encoded a
        // second time inside content. The other two arguments of savePrivateMessage are null.
        Map<String, Object> wire = new LinkedHashMap<>();
        wire.put("msgId", msgId);
        wire.put("msgType", 0);
        wire.put("msg", text);
        wire.put("fromUserId", from);
        wire.put("toUserId", to);
        wire.put("sendTime", time);
        Map<String, Object> body = new HashMap<>();
        body.put("content", gson.toJson(wire));
        DbModel.savePrivateMessage(null, gson.toJson(java.util.Collections.singletonMap("body", body)), null);
    }

    /**
     * Group relays use groupId, contentType and content rather than msgType and msg. The msgId
     * comes from the time, so each test message gets its own id.
     */
    MessageEntity group(String groupId, String from, String text, Map<?, ?> extra, long time) {
        Map<String, Object> wire = new LinkedHashMap<>();
        wire.put("msgId", "g-" + time);
        wire.put("groupId", groupId);
        wire.put("fromUserId", from);
        wire.put("contentType", 0);
        wire.put("content", text);
        wire.put("extra", extra == null ? null : gson.toJson(extra));
        wire.put("sendTime", time);
        return DbModel.resolveGroupMessage(gson.fromJson(gson.toJson(wire), GroupMessageBean.class));
    }

    @Test
    public void aDraftWithAMentionAReplyAndForwardsEncodesAndDecodes() {
        // the chat screen's input: "@" typed, then a member picked
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        // The mention manager is bound to group g1 and this input field. With "@" typed and the
        // cursor after it, mentionMember completes the text to "@阿强 ".
        RongMentionManager mentions = RongMentionManager.getInstance();
        mentions.createInstance(Conversation.ConversationType.GROUP, "g1", input);
        input.setText("@");
        input.setSelection(1);
        mentions.mentionMember(new GroupMemberEntity(null, "阿强", "2002", "g1", ""));
        assertEquals("@阿强 ", input.getText().toString());
        // A saved message sent to PEER serves as the forwarded message kept in the draft.
        long forwardId = messages.saveOrUpdate(sent(PEER, "转给你", 9000));
        List<Message> forwards = Arrays.asList(Message.parseMessage(messages.query(forwardId)));
        ReplyInfo reply = new ReplyInfo("3003", "老王", "几点出发", "m-5", 0);

        // The draft packs text, mention blocks, reply and forwards into one string. The manager
        // instance is destroyed right after, so restoring must rebuild the mention from the draft
        // alone.
        String draft = DraftHelper.encode(input.getText() + "到了", mentions.getMentionBlockInfo(), reply, forwards);
        mentions.destroyInstance(Conversation.ConversationType.GROUP, "g1");

        DraftHelper helper = new DraftHelper(draft);
        assertEquals("@阿强 到了", helper.getContent());
        // getDraftContent reads only the text back from the encoded string.
        assertEquals("@阿强 到了", DraftHelper.getDraftContent(draft));
        assertEquals("老王", helper.getReplyInfo().getUserName());
        assertEquals("m-5", helper.getReplyInfo().getMsgId());
        assertEquals("转给你", helper.getMessages().get(0).getContent().getContent());
        // the restored mention goes out with the next send
        helper.restoreMentionInfo();
        mentions.createInstance(Conversation.ConversationType.GROUP, "g1", new EditText(RuntimeEnvironment.getApplication()));
        MentionedInfo sentMention = mentions.onSendButtonClick();
        assertEquals(MentionedInfo.MentionedType.PART, sentMention.getType());
        assertEquals(Arrays.asList("2002"), sentMention.getMentionedUserIdList());
        // A draft with nothing in it encodes to an empty string.
        assertEquals("", DraftHelper.encode("", null, null, null));
    }

    @Test
    public void eachWireTypeTurnsIntoItsContentClass() {
        ImageMessage image = new ImageMessage();
        image.setHeight(480);
        image.setWith(640);
        image.setContent("http://x/1.jpg");
        GoodsMessage goods = new GoodsMessage("5", "头盔", "899.0", "http://x/h.jpg");
        SecrecyMessage secrecy = new SecrecyMessage();
        secrecy.setSeconds("10");
        ContactMessage contact = ContactMessage.obtain("名片");
        contact.setUserId("3003");
        contact.setName("老王");
        contact.setSur("王");
        contact.setIcon("http://x/w.jpg");
        // what a sender puts into extra (content.getExtraMap) is what the receiver reads back
        MessageContent[] sentContents = {TextMessage.obtain("hi"), image, FileMessage.obtain("/sd/a.pdf", "a.pdf", 2048, 1),
                contact, StickerEmoticonMessage.obtain("s1", "12", "[赞]"),
                new VideoAudioMessage("1", "4", "35", "x"), goods, new ArticleMessage("9", "骑行攻略", "", "http://x/a.jpg"), secrecy};
        // t serves both as msgId suffix and as send time, so each content gets its own row.
        int t = 100;
        for (MessageContent content : sentContents) {
            // Every content except the secrecy one sends its own content as msg; the secrecy
            // message is sent with msg "3".
            String msg = content instanceof SecrecyMessage ? "3" : content.getContent();
            // Each content's own getMsgType and getExtraMap supply the wire type and extra, as a
            // sender would.
            MessageEntity row = received("w" + t, content.getMsgType(), msg, content.getExtraMap(), t++);
            messages.saveOrUpdate(row);
            MessageContent got = Message.parseMessage(row).getContent();
            assertEquals(content.getClass(), got.getClass());
            // Extras are compared as Gson JSON, so the check does not depend on how the content
            // classes define equality.
            assertEquals(gson.toJson(content.getExtraMap()), gson.toJson(got.getExtraMap()));
        }
        // Saving the secrecy message with seconds "10" records a destroy time of 10 for PEER's
        // secrecy chat.
        assertEquals(10, ManagerFactory.getInstance().getSecrecyChatManager().queryByTargetId(PEER).getDestoryTime());

        // These four wire types are sent without extra, and the class is chosen from the type
        // alone.
        Map<Integer, Class<?>> plain = new LinkedHashMap<>();
        plain.put(2, VoiceMessage.class);
        plain.put(24, ShareLinkMessage.class);
        plain.put(27, GoodsSendMessage.class);
        plain.put(29, CommonQestionMessage.class);
        for (Map.Entry<Integer, Class<?>> e : plain.entrySet()) {
            MessageEntity row = received("p" + e.getKey(), e.getKey(), "http://x/" + e.getKey(), null, e.getKey());
            messages.saveOrUpdate(row);
            assertEquals(e.getValue(), Message.parseMessage(row).getContent().getClass());
            if (e.getKey() != 27) // a goods card to send is shown locally only, by its name
                assertEquals("http://x/" + e.getKey(), Message.parseMessage(row).getContent().getContent());
        }
        // a recall is no message of its own: it deletes the recalled one
        long recalled = messages.saveOrUpdate(received("r1", 0, "说错了", null, 300));
        // Type 21 with msg "r1" recalls that message. The resolved row has no class name, and the
        // row of "r1" is already gone from the table.
        assertNull(received("r2", 21, "r1", null, 301).getClazzName());
        assertNull(messages.query(recalled));
    }

    @Test
    public void aMessageFromLateYesterdayShowsItsWeekdayNotItsTime() {
        Calendar sent = Calendar.getInstance();
        sent.set(Calendar.HOUR_OF_DAY, 0);
        sent.set(Calendar.MINUTE, 0);
        sent.set(Calendar.SECOND, 0);
        sent.set(Calendar.MILLISECOND, 0);
        sent.add(Calendar.MILLISECOND, -1); // 23:59:59.999 yesterday, less than 24 h ago
        // The expected label is yesterday's weekday name. chatTimes must give that, not a clock
        // time, for a moment before today's midnight, even though it is less than 24 hours old.
        String weekday = TimeDateUtils.getWeekDayStr(RuntimeEnvironment.getApplication(), sent.get(Calendar.DAY_OF_WEEK));
        assertEquals(weekday, TimeDateUtils.chatTimes(sent.getTimeInMillis(), RuntimeEnvironment.getApplication()));
    }
}
