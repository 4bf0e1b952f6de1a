/*
 * Declares the Retrofit service for the chat backend. Every method is a form-encoded POST to the
 * single relative path HEADER_URL, sends one JSON string in the form field named by PARAM and, for
 * most methods, a session token in the header named by TOKEN. The String path constants are not
 * used by these annotations, so on the wire two calls differ only in that header and that string,
 * and anything naming the operation has to travel inside the JSON. Each method returns a cold
 * RxJava Observable of ApiResponse, so nothing is sent until subscription, and an RxJava call
 * adapter must be registered on the Retrofit instance.
 */
package com.dalratix.library_chat.common.net.http;

import com.dalratix.library_chat.bean.AddBlackBean;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.bean.GroupNotificationList;
import com.dalratix.library_chat.bean.ImConfigBean;
import com.dalratix.library_chat.common.net.bean.AboutUsBean;
import com.dalratix.library_chat.common.net.bean.AddFriendBean;
import com.dalratix.library_chat.common.net.bean.CityGroupBean;
import com.dalratix.library_chat.common.net.bean.ConversationTopBean;
import com.dalratix.library_chat.common.net.bean.GroupRecommendBean;
import com.dalratix.library_chat.common.net.bean.KeFuBean;
import com.dalratix.library_chat.common.net.bean.LoginBean;
import com.dalratix.library_chat.common.net.bean.MyInfoBean;
import com.dalratix.library_chat.common.net.bean.SelectMobileBean;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.qiniu.QinIuBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * @描述 聊天相关接口api
 */

public interface ChatApi {
    String BASE_METHOD_KEY = "method";
    /**
     * Name of the form field carrying the request JSON: a call sends param=<url-encoded json>, and
     * Retrofit leaves the field out when the json argument is null.
     */
    String PARAM = "param";
    /**
     * Name of the session header; when a null token is passed, Retrofit omits the header instead
     * of sending an empty value.
     */
    String TOKEN = "token";

    /**
     * 头部地址
     */
    String HEADER_URL = "api/v1";
    /**
     * Holds the same value as HEADER_URL, but only HEADER_URL appears in the annotations, so
     * editing this constant alone changes no request made through this interface.
     */
    String RELATIVE_HEAD = "api/v1";


    //****************************************************登录注册ALL

    /**
     * 获取Im配置信息
     */
    String GET_CONFIG = "api/common/zhopush";
    /**
     * The relative path is resolved against the Retrofit base URL, which Retrofit requires to end
     * in a slash, so a base path of /x/ yields /x/api/v1 for every method here.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<ImConfigBean>> getConfig(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 获取七牛云的配置信息
     */
    String GET_QI_NIU_URL = "api/qiniu/token";
    /**
     * In this login group, phoneLogin, setPersonInfo, selectMobile, changePsw, checkPsw, sendSMS
     * and checkSMS take no token parameter, while this method, getConfig, getMyInfo, setMobile,
     * setPsw, verifyPwd and feedbacks do.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<QinIuBean>> getQinIuConfigMessage(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 登录
     */
    String PHONE_LOGIN_URL = "api/user_info/login";
    /**
     * With no token parameter, this request can be made before any session token is held.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<LoginBean.DataBean>> phoneLogin(@Field(PARAM) String json);

    /**
     * 个人中心个人信息页面
     */
    String GET_MY_INFO_URL = "api/user_info/profile";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<MyInfoBean>> getMyInfo(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 修改个人信息
     */
    String SET_PERSON_INFO_URL = "api/user/setPersonInfo";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> setPersonInfo(@Field(PARAM) String json);


    /**
     * 查询手机号信息
     */
    String SELECT_MOBILE_URL = "api/user/selectMobile";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<SelectMobileBean.DataBean>> selectMobile(@Field(PARAM) String json);

    /**
     * 设置手机号
     */
    String CHANGE_MOBILE = "api/user/changemobile";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> setMobile(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 修改/忘记登录密码
     */
    String CHANGE_PSW_URL = "api/user/findPwd";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> changePsw(@Field(PARAM) String json);


    /**
     * 验证密码
     */
    String CHECK_PSW_URL = "api/user/checkPwd";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> checkPsw(@Field(PARAM) String json);

    /**
     * 设置密码
     */
    String SET_PSW_URL = "api/user/setPwd";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> setPsw(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 发送短信验证码
     */
    String SEND_SMS_URL = "api/sms/send";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> sendSMS(@Field(PARAM) String json);

    /**
     * 验证短信验证码
     */
    String CHECK_SMS_URL = "api/sms/check";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> checkSMS(@Field(PARAM) String json);


    /**
     * 校验密码
     */
    String VERIFYP_PSW_URL = "api/user/verifyPwd";
    /**
     * Typed as Object, so whatever payload comes back is accepted without a fixed schema, and the
     * caller has to inspect or cast it.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<Object>> verifyPwd(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 提交意见反馈的接口
     */
    String FEEDBACKS_URL = "api/feedback/add";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> feedbacks(@Header(TOKEN) String token, @Field(PARAM) String json);


    //****************************************************群组

    /**
     * 创建群，获取群详情
     */
    String CAEATE_GROUP_URL = "api/groups/create";
    /**
     * Both creating a group and reading its details decode into GroupMessage, and since the
     * request shape is the same, only the param JSON tells the two cases apart.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<GroupMessage>> createGroupOrGetGroupInformation(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * 获取群成员信息
     */
    String GET_GROUP_MEMBER_PARAM_URL = "api/group_member/lists";
    /**
     * The generic List argument survives erasure through the method signature, so Retrofit can
     * hand List<GroupMembersList> to the converter.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<List<GroupMembersList>>> getGroupMembersList(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * 删除群
     */
    String UN_GROUP_URL = "api/groups/del";

    /**
     * 编辑  修改 更新 群消息
     */
    String EDIT_GROUP_MESSAGE_URL = "api/groups/edit";


    /**
     * 获取群列表
     */
    String GET_GROUP_LIST_URL = "api/groups/lists";
    /**
     * Same parameters and reply type as searchGroup below, so the two send identical requests for
     * the same arguments.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<List<GroupMessage>>> getGroupListOrSearchGroup(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 邀请成员申请 或者获取邀请通知列表
     */
    String GET_GROUP_NOTIFIC_LIST_URL = "api/group_member/invite";
    /**
     * Whichever of the two actions the param asks for, the reply is decoded as a
     * List<GroupNotificationList>.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<List<GroupNotificationList>>> getGroupNotification(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 添加成员
     */
    String ADD_CONTACT_TO_GROUP_URL = "api/group_member/join";

    /**
     * 删除成员审核
     */
    String DELETE_THE_MEMBER_URL = "api/group_member/deleteAudit";


    /**
     * 设置群成员在线状态
     */
    String SET_ON_LINE_STATUS_URL = "api/group_member/setOnline";


    /**
     * 隐私设置
     */
    String SET_PRIVACY_URL = "api/user_info/privacy";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> setPrivacy(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 验证用户名
     */
    String VERIFY_USERNAME = "api/user/verify";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> verifyUsername(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 退出群
     */
    String EXIT_GROUP_URL = "api/group_member/remove";


    /**
     * 获取群信息
     */
    String GET_GROUP_INFO_MESSAGE_UR = "api/groups/info";

    /**
     * 搜索列表
     */
    String SEARCH_GROUP_URL = "api/groups/search";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<List<GroupMessage>>> searchGroup(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * 获取群禁言列表
     */
    String FORBIDDEN_OF_GROUP_URL = "api/group_gag/lists";


    /**
     * 设置群禁言
     */
    String ADD_CONTACT_PROHIBITIONS_URL = "api/group_gag/add";
    /**
     * Pairs with ADD_CONTACT_PROHIBITIONS_URL: adding and removing a gag use separate paths under
     * api/group_gag.
     */
    String REMOVE_CONTACT_PROHIBITIONS_URL = "api/group_gag/del";


    /**
     * 更新公告
     */
    String CHANGE_NOTICE_URL = "api/user_info/updateNotice";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> updateNotice(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 关于我们
     */
    String ABOUT_US_URL = "api/common/version";

    /**
     * No token parameter, so this version query does not need a session.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<AboutUsBean.DataBean>> aboutUs(@Field(PARAM) String json);

    /**
     * 获取添加好友/入群列表
     */
    String GET_ADD_FRIEND_LIST = "api/friend_manage/auditList";

    /**
     * Friend requests and group-join requests come back together in one list of
     * AddFriendBean.DataBean entries.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<List<AddFriendBean.DataBean>>> getAddFriendList(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * 删除添加/入群列表
     */
    String DELETE_ADD_FRIEND_LIST = "api/friend_manage/deleteAudit";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> deleteAddFriendList(@Header(TOKEN) String token, @Field(PARAM) String json);

    //***********************************个人信息
    /**
     * 搜索用户信息
     */
    String GET_USER_INFO = "api/user_info/search";

    /**
     * Single-user search returns one DataBean; getUserInfos below wraps the same element type in a
     * List for batch lookups.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<UserInfoBean.DataBean>> getUserInfo(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 批量获取用户信息
     */
    String GET_USER_INFOS = "api/user_info/lists";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<List<UserInfoBean.DataBean>>> getUserInfos(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 修改群个人昵称
     */
    String SET_MY_GROUP_NICKNAME_URL = "api/group_member/nickname";

    //*********************群管理员 *************************************************
    /**
     * 群管理设置
     */
    String GROUP_SETTING_MANAGER_URL = "api/group_manager/profile";

    /**
     * 添加群管理员
     */
    String ADD_GROUP_MANAGEMENT_URL = "api/group_manager/add";

    /**
     * 删除群管理员
     */
    String REMOVE_GROUP_MANAGEMENT_URL = "api/group_manager/remove";

    /**
     * 确认接受或拒绝群管理员
     */
    String GROUP_MANAGER_CONFIRM_URL = "api/group_manager/confirm";
    //******************************************好友
    /**
     * 获取好友列表
     */
    String GET_MY_FRIEND_LIST = "api/friend_manage/friendList";

    /**
     * getContactList just below has the same parameters and reply type as this method, and no path
     * constant of its own.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<List<ContactMessage>>> getMyFriendList(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * 获取联系人列表
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<List<ContactMessage>>> getContactList(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 获取黑名单
     */
    String GET_BLACK_LIST_URL = "api/friend_manage/blackList";

    /**
     * Blacklist entries decode into the same ContactMessage type as friends and contacts.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<List<ContactMessage>>> getBlackList(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * 添加为好友
     */
    String ADD_FRIEND = "api/friend_manage/addFriend";

    /**
     * addFriend, deleteFriend, addBlack and deleteBlack all decode their reply into AddBlackBean,
     * so a change to that bean affects all four calls.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<AddBlackBean>> addFriend(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * 删除好友
     */
    String DELETE_FRIEND = "api/friend_manage/deleteFriend";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<AddBlackBean>> deleteFriend(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 设置关系
     */
    String CHANGE_FRIEND_SHIP = "api/friend_manage/updateAudit";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> changeFriendShip(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * 设置备注
     */
    String CHANGE_NOTE = "api/friend_manage/updateNicename";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> changeNote(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 拉黑/取消拉黑
     */
    String ADD_BLACK = "api/friend_manage/black";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<AddBlackBean>> addBlack(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 删除黑名单
     */
    String DELETE_BLACK_URL = "api/friend_manage/delBlack";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<AddBlackBean>> deleteBlack(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 设置消息提醒/免打扰
     */
    String CHANGE_CONVERSATION_DISTURB = "api/friend_manage/setMsg";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> changeConversationDisturb(@Header(TOKEN) String token, @Field(PARAM) String json);

    //个人中心部分
    /**
     * 修改个人资料
     */
    String CHANGE_ATTRIBUTE = "api/user/profile";

    /**
     * Unlike setPersonInfo and the other edits that return String, this call decodes the updated
     * profile as a ContactMessage.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<ContactMessage>> changeAttribute(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * 校验验证码
     */
    String CHECK_CAPTCHA_URL = "api/user/checkCaptcha";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> checkCaptcha(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 设置最后登录时间
     */
    String SET_LAST_LOGIN = "api/user_info/lastLogin";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> setLastLogin(@Header(TOKEN) String token, @Field(PARAM) String json);

    //置顶部分
    /**
     * 修改置顶
     */
    String CHANGE_CONVERSATION_TOP_URL = "api/top/updateTop";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> changeConversationTop(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 获取置顶列表
     */
    String GET_CONVERSATION_TOP_URL = "api/top/selectTop";
    /**
     * changeConversationTop writes a pin state, and this call reads the pinned list back as
     * ConversationTopBean.DataBean entries.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<List<ConversationTopBean.DataBean>>> getConversationTop(@Header(TOKEN) String token, @Field(PARAM) String json);


    /**
     * 获取客服信息
     */
    String GET_KEFU = "api/userInfo/kefu";
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<KeFuBean>> getKefu(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * 设置背景
     */
    String SET_CHAT_BG_URL = "api/userInfo/setbgimage";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> setChatBg(@Header(TOKEN) String token, @Field(PARAM) String json);

    //********************群
    /**
     * 获取推荐群
     */
    String GROUP_RECOMMEND = "/api/groups/rand";
    /**
     * Returns one GroupRecommendBean object rather than a list, as cityGroup below does with
     * CityGroupBean.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<GroupRecommendBean>> groupRecommend(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * 附近的
     */
    String LIST_BY_LOCATION = "/api/groups/listByLocation";

    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<CityGroupBean>> cityGroup(@Header(TOKEN) String token, @Field(PARAM) String json);



    /**
     * The three requestResultIs methods share one request shape and differ only in how the reply
     * payload is decoded (String, Object or Boolean), so a caller chooses one by the reply it
     * expects rather than by operation.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<String>> requestResultIsString(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * Object lets the converter build whatever structure the payload holds, and the caller must
     * inspect it.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<Object>> requestResultIsObject(@Header(TOKEN) String token, @Field(PARAM) String json);

    /**
     * Suits operations whose payload is a bare true or false.
     */
    @FormUrlEncoded
    @POST(HEADER_URL)
    Observable<ApiResponse<Boolean>> requestResultIsBoolean(@Header(TOKEN) String token, @Field(PARAM) String json);


}
