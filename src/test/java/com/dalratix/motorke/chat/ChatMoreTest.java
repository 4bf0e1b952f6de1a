/*
 * Drives the chat screens from ChatScreenTest against the test server's chat service, with peers
 * acting as other users on connections of their own. The cases are group mentions and the @ member
 * picker, an offline friend's last-seen header, forwarding and its refusal for an unsent message,
 * secret chats with a destruct timer, secret pictures removed and recalled after viewing, a
 * product card sent to customer service, and the service chat's local answers and feedback. Tests
 * open a conversation, act on its rows, and read what peers receive as JSON frames, whose extra
 * field nests JSON strings that inner unwraps. Helpers below start the next requested activity,
 * bind list rows by laying them out, and step the clock for timers.
 */
package com.dalratix.motorke.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.activity.ContractsActivity;
import com.dalratix.library_chat.activity.FeedbackActivity;
import com.dalratix.library_chat.activity.MemberMentionedActivity;
import com.dalratix.library_chat.activity.SelectFriendActivity;
import com.dalratix.library_chat.common.message.CommonQestionMessage;
import com.dalratix.library_chat.common.message.GoodsMessage;
import com.dalratix.library_chat.common.message.GoodsSendMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.net.bean.KeFuBean;
import com.dalratix.library_datebase.DaoManager;
import com.dalratix.motorke.equipment.activity.ProductDetailsActivity;
import com.dalratix.motorke.mine.fragment.MineFragment;
import com.dalratix.motorke.server.KefuApi;
import com.dalratix.motorke.Screens;
import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatMoreTest extends ChatScreenTest {

    /** ButterKnife's click debounce is process-wide; secret chats outlive a test in the app's database. */
    @Before
    public void taps() throws Exception {
        // ButterKnife's debounce keeps a static enabled flag that a click clears until a posted
        // task sets it again; forcing it true stops a flag left false by an earlier test from
        // swallowing taps.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Starts every test with no secret chats stored.
        DaoManager.getInstance().getDaoSession().getSecrecyChatEntityDao().deleteAll();
        // Storage permissions are granted for the picture tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aMentionMarksTheMentionedUsersConversationAndOnePickedFromTheMembersReachesTheGroup() throws Exception {
        MineFragment mine = mine(1001);
        Peer feng = peer(1002);
        // The mention value is itself a JSON string; type 2 with userIds naming only 1003 should
        // not mark the row for user 1001.
        feng.sendGroup(2001, "@山路 带上头盔", "{\"mention\":\"{\\\"type\\\":2,\\\"userIds\\\":[\\\"1003\\\"]}\"}");
        waitFor(() -> row(mine, "周末骑行") != null && "@山路 带上头盔".equals(text(row(mine, "周末骑行"), R.id.tx_content)));
        assertEquals("", text(row(mine, "周末骑行"), R.id.member_alt));
        feng.sendGroup(2001, "@老骑 看群公告", "{\"mention\":\"{\\\"type\\\":2,\\\"userIds\\\":[\\\"1001\\\"]}\"}");
        // A mention naming 1001 puts the someone_alt text on the conversation row.
        waitFor(() -> mine.getString(R.string.someone_alt).equals(text(row(mine, "周末骑行"), R.id.member_alt)));

        open("2001", 3, "周末骑行");
        // seen once the chat shows it
        waitFor(() -> "".equals(DaoManager.getInstance().getDaoSession().getConversationEntityDao().loadAll().get(0).getMentions()));
        // Typing @ at the cursor opens the member picker.
        key("@");
        Activity members = next(MemberMentionedActivity.class);
        RecyclerView list = members.findViewById(R.id.recycler);
        // The picker waits for its member list, three entries here.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        Screens.click(rowShowing(list, "小风"));
        key("@");
        RecyclerView again = next(MemberMentionedActivity.class).findViewById(R.id.recycler);
        waitFor(() -> again.getAdapter().getItemCount() == 3);
        // The everyone row is tapped through its first child.
        Screens.click(((android.view.ViewGroup) rowShowing(again, "全体成员")).getChildAt(0));
        // Each pick is inserted as @name followed by a space.
        assertEquals("@小风 @全体成员 ", input().getText().toString());
        key("出发");
        click(fragment().getView(), "发送");
        JsonObject got = frame(feng, 21).getAsJsonObject("body");
        assertEquals("@小风 @全体成员 出发", got.get("content").getAsString());
        JsonObject mention = inner(got.get("extra").getAsString(), "mention");
        // Picking everyone sets mention type 1, while userIds keeps only the individually picked
        // user.
        assertEquals(1, mention.get("type").getAsInt());
        assertEquals("[\"1002\"]", mention.get("userIds").toString());
    }

    @Test
    public void anOfflineFriendsHeaderTellsWhenTheyWereLastOnline() throws Exception {
        Peer feng = peer(1002);
        // The peer disconnects, and the server must see it offline before the chat opens.
        feng.closeBlocking();
        waitFor(() -> !server.chat.isOnline(1002));
        open("1002", 1, "小风");
        waitFor(() -> ((TextView) fragment().getView().findViewById(R.id.status)).length() > 0);
        // A friend who has just gone offline is shown as 刚刚 (just now).
        assertEquals("刚刚", ((TextView) fragment().getView().findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void aMessageForwardedToAGroupReachesItsMembersAsAForward() throws Exception {
        Peer feng = peer(1002);
        Peer shan = peer(1003);
        open("1002", 1, "小风");
        shan.sendGroup(2001, "在哪集合", "{}");
        feng.sendPrivate(1001, 0, "东湖绿道见", null);
        // Both conversations must exist, the group from shan's message and the private one, so the
        // forward list can offer the group.
        waitFor(() -> row("东湖绿道见") != null && DaoManager.getInstance().getDaoSession().getConversationEntityDao().count() == 2);
        select("转发", row("东湖绿道见"));
        RecyclerView targets = chat.get().getForward().getView().findViewById(R.id.recycler);
        waitFor(() -> rowShowing(targets, "周末骑行") != null);
        Screens.click(rowShowing(targets, "周末骑行").findViewById(R.id.content));
        // Choosing a target asks for the chat screen to start again; the old screen is torn down
        // and a new one built from that intent.
        Intent reopened = next(chat.get());
        chat.pause().stop().destroy();
        chat = Robolectric.buildActivity(ChatActivity.class, reopened).setup();
        waitFor(() -> fragment().getView() != null);
        // assertTrue requires click to have found a 发送 (send) view to tap.
        assertTrue(click(fragment().getView(), "发送"));
        JsonObject got = frame(shan, 21).getAsJsonObject("body");
        assertEquals("东湖绿道见", got.get("content").getAsString());
        // The forwarded frame names the original sender, 1002, as forwardUser.
        assertEquals("1002", inner(got.get("extra").getAsString(), "forward").get("forwardUser").getAsString());
        waitFor(() -> row("东湖绿道见") != null);
        assertEquals("1002", row("东湖绿道见").getContent().getForwardInfo().getUserId());

        // An incoming message marked as a forward through its extra shows with the same forward
        // info.
        shan.sendGroup(2001, "转给你看", "{\"forward\":\"{\\\"forwardUser\\\":\\\"1002\\\",\\\"isForward\\\":true}\"}");
        waitFor(() -> row("转给你看") != null);
        assertTrue(row("转给你看").getContent().isForward());
        assertEquals("1002", row("转给你看").getContent().getForwardInfo().getUserId());
    }

    @Test
    public void aMessageStillSendingIsNotForwarded() throws Exception {
        // A message to this user stays unsent, so forwarding it is refused with a toast and the
        // forward panel stays hidden.
        open("1999", 1, "无此人");
        type("在吗");
        waitFor(() -> row("在吗") != null);
        select("转发", row("在吗"));
        assertEquals(fragment().getString(R.string.forward_fail_message), ShadowToast.getTextOfLatestToast());
        assertTrue(chat.get().getForward().isHidden());
    }

    @Test
    public void aSecretChatStartedFromContactsTellsThePeerAndItsTimerGoesWithEachMessage() throws Exception {
        Peer feng = peer(1002);
        // Starting a chat from the Mine page opens the contacts screen.
        Screens.click(mine(1001).getView().findViewById(R.id.start_chat));
        Activity contacts = ContactsTest.next(main.get(), ContractsActivity.class);
        ((CheckBox) contacts.findViewById(R.id.more)).setChecked(true);
        Screens.click(popup().findViewById(R.id.new_private));
        Activity select = ContactsTest.next(contacts, SelectFriendActivity.class);
        RecyclerView friends = select.findViewById(R.id.contactRecyclerView);
        waitFor(() -> rowShowing(friends, "小风") != null);
        Screens.click(rowShowing(friends, "小风"));
        // The peer first receives the start notice, read as msgType 25 with msg 1 and groupId 1.
        JsonObject start = received(feng);
        assertEquals("25 1 1", start.get("msgType").getAsString() + " " + start.get("msg").getAsString() + " " + start.get("groupId").getAsString());
        // The stored secret chat records 1001, the user who started it, as its master.
        assertEquals("1001", DaoManager.getInstance().getDaoSession().getSecrecyChatEntityDao().loadAll().get(0).getMasterId());

        Intent secret = next(select);
        chat = Robolectric.buildActivity(ChatActivity.class, secret).setup();
        waitFor(() -> fragment().getView() != null);
        // opened again once the peer's card is looked up, its board names the peer
        waitFor(() -> ((TextView) fragment().getView().findViewById(R.id.status)).length() > 0);
        // The screen is rebuilt from the same intent, after which the join line names the peer.
        chat.pause().stop().destroy();
        chat = Robolectric.buildActivity(ChatActivity.class, secret).setup();
        waitFor(() -> fragment().getView() != null);
        waitFor(() -> "小风 加入了私密聊天".equals(((TextView) fragment().getView().findViewById(R.id.join)).getText().toString()));
        // Tapping the timer label, reading 0 while unset, and completing the popup sends the timer
        // to the peer.
        click(fragment().getView(), "0");
        Screens.click(popup().findViewById(R.id.complete));
        JsonObject timer = received(feng);
        assertEquals("3", timer.get("msg").getAsString());
        // The timer frame carries msg 3 and, inside the nested secretMsg extra, seven seconds.
        assertEquals("7", inner(timer.get("extra").getAsString(), "secretMsg").get("seconds").getAsString());
        type("阅后即焚");
        JsonObject text = received(feng);
        assertEquals("阅后即焚 1", text.get("msg").getAsString() + " " + text.get("groupId").getAsString());
        // Each later text carries groupId 1 and the seconds directly in its extra, not nested.
        assertEquals(7, JsonParser.parseString(text.get("extra").getAsString()).getAsJsonObject().get("seconds").getAsInt());
    }

    @Test
    public void aSecretPictureIsDeletedAndRecalledWhenItsTimerEndsAfterItIsOpened() throws Exception {
        mine(1001);
        Peer feng = peer(1002);
        // The peer opens a secret chat with 1001 first, so the picture below belongs to it.
        feng.sendPrivate(1001, 25, "1", "1");
        uploadToken();
        String[] uploaded = new String[1];
        // Uploads a real file so the picture message points at a stored copy on the test server.
        com.dalratix.qiniu.QinIuUtils.qinIuUpLoad(picture("secret.png"), "secret.png", com.dalratix.qiniu.QinIuUtils.getInstance().getQinIuBean().getToken(), new com.dalratix.qiniu.QinIuUpLoadListener() {
            @Override
            public void upLoadSuccess(String key) {
                uploaded[0] = key;
            }

            @Override
            public void upLoadFail(String errorMessage) {
            }
        });
        waitFor(() -> uploaded[0] != null);
        // Sends the uploaded picture as a type-1 secret message with a two-second timer, keeping
        // its msgId for the recall check.
        String picture = send(feng, 1, server.base() + "files/" + uploaded[0], "{\"seconds\":2}");
        // Waits until the server holds nothing undelivered for 1001.
        waitFor(() -> unAcked(1001) == 0);
        open("1002", 2, "小风");
        waitFor(() -> rows().size() == 1 && content(rows().get(0)).getVisibility() == View.VISIBLE);
        // Opening the picture starts its countdown.
        Screens.click(content(rows().get(0)));
        // The clock is stepped until the row is gone, and no image entity may remain in the
        // database.
        tick(() -> rows().isEmpty());
        assertTrue(DaoManager.getInstance().getDaoSession().getMessageEntityDao().loadAll().stream().noneMatch(m -> m.getClazzName().equals("MK:Image")));
        // Then the server must no longer store it, and the peer receives a frame of msgType 21
        // carrying the picture's msgId.
        tick(() -> !RecallTest.stored(picture));
        JsonObject recall = received(feng);
        assertEquals("21 " + picture, recall.get("msgType").getAsString() + " " + recall.get("msg").getAsString());
    }

    @Test
    public void customerServiceFromAProductGetsItsCardWhichOpensTheProductAgain() throws Exception {
        mine(1001);
        // Peer 1100 receives what is sent to customer service.
        Peer kefu = peer(1100);
        Activity product = Robolectric.buildActivity(ProductDetailsActivity.class, new Intent(main.get(), ProductDetailsActivity.class).putExtra("id", 5)).setup().get();
        // Waits for the product title, the sign that product 5 has loaded.
        waitFor(() -> ((TextView) product.findViewById(com.dalratix.motorke.R.id.tvProductTitle)).length() > 0);
        Screens.click(product.findViewById(com.dalratix.motorke.R.id.llCustomerServiceLayout));
        chat = Robolectric.buildActivity(ChatActivity.class, next(product)).setup();
        // The service chat opens with one row: an offer to send the product.
        waitFor(() -> rows().size() == 1 && rows().get(0).getContent() instanceof GoodsSendMessage);
        Screens.click(content(rows().get(0)).findViewById(R.id.send_goods));
        JsonObject got = received(kefu);
        assertEquals(28, got.get("msgType").getAsInt());
        JsonObject goods = inner(got.get("extra").getAsString(), "goods");
        // The frame carries msgType 28 and, in its nested goods extra, the product's id and name.
        assertEquals("5 风驰 H2 半盔", goods.get("id").getAsString() + " " + goods.get("name").getAsString());
        waitFor(() -> rows().size() == 2);
        UIMessage card = rows().get(1);
        assertTrue(card.getContent() instanceof GoodsMessage);
        // The sent card opens the product page again, with the same id.
        Screens.click(content(card));
        Intent details = next(chat.get());
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5, details.getIntExtra("id", 0));
    }

    @Test
    public void theServiceChatAnswersCommonQuestionsLocallyAndTakesFeedback() throws Exception {
        open("1100", 1, "摩客客服");
        // The board lists the questions that api/userInfo/kefu had answered when it is tapped.
        waitFor(() -> shows(fragment().getView(), "常见问题") && KeFuBean.getKeFu().getQuestionAnswerList() != null);
        click(fragment().getView(), "常见问题");
        waitFor(() -> rows().size() == 1 && rows().get(0).getContent() instanceof CommonQestionMessage);
        // waitFor repeats the click until the bubble shows the question text.
        waitFor(() -> click(bubble(rows().get(0)), "下单后多久发货？"));
        waitFor(() -> row("付款后48小时内发货，节假日顺延。") != null);
        assertEquals(Message.MessageDirection.RECEIVE, row("付款后48小时内发货，节假日顺延。").getMessageDirection());
        assertEquals(Message.MessageDirection.SEND, row("下单后多久发货？").getMessageDirection());
        // The question shows as sent and the answer as received, yet no private message with the
        // question reached the server, so the answer comes from the app itself.
        assertTrue(server.chat.state.privates.stream().noneMatch(p -> p.msg.equals("下单后多久发货？")));

        click(fragment().getView(), "意见反馈");
        Activity feedback = next(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.edt)).setText("希望多上几款头盔");
        Screens.click(feedback.findViewById(R.id.submit));
        waitFor(feedback::isFinishing);
        // The last stored feedback holds the user id and the text typed.
        assertEquals(Map.of("user_id", 1001, "content", "希望多上几款头盔"), KefuApi.feedbacks.get(KefuApi.feedbacks.size() - 1));
    }

    /** Types at the cursor, as the keyboard does. */
    void key(String text) {
        EditText e = input();
        // Replaces the selection, or inserts at the cursor when nothing is selected, so text lands
        // where the picker left it.
        e.getText().replace(e.getSelectionStart(), e.getSelectionEnd(), text);
    }

    /** Moves the clock on until the condition holds: the destruct countdown runs on a looper of its own, by that clock. */
    static void tick(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each stepping the clock 200 ms, so up to 60 s of clock; the 20 ms
        // real sleep lets other threads catch up.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition still false fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** Starts the activity that the chat screen asked for last. */
    Activity next(Class<? extends Activity> type) throws InterruptedException {
        // Builds the activity from the intent the current chat screen started last.
        return Robolectric.buildActivity(type, next(chat.get())).setup().get();
    }

    static Intent next(Activity from) throws InterruptedException {
        // Peek leaves the intent queued; get then removes it, so each call sees a newer start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The row of a list that shows this text, laid out so that its rows are bound; null if none. */
    static View rowShowing(RecyclerView list, String text) {
        // Measured and laid out at 1080 by 5000 so rows are created and bound; a row beyond that
        // height gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    /** A key of an extra, which holds its own JSON as a string. */
    static JsonObject inner(String extra, String key) {
        // Unwraps one level of nesting, so {"mention":"{\"type\":1}"} with key mention gives
        // {"type":1}.
        return JsonParser.parseString(JsonParser.parseString(extra).getAsJsonObject().get(key).getAsString()).getAsJsonObject();
    }

    /** A secret-chat message (groupId "1") from the peer to 1001 with this extra; returns its msgId. */
    static String send(Peer p, int type, String msg, String extra) throws InterruptedException {
        // A LinkedHashMap keeps the fields in this order in the JSON.
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("appKey", "motorke-app");
        c.put("toUserId", "1001");
        c.put("fromUserId", "" + p.uid);
        c.put("msgType", "" + type);
        // The shared clock advances 1000 for each message, so send times always increase.
        c.put("sendTime", Peer.clock.addAndGet(1000));
        c.put("msg", msg);
        c.put("extra", extra);
        c.put("groupId", "1");
        // Wraps the message as a JSON string under content in a frame of type 15.
        p.frame(15, Map.of("content", new Gson().toJson(c)));
        // Waits for the peer's type-11 frame and returns the msgId it carries.
        return msgId(p.next(11));
    }
}
