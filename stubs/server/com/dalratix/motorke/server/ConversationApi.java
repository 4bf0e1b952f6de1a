// Part of the replacement backend: the chat API calls that the conversation list needs (ChatApi, posted like the
// main API with the java token in a header): pinned conversations, a user's card, a group's info, dismissing and
// leaving a group.
package com.dalratix.motorke.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ConversationApi {

    static void register(MotorServer s, ChatSocket chat) {
        ChatState st = chat.state;
        s.on("api/top/selectTop", c -> st.tops.getOrDefault(c.user().id, new ArrayList<>()));
        s.on("api/top/updateTop", c -> {
            int other = c.num("other_id", 0), group = c.num("group_id", 0), status = c.num("top_status", 0);
            if (status != 1 && status != 2 || (other == 0) == (group == 0)) throw new MotorServer.Refusal(0, "参数错误");
            if (group != 0 && st.level(group, c.user().id) < 0) throw new MotorServer.Refusal(0, "群不存在");
            List<ChatState.Top> tops = st.tops.computeIfAbsent(c.user().id, k -> new ArrayList<>());
            tops.removeIf(t -> t.other_id == other && t.group_id == group);
            ChatState.Top t = new ChatState.Top();
            t.other_id = other;
            t.group_id = group;
            t.top_status = status;
            t.top_time = System.currentTimeMillis();
            tops.add(t);
            return status == 2 ? "置顶成功" : "取消置顶成功";
        });
        s.on("api/user_info/search", c -> {
            int me = c.user().id;
            Store.User u = user(s, c.num("user_id", 0));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", u.id);
            m.put("nickname", u.nickname);
            m.put("avatar", u.avatar);
            m.put("mobile", u.mobile);
            m.put("online", chat.isOnline(u.id) ? 1 : 0);
            boolean friends = st.friendsOf(me).contains(u.id);
            m.put("audit", friends ? 2 : 0);
            m.put("other_audit", friends ? 2 : 0);
            m.put("type", st.blocked(me, u.id) ? 2 : 1);
            m.put("other_type", st.blocked(u.id, me) ? 2 : 1);
            return m;
        });
        s.on("api/groups/info", c -> {
            ChatState.Group g = group(st, c);
            int uid = c.num("user_id", c.user().id);
            Store.User u = user(s, uid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(g.id));
            m.put("group_name", g.name);
            m.put("avatar", g.avatar);
            m.put("avatar_status", g.avatar_status);
            m.put("master_id", g.master);
            m.put("num", g.members.size());
            m.put("notice", g.notice);
            m.put("total_ban", g.total_ban);
            m.put("user_ban", g.banned.contains(uid) ? 1 : 0);
            m.put("createtime", g.createtime);
            m.put("user_level", st.level(g.id, uid));
            m.put("user_member_id", String.valueOf(uid));
            m.put("user_nick", u.nickname);
            m.put("user_avatar", u.avatar);
            return m;
        });
        s.on("api/groups/del", c -> {
            ChatState.Group g = group(st, c);
            int me = c.user().id;
            if (st.level(g.id, me) != ChatState.MASTER) throw new MotorServer.Refusal(0, "只有群主可以解散群");
            st.groups.remove(g.id);
            for (int member : g.members.keySet())
                if (member != me) chat.notify(member, ChatSocket.notification(1, 2, g.id, me, "群已解散", Map.of("type", 20000010, "groupId", String.valueOf(g.id))));
            return "ok";
        });
        s.on("api/group_member/remove", c -> {
            ChatState.Group g = group(st, c);
            int me = c.user().id, level = st.level(g.id, me);
            List<Integer> gone = new ArrayList<>();
            if (c.str("uids").isEmpty()) {
                if (level < 0) throw new MotorServer.Refusal(0, "你不在群内");
                if (level == ChatState.MASTER) throw new MotorServer.Refusal(0, "群主不能退出，请解散群");
                gone.add(me);
            } else {
                for (String id : c.str("uids").split(",")) {
                    int uid = Integer.parseInt(id.trim());
                    if (st.level(g.id, uid) < 0) continue;
                    if (st.level(g.id, uid) >= level) throw new MotorServer.Refusal(0, "没有权限");
                    gone.add(uid);
                }
            }
            for (int uid : gone) {
                st.leave(g, uid);
                String text = user(s, uid).nickname + (uid == me ? " 退出了群聊" : " 被移出了群聊");
                List<Integer> told = new ArrayList<>(g.members.keySet());
                if (uid != me) told.add(uid);
                for (int member : told)
                    chat.notify(member, ChatSocket.notification(2, 2, g.id, uid, text, Map.of("type", 20000006, "userId", String.valueOf(uid))));
            }
            return "ok";
        });
    }

    static Store.User user(MotorServer s, int id) {
        for (Store.User u : s.store.users) if (u.id == id) return u;
        throw new MotorServer.Refusal(0, "用户不存在");
    }

    static ChatState.Group group(ChatState st, MotorServer.Call c) {
        ChatState.Group g = st.groups.get(c.num("group_id", 0));
        if (g == null) throw new MotorServer.Refusal(0, "群不存在");
        return g;
    }
}
