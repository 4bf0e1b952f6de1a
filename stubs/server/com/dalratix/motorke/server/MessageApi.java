// Part of the replacement backend: the message-state API (the app's ApiService at signServer, paths message/*):
// what a user has not yet acknowledged, acknowledgements, read marks and the status queries. Form POSTs signed in
// by the headers UserId and Token (the im token); replies {"status":200,"msg":..,"data":..}.
package com.dalratix.motorke.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageApi {

    static void register(MotorServer s, ChatSocket chat) {
        s.route("/message/", ex -> serve(s, chat, ex));
    }

    static void serve(MotorServer s, ChatSocket chat, HttpExchange ex) throws IOException {
        Map<String, String> form = MotorServer.form(new String(MotorServer.read(ex.getRequestBody()), StandardCharsets.UTF_8));
        String method = ex.getRequestURI().getPath().substring("/message/".length());
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (s.store) {
            Store.User u = null;
            for (Store.User x : s.store.users)
                if (String.valueOf(x.id).equals(ex.getRequestHeaders().getFirst("UserId")) && x.im_token.equals(ex.getRequestHeaders().getFirst("Token")))
                    u = x;
            if (u == null) {
                reply.put("status", 401);
                reply.put("msg", "请先登录");
            } else {
                try {
                    if (method.equals("getUnAckMsg")) chat.fetches.merge(u.id, 1, Integer::sum);
                    reply.put("data", handle(chat.state, u.id, method, form));
                    reply.put("status", 200);
                    reply.put("msg", "ok");
                } catch (MotorServer.Refusal r) {
                    reply.put("status", r.code);
                    reply.put("msg", r.getMessage());
                }
            }
        }
        MotorServer.send(ex, 200, "application/json", s.gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static Object handle(ChatState st, int user, String method, Map<String, String> form) {
        String me = String.valueOf(user);
        List<String> ids = Arrays.asList(form.getOrDefault("msgIds", "").split(","));
        List<Map<String, Object>> status = new ArrayList<>();
        switch (method) {
            case "getUnAckMsg":
                List<ChatState.Private> privates = new ArrayList<>();
                for (ChatState.Private p : st.privates) if (p.toUserId.equals(me) && !p.acked) privates.add(p);
                Map<String, List<ChatState.GroupMsg>> groups = new LinkedHashMap<>();
                for (ChatState.GroupMsg m : st.groupMsgs) {
                    int g = Integer.parseInt(m.groupId);
                    if (st.level(g, user) >= 0 && !m.fromUserId.equals(me) && Long.parseLong(m.msgId) > st.groupAck(g, user))
                        groups.computeIfAbsent(m.groupId, k -> new ArrayList<>()).add(m);
                }
                Map<String, Object> unAck = new LinkedHashMap<>();
                unAck.put("privateMessage", privates);
                unAck.put("groupMessage", groups);
                return unAck;
            case "ackPrivateMsg":
            case "signPrivateMsg":
                for (ChatState.Private p : st.privates)
                    if (p.toUserId.equals(me) && ids.contains(p.msgId)) {
                        p.acked = true;
                        if (method.equals("signPrivateMsg")) p.signFlag = 1;
                    }
                return "ok";
            case "ackGroupMsgByBatch":
                for (String pair : form.getOrDefault("groupMsgId", "").split(",")) {
                    String[] gm = pair.split("_");
                    if (gm.length == 2 && !gm[1].isEmpty()) st.ackGroup(Integer.parseInt(gm[0]), user, Long.parseLong(gm[1]));
                }
                return "ok";
            case "signGroupMsg":
                ChatState.GroupMsg signed = st.groupMsg(form.getOrDefault("msgId", ""));
                if (signed != null && st.level(Integer.parseInt(signed.groupId), user) >= 0) {
                    if (!signed.fromUserId.equals(me) && signed.signedBy.add(user)) signed.signCount++;
                    st.ackGroup(Integer.parseInt(signed.groupId), user, Long.parseLong(signed.msgId));
                }
                return "ok";
            case "getPrivateMsgStatus":
                for (ChatState.Private p : st.privates)
                    if (ids.contains(p.msgId) && (p.fromUserId.equals(me) || p.toUserId.equals(me)))
                        status.add(Map.of("msgId", p.msgId, "signFlag", p.signFlag));
                return status;
            case "getGroupMsgStatus":
                for (ChatState.GroupMsg m : st.groupMsgs)
                    if (ids.contains(m.msgId) && m.groupId.equals(form.get("groupId")) && st.level(Integer.parseInt(m.groupId), user) >= 0)
                        status.add(Map.of("msgId", m.msgId, "signCount", m.signCount));
                return status;
        }
        throw new MotorServer.Refusal(404, "unknown method");
    }
}
