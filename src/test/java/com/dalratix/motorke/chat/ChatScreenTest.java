package com.dalratix.motorke.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.fragment.ChatFragment;
import com.dalratix.motorke.Screens;
import com.galsavan.library_chat.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The app signed in, with one chat screen open as a conversation row opens it. */
public abstract class ChatScreenTest extends ChatTest {
    ActivityController<ChatActivity> chat;

    /** Signs in as 1001 and opens the chat with the target, with the extras a list row passes. */
    ChatActivity open(String targetId, int type, String title) throws InterruptedException {
        if (main == null) mine(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("targetId", targetId).putExtra("conversationType", type).putExtra("title", title);
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        waitFor(() -> fragment().getView() != null);
        return chat.get();
    }

    ChatFragment fragment() {
        return chat.get().getChats();
    }

    /** Types the text into the input and clicks the send button. */
    void type(String text) {
        input().setText(text);
        click(fragment().getView(), "发送");
    }

    android.widget.EditText input() {
        return ((com.dalratix.library_chat.common.view.RongExtension) fragment().getView().findViewById(R.id.rc_extension)).getInputEditText();
    }

    static boolean click(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
            Screens.click(v);
            return true;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    ListView list() {
        ListView list = fragment().getView().findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    /** The rows of the chat, top to bottom. */
    List<UIMessage> rows() {
        ListView list = list();
        List<UIMessage> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add((UIMessage) list.getAdapter().getItem(i));
        return rows;
    }

    /** The row showing this text, or null. */
    UIMessage row(String text) {
        for (UIMessage m : rows()) if (text.equals(m.getContent().getContent())) return m;
        return null;
    }

    /** The bubble view of a row, as the list draws it. */
    View bubble(UIMessage m) {
        ListView list = list();
        int i = rows().indexOf(m);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** MainActivity fetches the upload token 3 s after it starts. */
    static void uploadToken() throws InterruptedException {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> com.dalratix.qiniu.QinIuUtils.getInstance().getQinIuBean() != null);
    }

    /** A small PNG picture on disk, as the album would give it. */
    static String picture(String name) throws Exception {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** The album's result for these pictures, handed to the screen as the picker returns it. */
    void pick(String... paths) {
        List<com.luck.picture.lib.entity.LocalMedia> media = new ArrayList<>();
        for (String p : paths) {
            com.luck.picture.lib.entity.LocalMedia m = new com.luck.picture.lib.entity.LocalMedia();
            m.setPath(p);
            media.add(m);
        }
        org.robolectric.Shadows.shadowOf(chat.get()).callOnActivityResult(com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST, android.app.Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(media));
    }

    /** Long-presses the row's bubble and picks this item of the menu. */
    void longPress(UIMessage m, String item) {
        content(m).performLongClick();
        org.robolectric.shadows.ShadowAlertDialog menu = org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        for (int i = 0; i < menu.getItems().length; i++)
            if (item.equals(menu.getItems()[i].toString())) menu.clickOnItem(i);
    }

    /** The provider's view of a row (MessageListAdapter: root, column, line, content frame). */
    View content(UIMessage m) {
        ViewGroup line = (ViewGroup) ((ViewGroup) ((ViewGroup) bubble(m)).getChildAt(1)).getChildAt(1);
        return ((ViewGroup) line.getChildAt(1)).getChildAt(0);
    }

    /** Selects the rows (long-press "更多" on the first, then ticks the others) and taps the multi-select bar's action of this word. */
    void select(String action, UIMessage... rows) {
        longPress(rows[0], "更多");
        for (int i = 1; i < rows.length; i++) Screens.click(bubble(rows[i]));
        ViewGroup ext = fragment().getView().findViewById(R.id.rc_extension);
        Screens.click(MediaSendTest.find(((ViewGroup) ext.getChildAt(3)).getChildAt(0), action));
    }

    /** The view of the latest popup (BasePopupWindow). */
    static View popup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A finger drag on the list that comes to rest, as AbsListView reports it to its scroll listener. */
    void scroll(boolean toTop) throws Exception {
        ListView list = list();
        java.lang.reflect.Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) f.get(list);
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        if (toTop) l.onScroll(list, 0, list.getChildCount(), list.getAdapter().getCount());
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A call of the message-state API (message/...) as a seed user, the way another client makes it. */
    static JsonObject state(int uid, String method, String form) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.base() + "message/" + method).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("UserId", "" + uid);
        http.setRequestProperty("Token", "im-" + uid);
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject();
    }

    static byte[] download(String url) throws Exception {
        return new java.net.URL(url).openStream().readAllBytes();
    }

    static String msgId(JsonObject ack) {
        return JsonParser.parseString(ack.getAsJsonObject("body").get("data").getAsString()).getAsJsonObject().get("msgId").getAsString();
    }

    /** The content JSON of the next private message relayed to the peer. */
    static JsonObject received(Peer p) throws InterruptedException {
        return JsonParser.parseString(frame(p, 15).getAsJsonObject("body").get("content").getAsString()).getAsJsonObject();
    }

    /** The next frame of this cmd that reaches the peer, while the app's main looper runs. */
    static JsonObject frame(Peer p, int cmd) throws InterruptedException {
        JsonObject[] f = new JsonObject[1];
        waitFor(() -> {
            for (JsonObject x; f[0] == null && (x = p.frames.poll()) != null; ) if (x.get("cmd").getAsInt() == cmd) f[0] = x;
            return f[0] != null;
        });
        return f[0];
    }

    @After
    public void closeChat() {
        if (chat != null) chat.pause().stop().destroy();
    }
}
