// Part of the replacement backend: groups in the chat API (ChatApi): creating, listing, finding and editing groups,
// members and their settings, joining (with a manager's confirmation when the group asks for it), managers, mutes.
// The members are told of each change over the chat socket (cmd 17, the codes 2000000x of the app's DbModel).
package com.dalratix.motorke.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GroupApi {

    static void register(MotorServer s, ChatSocket chat) {
        ChatState st = chat.state;
        s.on("api/groups/create", c -> {
            Store.User me = c.user();
            if (c.str("group_name").trim().isEmpty()) throw new MotorServer.Refusal(0, "请输入群名称");
            ChatState.Group g = new ChatState.Group();
            g.id = st.groups.keySet().stream().mapToInt(Integer::intValue).max().orElse(2000) + 1;
            g.name = c.str("group_name").trim();
            g.avatar = c.str("avator");
            g.background = c.str("backgroud_imag");
            g.avatar_status = c.num("avatar_status", 1);
            g.master = me.id;
            g.createtime = System.currentTimeMillis() / 1000;
            st.groups.put(g.id, g);
            st.join(g, me.id, ChatState.MASTER);
            for (int uid : ids(c.str("uids"))) {
                if (!st.friendsOf(me.id).contains(uid)) continue;
                st.join(g, uid, ChatState.MEMBER);
                chat.notify(uid, ChatSocket.notification(1, 2, g.id, me.id, me.nickname + " 邀请你加入了群聊 " + g.name, Map.of("type", 20000008, "groupId", String.valueOf(g.id))));
            }
            return info(s, chat, g, me.id);
        });
        s.on("api/groups/lists", c -> {
            int me = c.user().id;
            List<Map<String, Object>> list = new ArrayList<>();
            for (ChatState.Group g : st.groups.values()) if (g.members.containsKey(me)) list.add(info(s, chat, g, me));
            return list;
        });
        s.on("api/groups/search", c -> {
            String key = c.str("keyword").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (ChatState.Group g : st.groups.values())
                if (!key.isEmpty() && (g.name.contains(key) || String.valueOf(g.id).equals(key))) list.add(info(s, chat, g, c.user().id));
            return list;
        });
        s.on("/api/groups/rand", c -> {
            int me = c.user().id;
            List<Map<String, Object>> all = new ArrayList<>(), here = new ArrayList<>();
            for (ChatState.Group g : st.groups.values()) {
                if (g.members.containsKey(me)) continue;
                all.add(info(s, chat, g, me));
                if (!g.location.isEmpty() && g.location.equals(c.str("city"))) here.add(info(s, chat, g, me));
            }
            java.util.Collections.shuffle(all);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("randList", all.subList(0, Math.min(10, all.size())));
            m.put("randListFromLocation", here);
            return m;
        });
        s.on("/api/groups/listByLocation", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (ChatState.Group g : st.groups.values())
                if (!g.location.isEmpty() && (g.location.equals(c.str("location")) || g.location.equals(c.str("location") + "市")))
                    list.add(info(s, chat, g, c.user().id));
            int size = Math.max(1, c.num("size", 20)), from = Math.min(list.size(), c.num("page", 0) * size);
            return Map.of("list", list.subList(from, Math.min(list.size(), from + size)));
        });
        s.on("api/groups/edit", c -> {
            ChatState.Group g = ConversationApi.group(st, c);
            Store.User me = c.user();
            if (st.level(g.id, me.id) < ChatState.MANAGER) throw new MotorServer.Refusal(0, "没有权限");
            String text;
            if (c.param.has("title")) {
                if (c.str("title").trim().isEmpty()) throw new MotorServer.Refusal(0, "请输入群名称");
                g.name = c.str("title").trim();
                text = me.nickname + " 修改群名为 " + g.name;
            } else if (c.param.has("notice")) {
                g.notice = c.str("notice");
                text = me.nickname + " 修改了群公告";
            } else {
                g.avatar = c.str("avatar");
                g.avatar_status = 2;
                text = me.nickname + " 修改了群头像";
            }
            tell(chat, g, me.id, text, Map.of("type", 20000007));
            return "ok";
        });
        s.on("api/group_member/lists", c -> {
            ChatState.Group g = ConversationApi.group(st, c);
            int me = c.user().id;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int uid : g.members.keySet()) list.add(member(s, chat, g, me, uid));
            list.sort((a, b) -> (int) b.get("level") - (int) a.get("level"));
            return list.subList(0, Math.min(list.size(), Math.max(1, c.num("size", 20))));
        });
        s.on("api/group_member/join", c -> {
            ChatState.Group g = ConversationApi.group(st, c);
            Store.User me = c.user();
            int level = st.level(g.id, me.id);
            List<Integer> who = c.str("uids").isEmpty() ? List.of(me.id) : ids(c.str("uids"));
            if (!c.str("uids").isEmpty() && (level < 0 || level == ChatState.MEMBER && g.member_invite == 0))
                throw new MotorServer.Refusal(0, "没有邀请权限");
            if (c.str("uids").isEmpty() && level >= 0) throw new MotorServer.Refusal(0, "你已在群内");
            boolean confirm = g.auto_confirm_invite == 0 && level < ChatState.MANAGER;
            for (int uid : who) {
                ConversationApi.user(s, uid);
                if (st.level(g.id, uid) >= 0) continue;
                g.requests.removeIf(r -> r.to == uid);
                if (confirm) {
                    g.requests.add(new ChatState.Request(me.id, uid, 2));
                    for (int m : g.members.keySet())
                        if (g.members.get(m) >= ChatState.MANAGER)
                            chat.notify(m, ChatSocket.notification(1, 2, g.id, uid, "", Map.of("type", 20000008, "groupId", String.valueOf(g.id))));
                } else {
                    g.requests.add(new ChatState.Request(me.id, uid, 0));
                    admit(s, chat, g, uid);
                }
            }
            return confirm ? "等待群主或管理员审核" : "已加入";
        });
        s.on("api/group_member/setOnline", c -> {
            ChatState.Group g = ConversationApi.group(st, c);
            int me = c.user().id;
            if (st.level(g.id, me) < 0) throw new MotorServer.Refusal(0, "你不在群内");
            for (String key : new String[]{"online_state", "save_group", "msg_disturb"})
                if (c.param.has(key)) g.prefs.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(key, c.str(key));
            return "ok";
        });
        s.on("api/group_member/nickname", c -> {
            ChatState.Group g = ConversationApi.group(st, c);
            int me = c.user().id;
            if (st.level(g.id, me) < 0) throw new MotorServer.Refusal(0, "你不在群内");
            Map<String, String> p = g.prefs.computeIfAbsent(me, k -> new LinkedHashMap<>());
            p.put("nick", c.str("nick"));
            p.put("surname", c.str("surname"));
            return "ok";
        });
        s.on("api/group_member/invite", c -> {
            int me = c.user().id;
            List<Map<String, Object>> list = new ArrayList<>();
            for (ChatState.Group g : st.groups.values()) {
                if (st.level(g.id, me) < ChatState.MANAGER) continue;
                for (ChatState.Request r : g.requests) {
                    Store.User u = ConversationApi.user(s, r.to), by = ConversationApi.user(s, r.from);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("avatar", u.avatar);
                    m.put("user_id", u.id);
                    m.put("group_id", g.id);
                    m.put("phone", u.mobile);
                    m.put("group_name", g.name);
                    m.put("nickname", u.nickname);
                    m.put("surname", "");
                    m.put("confirm_invite", r.state);
                    m.put("invite_uid", by.id);
                    m.put("invite_name", r.from == r.to ? "" : by.nickname);
                    m.put("group_avatar", g.avatar);
                    m.put("group_avatar_status", g.avatar_status);
                    list.add(0, m);
                }
            }
            return list;
        });
        s.on("api/group_member/deleteAudit", c -> {
            ChatState.Group g = ConversationApi.group(st, c);
            if (st.level(g.id, c.user().id) < ChatState.MANAGER) throw new MotorServer.Refusal(0, "没有权限");
            g.requests.removeIf(r -> r.to == c.num("otherid", 0));
            return "ok";
        });
        s.on("api/group_manager/confirm", c -> {
            ChatState.Group g = ConversationApi.group(st, c);
            if (st.level(g.id, c.user().id) < ChatState.MANAGER) throw new MotorServer.Refusal(0, "没有权限");
            int uid = c.num("user_id", 0);
            ChatState.Request r = g.requests.stream().filter(x -> x.to == uid && x.state == 2).findFirst().orElse(null);
            if (r == null) throw new MotorServer.Refusal(0, "申请不存在");
            r.state = c.str("type").equals("0") ? 0 : 1;
            if (r.state == 0) admit(s, chat, g, uid);
            return true;
        });
        s.on("api/group_manager/profile", c -> {
            ChatState.Group g = ConversationApi.group(st, c);
            int me = c.user().id;
            if (st.level(g.id, me) < ChatState.MANAGER) throw new MotorServer.Refusal(0, "没有权限");
            if (!c.str("member_invite").isEmpty()) g.member_invite = c.num("member_invite", 1);
            if (!c.str("auto_confirm_invite").isEmpty()) g.auto_confirm_invite = c.num("auto_confirm_invite", 1);
            if (!c.str("total_ban").isEmpty() && c.num("total_ban", 0) != g.total_ban) {
                g.total_ban = c.num("total_ban", 0);
                tell(chat, g, me, g.total_ban == 1 ? "群主开启了全员禁言" : "群主关闭了全员禁言", Map.of("type", g.total_ban == 1 ? 20000002 : 20000001));
            }
            return "ok";
        });
        s.on("api/group_manager/add", c -> manager(s, chat, c, ChatState.MANAGER));
        s.on("api/group_manager/remove", c -> manager(s, chat, c, ChatState.MEMBER));
        s.on("api/group_gag/lists", c -> {
            ChatState.Group g = ConversationApi.group(st, c);
            int me = c.user().id;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int uid : g.members.keySet())
                if (c.num("gag_type", 2) == 2 ? g.members.get(uid) < st.level(g.id, me) && !g.banned.contains(uid) : g.banned.contains(uid))
                    list.add(member(s, chat, g, me, uid));
            return list;
        });
        s.on("api/group_gag/add", c -> mute(s, chat, c, true));
        s.on("api/group_gag/del", c -> mute(s, chat, c, false));
    }

    static Object manager(MotorServer s, ChatSocket chat, MotorServer.Call c, int level) {
        ChatState st = chat.state;
        ChatState.Group g = ConversationApi.group(st, c);
        int me = c.user().id, uid = c.num("manager_uid", 0);
        if (st.level(g.id, me) != ChatState.MASTER) throw new MotorServer.Refusal(0, "只有群主可以设置管理员");
        if (st.level(g.id, uid) < 0 || uid == me) throw new MotorServer.Refusal(0, "该用户不是群成员");
        g.members.put(uid, level);
        String name = ConversationApi.user(s, uid).nickname;
        tell(chat, g, me, name + (level == ChatState.MANAGER ? " 被设为管理员" : " 被取消管理员"), Map.of("type", level == ChatState.MANAGER ? 20000011 : 20000012, "userId", List.of(String.valueOf(uid))));
        return "ok";
    }

    static Object mute(MotorServer s, ChatSocket chat, MotorServer.Call c, boolean on) {
        ChatState st = chat.state;
        ChatState.Group g = ConversationApi.group(st, c);
        int me = c.user().id, uid = c.num("user_id", 0), level = st.level(g.id, uid);
        if (level < 0) throw new MotorServer.Refusal(0, "该用户不是群成员");
        if (level >= st.level(g.id, me)) throw new MotorServer.Refusal(0, "没有权限");
        if (on) g.banned.add(uid);
        else g.banned.remove(uid);
        String name = ConversationApi.user(s, uid).nickname;
        tell(chat, g, me, name + (on ? " 被禁言" : " 被解除禁言"), Map.of("type", on ? 20000003 : 20000004, "userId", String.valueOf(uid), "level", level));
        return true;
    }

    /** Makes the user a member and tells the group. */
    static void admit(MotorServer s, ChatSocket chat, ChatState.Group g, int uid) {
        chat.state.join(g, uid, ChatState.MEMBER);
        tell(chat, g, uid, ConversationApi.user(s, uid).nickname + " 加入了群聊", Map.of("type", 20000005, "userId", String.valueOf(uid), "level", ChatState.MEMBER));
    }

    /** An info line (cmd 17, stored by the app) to every member of the group. */
    static void tell(ChatSocket chat, ChatState.Group g, int source, String text, Map<String, Object> extra) {
        for (int m : g.members.keySet()) chat.notify(m, ChatSocket.notification(2, 2, g.id, source, text, extra));
    }

    static List<Integer> ids(String csv) {
        List<Integer> ids = new ArrayList<>();
        for (String id : csv.split(",")) if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
        return ids;
    }

    /** The group as GroupMessage gives it; the user_* keys describe uid in it. */
    static Map<String, Object> info(MotorServer s, ChatSocket chat, ChatState.Group g, int uid) {
        ChatState st = chat.state;
        Store.User u = ConversationApi.user(s, uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(g.id));
        m.put("group_name", g.name);
        m.put("avatar", g.avatar);
        m.put("avatar_status", g.avatar_status);
        m.put("background_imag", g.background);
        m.put("master_id", g.master);
        m.put("num", g.members.size());
        m.put("notice", g.notice);
        m.put("location", g.location);
        m.put("member_invite", g.member_invite);
        m.put("auto_confirm_invite", g.auto_confirm_invite);
        m.put("total_ban", g.total_ban);
        m.put("user_ban", g.banned.contains(uid) ? 1 : 0);
        m.put("createtime", g.createtime);
        m.put("user_level", st.level(g.id, uid));
        m.put("user_member_id", String.valueOf(uid));
        m.put("user_nick", st.pref(g, uid, "nick").isEmpty() ? u.nickname : st.pref(g, uid, "nick"));
        m.put("user_surname", st.pref(g, uid, "surname"));
        m.put("user_avatar", u.avatar);
        m.put("user_online", Integer.parseInt(st.pref(g, uid, "online_state")));
        m.put("user_save_group", Integer.parseInt(st.pref(g, uid, "save_group")));
        m.put("user_msg_disturb", Integer.parseInt(st.pref(g, uid, "msg_disturb")));
        return m;
    }

    /** A member as GroupMembersList gives them to me. */
    static Map<String, Object> member(MotorServer s, ChatSocket chat, ChatState.Group g, int me, int uid) {
        ChatState st = chat.state;
        Store.User u = ConversationApi.user(s, uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", uid);
        m.put("nickname", u.nickname);
        m.put("surname", "");
        m.put("nick", st.pref(g, uid, "nick"));
        m.put("nick_surname", st.pref(g, uid, "surname"));
        m.put("avatar", u.avatar);
        m.put("level", g.members.get(uid));
        m.put("online", chat.isOnline(uid) && st.pref(g, uid, "online_state").equals("1") ? 1 : 0);
        m.put("phone", u.mobile);
        return m;
    }
}
