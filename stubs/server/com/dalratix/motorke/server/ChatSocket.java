// Part of the replacement backend: the chat WebSocket (Java-WebSocket) on its own local port. Every frame is
// encrypted with the app's own codec (SocketModel). It binds users by their im token, assigns message ids, stores
// and acknowledges messages, relays them to the receiver's or the group's other members' sockets, and pushes
// notifications (cmd 17).
package com.dalratix.motorke.server;

import com.dalratix.library_chat.common.net.socket.SocketModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

public class ChatSocket extends WebSocketServer {
    final MotorServer server;
    public final ChatState state = ChatState.load();
    final Gson gson = new Gson();
    final Set<WebSocket> shaken = new HashSet<>();
    final Map<WebSocket, Integer> bound = new HashMap<>();
    /** user id → the socket of their latest login */
    final Map<Integer, WebSocket> online = new HashMap<>();
    /** user id → heartbeats received */
    final Map<Integer, Integer> beats = new HashMap<>();
    /** user id → getUnAckMsg calls answered */
    final Map<Integer, Integer> fetches = new HashMap<>();
    final CountDownLatch started = new CountDownLatch(1);

    ChatSocket(MotorServer server) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.server = server;
        setReuseAddr(true);
    }

    /** Starts the socket and registers the message-state API and the chat API beside it. */
    static ChatSocket register(MotorServer s) {
        ChatSocket chat = new ChatSocket(s);
        chat.start();
        try {
            chat.started.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        MessageApi.register(s, chat);
        ConversationApi.register(s, chat);
        FriendApi.register(s, chat);
        GroupApi.register(s, chat);
        return chat;
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort() + "/ws";
    }

    public boolean isOnline(int userId) {
        synchronized (server.store) {
            return online.containsKey(userId);
        }
    }

    public int heartbeats(int userId) {
        synchronized (server.store) {
            return beats.getOrDefault(userId, 0);
        }
    }

    public int fetches(int userId) {
        synchronized (server.store) {
            return fetches.getOrDefault(userId, 0);
        }
    }

    /**
     * Pushes a notification (cmd 17) to the user's socket; the keys are NotificationInfoBean's (notificationType
     * 1 event | 2 info line | 3 recall notice, conversationType 1 | 2 group, targetId, sourceId, content, extra
     * as a JSON string). msgId and sendTime are filled in when missing. False when the user is offline.
     */
    public boolean notify(int userId, Map<String, Object> notification) {
        synchronized (server.store) {
            notification.putIfAbsent("msgId", state.nextMsgId());
            notification.putIfAbsent("sendTime", System.currentTimeMillis());
            return send(online.get(userId), 17, notification);
        }
    }

    /** A notification in NotificationInfoBean's shape; extra holds at least the event's type code. */
    public static Map<String, Object> notification(int notificationType, int conversationType, Object targetId, Object sourceId, String content, Map<String, Object> extra) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("notificationType", notificationType);
        m.put("conversationType", conversationType);
        m.put("targetId", String.valueOf(targetId));
        m.put("sourceId", String.valueOf(sourceId));
        m.put("content", content);
        m.put("extra", new Gson().toJson(extra));
        return m;
    }

    boolean send(WebSocket socket, int cmd, Object body) {
        if (socket == null || !socket.isOpen()) return false;
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("cmd", cmd);
        frame.put("flags", 16);
        frame.put("sessionId", cmd);
        frame.put("body", body);
        socket.send(SocketModel.encodeStr(gson.toJson(frame)));
        return true;
    }

    static Map<String, Object> reply(int cmd, String data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cmd", cmd);
        m.put("data", data);
        return m;
    }

    String ack(String msgId, long sendTime) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msgId", msgId);
        m.put("sendTime", sendTime);
        return gson.toJson(m);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject frame = JsonParser.parseString(SocketModel.decode(text)).getAsJsonObject();
        JsonElement body = frame.get("body");
        synchronized (server.store) {
            Integer user = bound.get(conn);
            switch (frame.get("cmd").getAsInt()) {
                case 2:
                    // one handshake per connection: the app shakes hands both when its service binds and when it connects
                    if (shaken.add(conn)) send(conn, 2, new HashMap<>());
                    break;
                case 5:
                    bind(conn, JsonParser.parseString(body.getAsJsonObject().get("data").getAsString()).getAsJsonObject());
                    break;
                case 1:
                    if (user != null) beats.merge(user, 1, Integer::sum);
                    break;
                case 15:
                    if (user != null) sendPrivate(conn, user, JsonParser.parseString(body.getAsJsonObject().get("content").getAsString()).getAsJsonObject());
                    break;
                case 21:
                    if (user != null) sendGroup(conn, user, JsonParser.parseString(body.getAsString()).getAsJsonObject());
                    break;
            }
        }
    }

    /** A bind with the user's im token; a later login of the same user kicks the earlier socket (cmd 13). */
    void bind(WebSocket conn, JsonObject data) {
        Store.User u = null;
        for (Store.User x : server.store.users)
            if (String.valueOf(x.id).equals(data.get("userId").getAsString()) && x.im_token != null && x.im_token.equals(data.get("token").getAsString()))
                u = x;
        if (u == null || !server.store.appKey.equals(data.get("appKey").getAsString())) {
            send(conn, 10, reply(5, ""));
            conn.close(1000, "bind refused");
            return;
        }
        WebSocket earlier = online.put(u.id, conn);
        if (earlier != null && earlier != conn) {
            bound.remove(earlier);
            send(earlier, 13, reply(13, ""));
        }
        bound.put(conn, u.id);
        u.last_login_time = System.currentTimeMillis() / 1000;
        send(conn, 11, reply(5, ""));
    }

    void sendPrivate(WebSocket conn, int from, JsonObject c) {
        ChatState.Private p = new ChatState.Private();
        p.fromUserId = String.valueOf(from);
        p.toUserId = c.get("toUserId").getAsString();
        p.msgType = c.get("msgType").getAsInt();
        p.msg = c.has("msg") ? c.get("msg").getAsString() : "";
        p.extra = c.has("extra") ? c.get("extra").getAsString() : null;
        p.groupId = c.has("groupId") ? c.get("groupId").getAsString() : null;
        p.sendTime = c.get("sendTime").getAsLong();
        int to = Integer.parseInt(p.toUserId);
        boolean known = false;
        for (Store.User x : server.store.users) known |= x.id == to;
        if (!known || state.blocked(to, from)) {
            send(conn, 10, reply(15, ack("", p.sendTime)));
            return;
        }
        p.msgId = state.nextMsgId();
        if (p.msgType == 21) {
            ChatState.Private original = state.privateMsg(p.msg);
            // in a secret chat the receiver's copy destructs and is recalled too
            if (original != null && (original.fromUserId.equals(p.fromUserId) || "1".equals(original.groupId) && original.toUserId.equals(p.fromUserId))) {
                state.privates.remove(original);
                notify(to, notification(3, 1, to, from, "对方撤回了一条消息", Map.of("type", 21)));
            }
        }
        state.privates.add(p);
        send(conn, 11, reply(15, ack(p.msgId, p.sendTime)));
        Map<String, Object> body = new HashMap<>();
        body.put("content", gson.toJson(p));
        send(online.get(to), 15, body);
    }

    void sendGroup(WebSocket conn, int from, JsonObject c) {
        ChatState.GroupMsg m = new ChatState.GroupMsg();
        m.groupId = c.get("groupId").getAsString();
        m.fromUserId = String.valueOf(from);
        m.contentType = c.get("contentType").getAsInt();
        m.content = c.has("content") ? c.get("content").getAsString() : "";
        m.extra = c.has("extra") ? c.get("extra").getAsString() : null;
        m.sendTime = c.get("sendTime").getAsLong();
        ChatState.Group g = state.groups.get(Integer.parseInt(m.groupId));
        int level = state.level(Integer.parseInt(m.groupId), from);
        if (level < 0 || g.banned.contains(from) || g.total_ban == 1 && level < ChatState.MANAGER) {
            send(conn, 10, reply(21, ack("", m.sendTime)));
            return;
        }
        m.msgId = state.nextMsgId();
        if (m.contentType == 21) state.groupMsgs.removeIf(x -> x.msgId.equals(m.content) && x.fromUserId.equals(m.fromUserId));
        state.groupMsgs.add(m);
        state.ackGroup(g.id, from, Long.parseLong(m.msgId));
        send(conn, 11, reply(21, ack(m.msgId, m.sendTime)));
        for (int member : g.members.keySet())
            if (member != from) send(online.get(member), 21, m);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (server.store) {
            shaken.remove(conn);
            Integer user = bound.remove(conn);
            if (user != null) {
                online.remove(user, conn);
                ConversationApi.user(server, user).last_login_time = System.currentTimeMillis() / 1000;
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
        // Java-WebSocket's selector sets a connection back to reading once it has written its queue, and can do so just after
        // another thread queued a frame and asked for writing (a reply next to a ping or a relay): that frame then waits
        // unsent. Ask again for each connection whose queue still holds frames.
        new Timer("chat-flush", true).schedule(new TimerTask() {
            @Override
            public void run() {
                for (WebSocket c : getConnections())
                    if (!((WebSocketImpl) c).outQueue.isEmpty()) onWriteDemand(c);
            }
        }, 100, 100);
        started.countDown();
    }
}
