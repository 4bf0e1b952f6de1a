package com.dalratix.motorke.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.common.net.socket.SocketModel;
import com.dalratix.library_datebase.DaoManager;
import com.dalratix.library_datebase.Database;
import com.dalratix.motorke.R;
import com.dalratix.motorke.Screens;
import com.dalratix.motorke.ServerTest;
import com.dalratix.motorke.common.activity.MainActivity;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.mine.fragment.MineFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhangke.websocket.WebSocketService;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.time.Instant;

import static org.junit.Assert.assertEquals;

/** The app signed in as one seed user, and other seed users on plain sockets that speak the app's frames. */
public abstract class ChatTest extends ServerTest {
    ActivityController<MainActivity> main;
    final List<Peer> peers = new ArrayList<>();

    /** The app's database outlives a test here: each test starts with no conversations or messages. */
    @Before
    public void emptyChatTables() {
        DaoManager.getInstance().getDaoSession().getConversationEntityDao().deleteAll();
        DaoManager.getInstance().getDaoSession().getMessageEntityDao().deleteAll();
    }

    /** Stores the login as LoginActivity does and starts MainActivity. */
    MainActivity start(int uid, String imToken) {
        UserInfo.setUserInfo(GsonUtils.fromJson("{\"token\":\"tk-" + uid + "\",\"user_id\":" + uid + ",\"im_token\":\"" + imToken + "\",\"java_token\":\"jt-" + uid + "\"}", UserInfo.class));
        Database.getInstance().setUser(uid + "");
        ChatConfig.getChatConfig().setTokenId(imToken, "jt-" + uid, uid + "");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Signs in, waits for the bind, and opens the 我的 tab. */
    MineFragment mine(int uid) throws InterruptedException {
        int fetched = server.chat.fetches(uid);
        start(uid, "im-" + uid);
        // bound, and what was waiting fetched (a message sent meanwhile would come twice: live and fetched)
        try {
            waitFor(() -> server.chat.isOnline(uid) && MainActivity.bindSuccess && server.chat.fetches(uid) > fetched);
        } catch (AssertionError e) {
            throw new AssertionError(uid + " not signed in: online " + server.chat.isOnline(uid) + ", fetches " + server.chat.fetches(uid) + " (before " + fetched
                    + "), app socket " + WebSocketService.state.get() + ", server sockets " + server.chat.getConnections().size() + ", refused binds " + MainActivity.bindCount, e);
        }
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.commonTabLayout)).getChildAt(0);
        Screens.click(tabs.getChildAt(3));
        for (Object f : main.get().getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) return (MineFragment) f;
        throw new AssertionError("no 我的 tab");
    }

    /** The conversation row of the 我的 tab whose name is shown as this, or null. */
    static View row(MineFragment f, String name) {
        RecyclerView list = list(f);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.userName);
            if (n != null && name.equals(n.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * The list as the window lays it out (in its scroll view, all rows): a layout of the test's own, at another size,
     * would be undone by the window's next layout, which puts every row back and closes a swipe menu opened meanwhile.
     */
    static RecyclerView list(MineFragment f) {
        ShadowLooper.idleMainLooper();
        return f.getView().findViewById(R.id.conversationRecycle);
    }

    /** The view of this id in a row, after the swipe that shows it when it lies in the row's swipe menu. */
    static View swiped(View row, int id) {
        View v = row.findViewById(id);
        for (View p = v; p != row; p = (View) p.getParent())
            if (p.getParent() instanceof SwipeLayout)
                for (Map.Entry<SwipeLayout.DragEdge, View> edge : ((SwipeLayout) p.getParent()).getDragEdgeMap().entrySet())
                    if (edge.getValue() == p) ((SwipeLayout) p.getParent()).open(false, edge.getKey());
        return v;
    }

    static String text(View row, int id) {
        TextView t = row.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    /** The names of the rows, top to bottom. */
    static List<String> names(MineFragment f) {
        RecyclerView list = list(f);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.userName);
            if (n != null) names.add(n.getText().toString());
        }
        return names;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The second user on its own socket, bound; a bind whose reply got lost on a loaded machine is tried again. */
    Peer peer(int uid) throws InterruptedException {
        for (int attempt = 1; ; attempt++) {
            Peer p = new Peer(uid);
            peers.add(p);
            p.connectBlocking();
            p.frame(2, new LinkedHashMap<>());
            Map<String, Object> bind = new LinkedHashMap<>();
            bind.put("userId", "motorke-app_" + uid);
            bind.put("data", new Gson().toJson(Map.of("appKey", "motorke-app", "token", "im-" + uid, "userId", "" + uid)));
            try {
                p.next(2);
                p.frame(5, bind);
                assertEquals(5, p.next(11).getAsJsonObject("body").get("cmd").getAsInt());
                return p;
            } catch (AssertionError e) {
                if (attempt == 3) throw e;
                p.close();
            }
        }
    }

    /** What the server still holds for the user as not acknowledged (message/getUnAckMsg): private and group messages. */
    static int unAcked(int uid) {
        try {
            return unAckedCount(uid);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int unAckedCount(int uid) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.base() + "message/getUnAckMsg").openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("UserId", "" + uid);
        http.setRequestProperty("Token", "im-" + uid);
        JsonObject data = JsonParser.parseString(new String(http.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject().getAsJsonObject("data");
        int n = data.getAsJsonArray("privateMessage").size();
        for (String g : data.getAsJsonObject("groupMessage").keySet()) n += data.getAsJsonObject("groupMessage").getAsJsonArray(g).size();
        return n;
    }

    /** A call of the chat API as a seed user, through the server's own handlers; returns the reply. */
    static JsonObject api(int uid, String... keyValues) throws Exception {
        Map<String, String> param = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) param.put(keyValues[i], keyValues[i + 1]);
        HttpURLConnection http = (HttpURLConnection) new URL(server.base() + "api/v1").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("token", "jt-" + uid);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("param=" + URLEncoder.encode(new Gson().toJson(param), "UTF-8")).getBytes("UTF-8"));
        }
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject();
    }

    @After
    public void stopApp() throws Exception {
        if (main != null) {
            for (Object f : main.get().getSupportFragmentManager().getFragments())
                if (EventBus.getDefault().isRegistered(f)) EventBus.getDefault().unregister(f);
            main.pause().stop().destroy();
        }
        for (Peer p : peers) p.closeBlocking();
    }

    /** Another user's socket, speaking the frames of the app's SocketModel. */
    static class Peer extends WebSocketClient {
        static final AtomicLong clock = new AtomicLong(Instant.now().toEpochMilli());
        final int uid;
        final BlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();

        Peer(int uid) {
            super(URI.create(server.chat.url()));
            this.uid = uid;
        }

        void frame(int cmd, Object body) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cmd", cmd);
            m.put("flags", 16);
            m.put("sessionId", 2);
            m.put("body", body);
            send(SocketModel.encodeStr(new Gson().toJson(m)));
        }

        /** Sends a private message (cmd 15) and returns the server's ack (cmd 11 or a refusal, cmd 10). */
        JsonObject sendPrivate(int to, int msgType, String msg, String groupId) throws InterruptedException {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("appKey", "motorke-app");
            c.put("toUserId", "" + to);
            c.put("fromUserId", "" + uid);
            c.put("msgType", "" + msgType);
            c.put("sendTime", clock.addAndGet(1000));
            c.put("msg", msg);
            c.put("extra", "{}");
            if (groupId != null) c.put("groupId", groupId);
            frame(15, Map.of("content", new Gson().toJson(c)));
            return next(11, 10);
        }

        JsonObject sendGroup(int group, String content, String extra) throws InterruptedException {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("appKey", "motorke-app");
            c.put("groupId", "" + group);
            c.put("fromUserId", "" + uid);
            c.put("contentType", "0");
            c.put("sendTime", "" + clock.addAndGet(1000));
            c.put("content", content);
            c.put("extra", extra);
            frame(21, new Gson().toJson(c));
            return next(11, 10);
        }

        /** The next frame with one of these cmds (others are skipped); fails after 30 s. */
        JsonObject next(int... cmds) throws InterruptedException {
            for (JsonObject f; (f = frames.poll(30, TimeUnit.SECONDS)) != null; )
                for (int cmd : cmds) if (f.get("cmd").getAsInt() == cmd) return f;
            throw new AssertionError("no frame " + cmds[0]);
        }

        @Override
        public void onMessage(String text) {
            frames.add(JsonParser.parseString(SocketModel.decode(text)).getAsJsonObject());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
