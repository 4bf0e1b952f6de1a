/*
 * Robolectric tests of group management, driven through the contacts screen, the group list, the
 * info screen and a group's page. They check the outcome in the test server's shared ChatState.
 * The tests cover creating a group with members, avatar and background. They also cover the list's
 * remove, do-not-disturb and delete-and-exit actions, editing name, notice, nickname and settings,
 * inviting, and muting and promoting members. Join requests and joining from a page complete the
 * set. Helpers at the end open these screens, find popup views, look up created groups under the
 * server's lock, and write small PNGs where the picker or cropper would leave them.
 */
package com.dalratix.motorke.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.activity.ContractsActivity;
import com.dalratix.library_chat.activity.GroupListActivity;
import com.dalratix.library_chat.activity.NewGroupsActivity;
import com.dalratix.library_chat.activity.NewGroupsSecondActivity;
import com.dalratix.library_chat.adapter.GroupListAdapter;
import com.dalratix.library_chat.common.utils.ChatConstants;
import com.dalratix.motorke.R;
import com.dalratix.motorke.Screens;
import com.dalratix.motorke.server.ChatState;
import com.dalratix.qiniu.QinIuUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static com.dalratix.motorke.chat.ContactsTest.clickIn;
import static com.dalratix.motorke.chat.ContactsTest.next;
import static com.dalratix.motorke.chat.ContactsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends ChatTest {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aGroupIsCreatedWithFriendsAnAvatarAndABackground() throws Exception {
        mine(1101);
        Activity list = groups();
        // Idling the main looper for four seconds lets startup work run. The wait after it needs
        // the upload configuration to be loaded, since the avatar and background are uploaded when
        // the group is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> QinIuUtils.getInstance().getQinIuBean() != null);
        Screens.click(((TitleView) list.findViewById(R.id.titleView)).getRightImage());
        Activity pick = next(list, NewGroupsActivity.class);
        waitFor(() -> rows(pick, R.id.contactRecyclerView, R.id.tvContactName).contains("小米"));
        clickIn(pick, R.id.contactRecyclerView, "小米", R.id.llContactLayout);
        Screens.click(((TitleView) pick.findViewById(R.id.titleView)).getRightTextView());
        Activity second = next(pick, NewGroupsSecondActivity.class);
        ((EditText) second.findViewById(R.id.editGroupName)).setText("汉口骑士");
        // The photo button shows a popup whose album entry starts the picture picker.
        Screens.click(second.findViewById(R.id.groupPhoto));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        Screens.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvAlbumSelection));
        LocalMedia photo = new LocalMedia();
        photo.setPath(png("bg.png").getPath());
        // The first started activity is the picker, answered with the background picture.
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivity(), Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(List.of(photo))));
        // The file the cropper would leave is written before the cropper's result is delivered,
        // because the screen reads it once the empty OK result arrives.
        png("group.png");
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        Screens.click(((TitleView) second.findViewById(R.id.titleView)).getRightTextView());
        waitFor(() -> created("汉口骑士") != null);
        ChatState.Group g = created("汉口骑士");
        // The creator is master and the picked friend a plain member, with no one else.
        assertEquals(Map.of(1101, ChatState.MASTER, 1102, ChatState.MEMBER), g.members);
        // Both images went through upload and are stored under the same path prefix.
        assertTrue(g.avatar.startsWith("/caipiao/") && g.background.startsWith("/caipiao/"));
        // Saving opens the new group's chat with its server id.
        assertEquals(String.valueOf(g.id), next(second, ChatActivity.class).getIntent().getStringExtra("targetId"));
    }

    @Test
    public void myGroupsAreListedWithTheirLastMessages() throws Exception {
        mine(1101);
        peer(1102).sendGroup(2005, "周六几点", "{}");
        waitFor(() -> unAcked(1101) == 0);
        Activity list = groups();
        waitFor(() -> rows(list, R.id.groupListRecyclerView, R.id.tvGroupName).contains("东湖夜骑"));
        // A group's hint shows the last message as sender:content.
        waitFor(() -> rows(list, R.id.groupListRecyclerView, R.id.tvGroupHitMessage).contains("小米:周六几点"));
        clickIn(list, R.id.groupListRecyclerView, "小米:周六几点", R.id.llGroupMessage);
        assertEquals("2005", next(list, ChatActivity.class).getIntent().getStringExtra("targetId"));
    }

    @Test
    public void removingASavedGroupFromTheListUnsavesIt() throws Exception {
        mine(1101);
        Activity list = groups();
        ChatState.Group group = server.chat.state.groups.get(2006);
        waitFor(() -> rows(list, R.id.groupListRecyclerView, R.id.tvGroupName).contains(group.name));
        clickIn(list, R.id.groupListRecyclerView, group.name, R.id.tvRemoveItem);
        // The pref map may have no entry for the user yet, so getOrDefault falls back to an empty
        // map until save_group is written.
        waitFor(() -> group.prefs.getOrDefault(1101, Map.of()).containsKey("save_group"));
        // Removing from the list stores save_group as "0" for this user.
        assertEquals("0", server.chat.state.pref(group, 1101, "save_group"));
    }

    @Test
    public void closingAGroupsNoticesFromTheListFlipsItsDoNotDisturbEachTime() throws Exception {
        mine(1101);
        Activity list = groups();
        ChatState.Group group = server.chat.state.groups.get(2006);
        String before = server.chat.state.pref(group, 1101, "msg_disturb");
        // The expected value is derived from the current one, so the test works whether the group
        // starts muted or not.
        String flipped = before.equals("0") ? "1" : "0";
        waitFor(() -> rows(list, R.id.groupListRecyclerView, R.id.tvGroupName).contains(group.name));
        clickIn(list, R.id.groupListRecyclerView, group.name, R.id.tvCloseNotice);
        waitFor(() -> flipped.equals(server.chat.state.pref(group, 1101, "msg_disturb")));
        GroupListAdapter adapter = (GroupListAdapter) ((RecyclerView) list.findViewById(R.id.groupListRecyclerView)).getAdapter();
        // Waiting for the adapter to hold the flipped value makes the second click start from the
        // new state, so it must flip back.
        waitFor(() -> adapter.getData().stream().anyMatch(g -> g.getId().equals("2006") && String.valueOf(g.getUser_msg_disturb()).equals(flipped)));
        clickIn(list, R.id.groupListRecyclerView, group.name, R.id.tvCloseNotice);
        waitFor(() -> before.equals(server.chat.state.pref(group, 1101, "msg_disturb")));
    }

    @Test
    public void aManagerLeavesAGroupWithDeleteAndExitInTheList() throws Exception {
        mine(1001);
        ChatState.Group group = server.chat.state.groups.get(2002);
        // The user is made manager directly in the server state. The finally block restores plain
        // membership so the shared state does not leak into later tests.
        group.members.put(1001, ChatState.MANAGER);
        try {
            Activity list = groups();
            waitFor(() -> rows(list, R.id.groupListRecyclerView, R.id.tvGroupName).contains(group.name));
            clickIn(list, R.id.groupListRecyclerView, group.name, R.id.tvDeleteAndExit);
            waitFor(() -> !group.members.containsKey(1001));
        } finally {
            group.members.put(1001, ChatState.MEMBER);
        }
    }

    @Test
    public void groupInfoShowsTheGroupAndChangesItsNameNoticeMyNicknameAndSettings() throws Exception {
        mine(1101);
        Activity info = info("2006");
        waitFor(() -> rows(info, R.id.AddingMembersRecyclerView, R.id.tvContactName).contains("阿杰"));
        // The first click on the title's right text starts editing the name; the second saves it.
        Screens.click(((TitleView) info.findViewById(R.id.titleView)).getRightTextView());
        ((EditText) info.findViewById(R.id.groupNameEditText).findViewById(R.id.editGroupName)).setText("东湖夜骑队");
        Screens.click(((TitleView) info.findViewById(R.id.titleView)).getRightTextView());
        waitFor(() -> server.chat.state.groups.get(2006).name.equals("东湖夜骑队"));
        Screens.click(info.findViewById(R.id.llGroupAnnouncementLayout));
        Activity notice = next(info, com.dalratix.library_chat.activity.GroupNoticesActivity.class);
        ((EditText) notice.findViewById(R.id.editGroupNotices)).setText("周日改到汉口江滩");
        Screens.click(((TitleView) notice.findViewById(R.id.titleView)).getRightTextView());
        waitFor(notice::isFinishing);
        assertEquals("周日改到汉口江滩", server.chat.state.groups.get(2006).notice);
        Screens.click(info.findViewById(R.id.rlMyGroupNicknameLayout));
        Activity nick = next(info, com.dalratix.library_chat.activity.ModifyGroupNicknamesActivity.class);
        ((EditText) nick.findViewById(R.id.editName)).setText("杰哥");
        Screens.click(((TitleView) nick.findViewById(R.id.titleView)).getRightTextView());
        waitFor(() -> "杰哥".equals(server.chat.state.pref(server.chat.state.groups.get(2006), 1101, "nick")));
        Screens.click(info.findViewById(R.id.sbNoInterruptionOfNews));
        // Passes once the switch and the server disagree in this sense: checked with msg_disturb
        // not "1", or unchecked with it "1".
        waitFor(() -> "1".equals(server.chat.state.pref(server.chat.state.groups.get(2006), 1101, "msg_disturb")) != (((android.widget.CompoundButton) info.findViewById(R.id.sbNoInterruptionOfNews)).isChecked()));
    }

    @Test
    public void aFriendIsInvitedIntoTheGroup() throws Exception {
        mine(1101);
        Activity info = info("2006");
        waitFor(() -> rows(info, R.id.AddingMembersRecyclerView, R.id.tvContactName).contains("阿杰"));
        Screens.click(info.findViewById(R.id.llAddingMembersLayout));
        Activity add = next(info, com.dalratix.library_chat.activity.AddContactsGroupActivity.class);
        waitFor(() -> rows(add, R.id.contactRecyclerView, R.id.tvContactName).contains("小米"));
        clickIn(add, R.id.contactRecyclerView, "小米", R.id.llContactLayout);
        // The popup confirms the invitation of the chosen friend.
        Screens.click(popup(R.id.tvDetermine));
        waitFor(() -> server.chat.state.level(2006, 1102) == ChatState.MEMBER);
    }

    @Test
    public void theMasterSetsInviteRulesAManagerAndMutesAMemberWhoseMessagesAreThenRefused() throws Exception {
        Peer mi = peer(1102);
        mine(1101);
        Activity info = info("2005");
        waitFor(() -> rows(info, R.id.AddingMembersRecyclerView, R.id.tvContactName).contains("小米"));
        Screens.click(info.findViewById(R.id.rlManagementGroupLayout));
        Activity manage = next(info, com.dalratix.library_chat.activity.ManagementGroupActivity.class);
        Screens.click(manage.findViewById(R.id.sbInviteFriends));
        // Toggling the switch sets the group's member_invite to 0 on the server.
        waitFor(() -> server.chat.state.groups.get(2005).member_invite == 0);
        Screens.click(manage.findViewById(R.id.rlIntraGroupForbiddenSpeechLayout));
        Activity mute = next(manage, com.dalratix.library_chat.activity.ForbiddenWordsActivity.class);
        waitFor(() -> rows(mute, R.id.contactRecyclerView, R.id.tvContactName).contains("小米"));
        clickIn(mute, R.id.contactRecyclerView, "小米", R.id.llContactLayout);
        Screens.click(popup(R.id.tvDetermine));
        waitFor(() -> server.chat.state.groups.get(2005).banned.contains(1102));
        // While muted, the peer's send is answered with cmd 10.
        assertEquals(10, mi.sendGroup(2005, "我被禁言了吗", "{}").get("cmd").getAsInt());
        Screens.click(manage.findViewById(R.id.rlDesignateAdministratorLayout));
        Activity managers = next(manage, com.dalratix.library_chat.activity.SelectGroupMemberActivity.class);
        waitFor(() -> rows(managers, R.id.contactRecyclerView, R.id.tvMemberName).contains("小米"));
        clickIn(managers, R.id.contactRecyclerView, "小米", R.id.sbSettingMember);
        waitFor(() -> server.chat.state.level(2005, 1102) == ChatState.MANAGER);
        // The mute is lifted through the api directly, so the next send is answered with cmd 11.
        api(1101, "method", "api/group_gag/del", "group_id", "2005", "user_id", "1102");
        assertEquals(11, mi.sendGroup(2005, "解禁了", "{}").get("cmd").getAsInt());
    }

    @Test
    public void joinRequestsAreAcceptedOrRefusedByTheMaster() throws Exception {
        // Two users ask to join with an empty uids list, which gives the master two pending
        // requests.
        api(1001, "method", "api/group_member/join", "group_id", "2006", "uids", "");
        api(1002, "method", "api/group_member/join", "group_id", "2006", "uids", "");
        Screens.click(mine(1101).getView().findViewById(R.id.start_chat));
        Activity contacts = next(main.get(), ContractsActivity.class);
        rows(contacts, R.id.recycler, R.id.name);
        Screens.click(contacts.findViewById(R.id.rl_group_notice));
        Activity requests = next(contacts, com.dalratix.library_chat.activity.GroupNotificationActivity.class);
        // The request rows show names with a trailing space, so the expected names include it.
        waitFor(() -> rows(requests, R.id.GroupNotificationRecyclerView, R.id.tvContactName).containsAll(List.of("老骑 ", "小风 ")));
        clickIn(requests, R.id.GroupNotificationRecyclerView, "老骑 ", R.id.tvAgree);
        waitFor(() -> server.chat.state.level(2006, 1001) == ChatState.MEMBER);
        clickIn(requests, R.id.GroupNotificationRecyclerView, "小风 ", R.id.tvRefuse);
        waitFor(() -> rows(requests, R.id.GroupNotificationRecyclerView, R.id.tvAdded).containsAll(List.of("已添加", "已拒绝")));
        // A refused request leaves the user outside the group.
        assertEquals(-1, server.chat.state.level(2006, 1002));
    }

    @Test
    public void aGroupIsJoinedFromItsPageOrWaitsForConfirmation() throws Exception {
        mine(1103);
        Activity page = page("2005");
        // The join label appears once the page knows the user is not a member.
        waitFor(() -> "申请加群".equals(((android.widget.TextView) page.findViewById(R.id.join)).getText().toString()));
        Screens.click(page.findViewById(R.id.join));
        Screens.click(popup(R.id.tvAddJoinTheGroup));
        // Group 2005 admits the user at once and opens its chat, while 2006 only records a
        // request.
        waitFor(() -> server.chat.state.level(2005, 1103) == ChatState.MEMBER);
        assertEquals("2005", next(page, ChatActivity.class).getIntent().getStringExtra("targetId"));
        Activity waiting = page("2006");
        waitFor(() -> "申请加群".equals(((android.widget.TextView) waiting.findViewById(R.id.join)).getText().toString()));
        Screens.click(waiting.findViewById(R.id.join));
        Screens.click(popup(R.id.tvAddJoinTheGroup));
        waitFor(() -> "申请成功，等待审核".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The applicant stays outside the group until someone approves.
        assertEquals(-1, server.chat.state.level(2006, 1103));
    }

    /** A group's page, as a group link or QR code opens it. */
    Activity page(String groupId) throws InterruptedException {
        // The router path with the group id stands in for opening a group link or QR code.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/group_message").withString("id", groupId).navigation(main.get());
        return next(main.get(), com.dalratix.motorke.home.activity.GroupMessageActivity.class);
    }

    /** A view of the latest popup window. */
    static View popup(int id) throws InterruptedException {
        // Waits until a popup exists and is showing, so a dismissed earlier popup is not used.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The group's info screen, as the chat's header opens it. */
    Activity info(String groupId) throws InterruptedException {
        // Unlike the similar helper elsewhere, this one does not wait for members; callers poll
        // for the names they need.
        com.dalratix.library_chat.activity.GroupInformationActivity.start(main.get(), groupId);
        return next(main.get(), com.dalratix.library_chat.activity.GroupInformationActivity.class);
    }

    /** Contacts → 群聊, from the signed-in 我的 tab. */
    Activity groups() throws InterruptedException {
        Screens.click(main.get().findViewById(R.id.start_chat));
        Activity contacts = next(main.get(), ContractsActivity.class);
        rows(contacts, R.id.recycler, R.id.name);
        // The group entry of the contacts screen leads to the group list.
        Screens.click(contacts.findViewById(R.id.rl_group));
        return next(contacts, GroupListActivity.class);
    }

    static ChatState.Group created(String name) {
        // The groups map is read while holding the server store's lock. The first group with that
        // name is returned, or null if none exists yet.
        synchronized (server.store) {
            return server.chat.state.groups.values().stream().filter(g -> g.name.equals(name)).findFirst().orElse(null);
        }
    }

    /** A small picture in the app's folder, as the gallery or the cropper would leave it. */
    static File png(String name) throws Exception {
        // Writes an 8×8 ARGB PNG into the app's folder, creating the folder first if needed, and
        // overwrites any file of that name.
        File f = new File(ChatConstants.APPLICATION_PATH, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
