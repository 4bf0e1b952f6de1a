// Part of the replacement backend: the chat API calls that the conversation list needs (ChatApi, posted like the
// main API with the java token in a header): pinned conversations, a user's card, a group's info, dismissing and
// leaving a group.
package com.dalratix.motorke.server;

import java.util.ArrayList;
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
        s.on("api/user_info/search", c -> FriendApi.card(chat, c.user().id, user(s, c.num("user_id", 0))));
        s.on("api/groups/info", c -> GroupApi.info(s, chat, group(st, c), c.num("user_id", c.user().id)));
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
