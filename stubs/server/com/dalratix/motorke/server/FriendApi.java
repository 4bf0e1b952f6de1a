// Part of the replacement backend: friends in the chat API (ChatApi): the friend list, finding users, friend
// requests and their answers, unblocking. Each change is told to the other user over the chat socket (cmd 17).
package com.dalratix.motorke.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FriendApi {

    static void register(MotorServer s, ChatSocket chat) {
        ChatState st = chat.state;
        s.store.users.addAll(st.users);
        s.on("api/friend_manage/friendList", c -> {
            int me = c.user().id;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : st.friendsOf(me)) {
                Store.User u = ConversationApi.user(s, id);
                Map<String, Object> m = card(chat, me, u);
                m.put("username", u.mobile);
                m.put("otherid", me);
                m.put("u_audit", 2);
                m.put("o_audit", 2);
                m.put("msg_disturb", 0);
                list.add(m);
            }
            return list;
        });
        s.on("api/user_info/lists", c -> {
            int me = c.user().id;
            String key = c.str("keyword").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User u : s.store.users)
                if (!key.isEmpty() && (u.nickname.contains(key) || u.mobile.equals(key) || String.valueOf(u.id).equals(key)))
                    list.add(card(chat, me, u));
            return list;
        });
        s.on("api/friend_manage/addFriend", c -> {
            int me = c.user().id;
            Store.User u = ConversationApi.user(s, c.num("userid", 0));
            if (u.id == me) throw new MotorServer.Refusal(0, "不能添加自己为好友");
            if (st.friendsOf(me).contains(u.id)) throw new MotorServer.Refusal(0, "你们已经是好友了");
            if (request(st, me, u.id) != null && request(st, me, u.id).state == 1) throw new MotorServer.Refusal(0, "已发送过好友申请，请等待对方验证");
            st.friendRequests.removeIf(r -> r.from == me && r.to == u.id);
            st.friendRequests.add(new ChatState.Request(me, u.id, 1));
            chat.notify(u.id, ChatSocket.notification(1, 1, u.id, me, c.user().nickname + " 请求添加你为好友", Map.of("type", 10000001)));
            return new LinkedHashMap<>();
        });
        s.on("api/friend_manage/auditList", c -> {
            int me = c.user().id;
            List<Map<String, Object>> list = new ArrayList<>();
            for (ChatState.Request r : st.friendRequests)
                if (r.to == me) {
                    Map<String, Object> m = card(chat, me, ConversationApi.user(s, r.from));
                    m.put("audit", r.state);
                    list.add(0, m);
                }
            return list;
        });
        s.on("api/friend_manage/updateAudit", c -> {
            int me = c.user().id, from = c.num("userid", 0), audit = c.num("audit", 0);
            ChatState.Request r = request(st, from, me);
            if (r == null || r.state != 1) throw new MotorServer.Refusal(0, "好友申请不存在");
            if (audit != 2 && audit != 3) throw new MotorServer.Refusal(0, "参数错误");
            r.state = audit;
            if (audit == 2) {
                st.friendsOf(me).add(from);
                st.friendsOf(from).add(me);
            }
            chat.notify(from, ChatSocket.notification(1, 1, from, me, c.user().nickname + (audit == 2 ? " 通过了你的好友申请" : " 拒绝了你的好友申请"), Map.of("type", audit == 2 ? 10000002 : 10000003)));
            return audit == 2 ? "已添加" : "已拒绝";
        });
        s.on("api/friend_manage/deleteAudit", c -> {
            int me = c.user().id, from = c.num("userid", 0);
            if (!st.friendRequests.removeIf(r -> r.from == from && r.to == me)) throw new MotorServer.Refusal(0, "好友申请不存在");
            return "ok";
        });
        s.on("api/friend_manage/delBlack", c -> {
            int me = c.user().id;
            Store.User u = ConversationApi.user(s, c.num("userid", 0));
            if (!st.blacklist.getOrDefault(me, new java.util.HashSet<>()).remove(u.id)) throw new MotorServer.Refusal(0, "对方不在黑名单中");
            chat.notify(u.id, ChatSocket.notification(1, 1, u.id, me, "", Map.of("type", 10000005)));
            return new LinkedHashMap<>();
        });
    }

    static ChatState.Request request(ChatState st, int from, int to) {
        for (ChatState.Request r : st.friendRequests) if (r.from == from && r.to == to) return r;
        return null;
    }

    /** 2 friends, 1 a request waiting, 3 refused, 4 strangers (as UserInfoBean.audit gives it). */
    static int audit(ChatState st, int me, int other) {
        if (st.friendsOf(me).contains(other)) return 2;
        ChatState.Request r = request(st, me, other);
        return r == null ? 4 : r.state;
    }

    /** A user as UserInfoBean.DataBean gives them to me. */
    static Map<String, Object> card(ChatSocket chat, int me, Store.User u) {
        ChatState st = chat.state;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.id);
        m.put("nickname", u.nickname);
        m.put("note", "");
        m.put("note_surname", "");
        m.put("u_note_surname", "");
        m.put("avatar", u.avatar);
        m.put("mobile", u.mobile);
        m.put("online", chat.isOnline(u.id) ? 1 : 0);
        m.put("last_login_time", u.last_login_time);
        m.put("audit", audit(st, me, u.id));
        m.put("other_audit", audit(st, u.id, me));
        m.put("type", st.blocked(me, u.id) ? 2 : 1);
        m.put("other_type", st.blocked(u.id, me) ? 2 : 1);
        m.put("kefu", u.kefu);
        return m;
    }
}
