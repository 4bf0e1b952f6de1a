// Part of the replacement backend: the chat's state (friendships, blacklists, groups with their members and
// roles, stored messages with their delivery and read marks, pinned conversations), seeded from seed-chat.json.
package com.dalratix.motorke.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatState {
    /** A member's level in a group, as GroupMessage.user_level gives it (-1 = not a member). */
    public static final int MEMBER = 0, MANAGER = 1, MASTER = 2;

    public static class Group {
        public int id;
        public String name;
        public String avatar = "";
        public int avatar_status = 1;
        public String notice = "";
        public String background = "";
        public String location = "";
        public int master;
        public int total_ban;
        /** 1: members may invite; 0: only managers */
        public int member_invite = 1;
        /** 0: a join waits for a manager's confirmation */
        public int auto_confirm_invite = 1;
        public long createtime;
        /** user id → level */
        public Map<Integer, Integer> members = new LinkedHashMap<>();
        /** muted members */
        public Set<Integer> banned = new HashSet<>();
        /** member id → their settings in the group (nick, surname, online_state, save_group, msg_disturb) */
        public Map<Integer, Map<String, String>> prefs = new LinkedHashMap<>();
        /** requests to join (to = the user, from = who invited them, or themselves) */
        public List<Request> requests = new ArrayList<>();
    }

    /** A friend request (from → to, state = audit: 1 waiting, 2 accepted, 3 refused) or a request to join a group
     *  (state = confirm_invite: 2 waiting, 0 added, 1 refused). */
    public static class Request {
        public int from;
        public int to;
        public int state;

        Request(int from, int to, int state) {
            this.from = from;
            this.to = to;
            this.state = state;
        }
    }

    /** A private (or secret, groupId "1") message; the keys are PrivateMessageBean's. */
    public static class Private {
        public String msgId;
        public int msgType;
        public String msg;
        public String extra;
        public String fromUserId;
        public String toUserId;
        public String groupId;
        public long sendTime;
        public int signFlag;
        transient boolean acked;
    }

    /** A group message; the keys are GroupMessageBean's. */
    public static class GroupMsg {
        public String msgId;
        public String groupId;
        public String fromUserId;
        public int contentType;
        public String content;
        public String extra;
        public long sendTime;
        public int signCount;
        transient Set<Integer> signedBy = new HashSet<>();
    }

    public static class Top {
        public int other_id;
        public int group_id;
        public int top_status;
        public long top_time;
    }

    /** user id → the ids of their friends (kept both ways) */
    public Map<Integer, Set<Integer>> friends = new LinkedHashMap<>();
    /** user id → the ids that user has blocked */
    public Map<Integer, Set<Integer>> blacklist = new LinkedHashMap<>();
    public Map<Integer, Group> groups = new LinkedHashMap<>();
    public List<Request> friendRequests = new ArrayList<>();
    /** users of the chat's own (joined to the store's users at the start) */
    List<Store.User> users = new ArrayList<>();
    public transient List<Private> privates = new ArrayList<>();
    public transient List<GroupMsg> groupMsgs = new ArrayList<>();
    /** "groupId_userId" → the last group msgId that user acknowledged */
    transient Map<String, Long> groupAcks = new LinkedHashMap<>();
    /** user id → their pinned (or unpinned) conversations */
    transient Map<Integer, List<Top>> tops = new LinkedHashMap<>();
    transient long lastMsgId = 1000;

    static ChatState load() {
        ChatState s = new Gson().fromJson(new InputStreamReader(ChatState.class.getResourceAsStream("seed-chat.json"), StandardCharsets.UTF_8), ChatState.class);
        s.privates = new ArrayList<>();
        s.groupMsgs = new ArrayList<>();
        s.groupAcks = new LinkedHashMap<>();
        s.tops = new LinkedHashMap<>();
        s.lastMsgId = 1000;
        return s;
    }

    String nextMsgId() {
        return String.valueOf(++lastMsgId);
    }

    public Set<Integer> friendsOf(int user) {
        return friends.computeIfAbsent(user, k -> new HashSet<>());
    }

    public boolean blocked(int by, int user) {
        return blacklist.getOrDefault(by, new HashSet<>()).contains(user);
    }

    /** The member's level, or -1 when the user is not in the group (or the group is gone). */
    public int level(int groupId, int user) {
        Group g = groups.get(groupId);
        return g == null ? -1 : g.members.getOrDefault(user, -1);
    }

    /** Adds a member; the group's earlier messages are not delivered to them. */
    public void join(Group g, int user, int level) {
        g.members.put(user, level);
        groupAcks.put(g.id + "_" + user, lastMsgId);
    }

    public void leave(Group g, int user) {
        g.members.remove(user);
        g.banned.remove(user);
        g.prefs.remove(user);
        groupAcks.remove(g.id + "_" + user);
    }

    /** A member's setting in the group; by default online, saved to the contacts and not muted. */
    public String pref(Group g, int user, String key) {
        return g.prefs.getOrDefault(user, Map.of()).getOrDefault(key, key.equals("nick") || key.equals("surname") ? "" : key.equals("msg_disturb") ? "0" : "1");
    }

    Private privateMsg(String msgId) {
        for (Private p : privates) if (p.msgId.equals(msgId)) return p;
        return null;
    }

    GroupMsg groupMsg(String msgId) {
        for (GroupMsg m : groupMsgs) if (m.msgId.equals(msgId)) return m;
        return null;
    }

    long groupAck(int groupId, int user) {
        return groupAcks.getOrDefault(groupId + "_" + user, 0L);
    }

    void ackGroup(int groupId, int user, long msgId) {
        if (msgId > groupAck(groupId, user)) groupAcks.put(groupId + "_" + user, msgId);
    }
}
