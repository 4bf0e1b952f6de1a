/*
 * Collects string keys and int codes shared across the chat code as named constants. As interface
 * fields they are implicitly public, static and final, so any class can read them by implementing
 * or naming the interface.
 */
package com.dalratix.library_chat.common.utils;

public interface ConstantValue {

    /**
     * TYPE is a key name, and the two ints after it are values paired with it: 1 for finishing an
     * activity, 2 for updating data.
     */
    public final static String TYPE = "TYPE";
    public final static int FINISH_ACTIVITY_TYPE = 1;
    public final static int UPDATE_DATA_TYPE = 2;

    public final static String POSITION = "position";

    public final static String START_MAIN = "start_main";

    public final static String NOTICE = "Notice";
    public final static String CREATE_TIME = "create_time";

    public final static String ID = "id";
    public final static String MEMBER_ID = "member_id";

    /**
     * Each of these strings is a key, so reading and writing code must use the same constant for
     * the value to be found.
     */
    public final static String CONTACT_LIST = "contact_list";//联系人列表
    public final static String CONTACT_INVITE = "contact_invite";//联系人邀请

    public final static String GROUP_LIST = "group_list";//群组列表
    public final static String GROUP_ID = "group_id";//群组id
    public final static String GROUP_NICK_NAME = "group_nick_name";//群组昵称
    public final static String GROUP_AVATAR = "group_avatar";
    public final static String GROUP_AVATAR_STATUS = "group_avatar_status";

    public final static String GROUP_NOTIFICATION = "group_notification";
    public final static String AUTO_CONFIRM_INVITE = "auto_confirm_invite";//自动确认邀请
    public final static String MEMBER_INVITE = "member_invite";//成员邀请
    public final static String RESET_NOTIFICATION = "reset_notification";//重置
    public final static String TOTAL_BAN = "total_ban";//全员禁言

    public final static String MESSAGE_NOTIFICATION = "message_notification";//消息通知
    public final static String IN_APP_NOTIFICATION = "in_app_notification";//应用中通知

    /**
     * These two values use camelCase, unlike the snake_case keys around them, so any change must
     * match whatever reads them.
     */
    public final static String MY_GROUP_NICK_NAME = "nickName";
    public final static String MY_GROUP_USER_SURNAME = "surName";

    /**
     * The trailing underscore makes this read as a prefix to which something else is appended.
     */
    public final static String SHOW_PRIVATE_ = "show_private_";

    public final static String ON_LINE_STATUS = "online_state";
    public final static String ARRAY_LIST = "arrayList";

}
