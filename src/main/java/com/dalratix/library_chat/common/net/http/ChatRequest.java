/*
 * Public methods either build the body with param and attach the token read from ChatConfig at
 * call time, or forward a caller-built JSON string unchanged. Every one ends in request, which
 * applies RxSchedulers.io_main and checks the owner's lifecycle before any callback. apiRequest is
 * shared static state that must be set before the first call.
 */
package com.dalratix.library_chat.common.net.http;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.bean.AddBlackBean;
import com.dalratix.library_chat.bean.ContactMessage;
import com.dalratix.library_chat.bean.GroupMembersList;
import com.dalratix.library_chat.bean.GroupMessage;
import com.dalratix.library_chat.bean.GroupNotificationList;
import com.dalratix.library_chat.common.net.bean.AboutUsBean;
import com.dalratix.library_chat.common.net.bean.AddFriendBean;
import com.dalratix.library_chat.common.net.bean.CityGroupBean;
import com.dalratix.library_chat.common.net.bean.ConversationTopBean;
import com.dalratix.library_chat.common.net.bean.GroupRecommendBean;
import com.dalratix.library_chat.common.net.bean.KeFuBean;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_http.HttpCallBack;
import com.dalratix.library_http.RxSchedulers;
import com.dalratix.qiniu.QinIuBean;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the chat API. Each posts {"method":..,..} as the form field param with the user's token
 * in a header; code 1 passes data to onSuccess, anything else code and msg to onFail. Replies that
 * arrive after the owner is destroyed are dropped.
 */
public class ChatRequest {
    /**
     * Never assigned in this class; until it is set, every public method here throws
     * NullPointerException when it dereferences it.
     */
    public static ChatApi apiRequest;
    public static ChatApi relationRequest;

    /**
     * The lifecycle check runs when the reply arrives, not when the call starts, so a request
     * begun on a live page is still sent and merely ignored afterwards. Stream errors reach onFail
     * with code -1 and the throwable's message, which may be null.
     */
    private static <T> void request(LifecycleOwner owner, Observable<ApiResponse<T>> observable, HttpCallBack<T> callBack) {
        observable.compose(RxSchedulers.io_main()).subscribe(response -> {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)
                return;
            // Only code 1 counts as success; onSuccess may receive null when the reply has no
            // data.
            if (response.getCode() == 1)
                callBack.onSuccess(response.getData());
            else
                callBack.onFail(response.getCode(), response.getMsg());
        }, throwable -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED)
                callBack.onFail(-1, throwable.getMessage());
        });
    }

    /**
     * keyValues must alternate key and value; an odd count throws ArrayIndexOutOfBoundsException
     * on the last key. A repeated key keeps its last value, and a key equal to BASE_METHOD_KEY
     * replaces the method. Example: param(M, "userid", "7") gives a JSON object mapping the method
     * key to M and userid to "7", in HashMap order.
     */
    private static String param(String method, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        map.put(ChatApi.BASE_METHOD_KEY, method);
        for (int i = 0; i < keyValues.length; i += 2)
            map.put(keyValues[i], keyValues[i + 1]);
        // A new Gson is made per call; every value stays a string, so numbers such as page and
        // size are sent quoted.
        return new Gson().toJson(map);
    }

    /**
     * Read afresh on every call, so a token changed in ChatConfig applies to the next request.
     */
    private static String token() {
        return ChatConfig.getChatConfig().getToken();
    }

    public static void aboutUs(LifecycleOwner owner, String version, String type, HttpCallBack<AboutUsBean.DataBean> callBack) {
        // Sends no token header, unlike the other calls.
        request(owner, apiRequest.aboutUs(param(ChatApi.ABOUT_US_URL, "version", version, "type", type)), callBack);
    }

    public static void addFriend(LifecycleOwner owner, String userId, HttpCallBack<AddBlackBean> callBack) {
        request(owner, apiRequest.addFriend(token(), param(ChatApi.ADD_FRIEND, "userid", userId)), callBack);
    }

    public static void changeConversationTop(LifecycleOwner owner, String otherId, String groupId, String topStatus, HttpCallBack<String> callBack) {
        request(owner, apiRequest.changeConversationTop(token(), param(ChatApi.CHANGE_CONVERSATION_TOP_URL, "other_id", otherId, "group_id", groupId, "top_status", topStatus)), callBack);
    }

    public static void changeFriendShip(LifecycleOwner owner, String userId, String audit, HttpCallBack<String> callBack) {
        request(owner, apiRequest.changeFriendShip(token(), param(ChatApi.CHANGE_FRIEND_SHIP, "userid", userId, "audit", audit)), callBack);
    }

    public static void cityGroup(LifecycleOwner owner, String page, String size, String location, HttpCallBack<CityGroupBean> callBack) {
        request(owner, apiRequest.cityGroup(token(), param(ChatApi.LIST_BY_LOCATION, "page", page, "size", size, "location", location)), callBack);
    }

    public static void deleteAddFriendList(LifecycleOwner owner, String userId, HttpCallBack<String> callBack) {
        request(owner, apiRequest.deleteAddFriendList(token(), param(ChatApi.DELETE_ADD_FRIEND_LIST, "userid", userId)), callBack);
    }

    public static void deleteBlack(LifecycleOwner owner, String userId, HttpCallBack<AddBlackBean> callBack) {
        request(owner, apiRequest.deleteBlack(token(), param(ChatApi.DELETE_BLACK_URL, "userid", userId)), callBack);
    }

    /**
     * The body holds only the method key.
     */
    public static void getAddFriendList(LifecycleOwner owner, HttpCallBack<List<AddFriendBean.DataBean>> callBack) {
        request(owner, apiRequest.getAddFriendList(token(), param(ChatApi.GET_ADD_FRIEND_LIST)), callBack);
    }

    public static void getConversationTop(LifecycleOwner owner, HttpCallBack<List<ConversationTopBean.DataBean>> callBack) {
        request(owner, apiRequest.getConversationTop(token(), param(ChatApi.GET_CONVERSATION_TOP_URL)), callBack);
    }

    public static void getMyFriendList(LifecycleOwner owner, HttpCallBack<List<ContactMessage>> callBack) {
        request(owner, apiRequest.getMyFriendList(token(), param(ChatApi.GET_MY_FRIEND_LIST)), callBack);
    }

    public static void getQinInConfigInfo(LifecycleOwner owner, HttpCallBack<QinIuBean> callBack) {
        request(owner, apiRequest.getQinIuConfigMessage(token(), param(ChatApi.GET_QI_NIU_URL)), callBack);
    }

    public static void getUserInfo(LifecycleOwner owner, String userId, String type, HttpCallBack<UserInfoBean.DataBean> callBack) {
        request(owner, apiRequest.getUserInfo(token(), param(ChatApi.GET_USER_INFO, "user_id", userId, "type", type)), callBack);
    }

    public static void getUserInfos(LifecycleOwner owner, String keyword, String type, HttpCallBack<List<UserInfoBean.DataBean>> callBack) {
        request(owner, apiRequest.getUserInfos(token(), param(ChatApi.GET_USER_INFOS, "keyword", keyword, "type", type)), callBack);
    }

    public static void groupRecommend(LifecycleOwner owner, String city, HttpCallBack<GroupRecommendBean> callBack) {
        request(owner, apiRequest.groupRecommend(token(), param(ChatApi.GROUP_RECOMMEND, "city", city)), callBack);
    }

    public static void searchGroup(LifecycleOwner owner, String keyword, HttpCallBack<List<GroupMessage>> callBack) {
        request(owner, apiRequest.searchGroup(token(), param(ChatApi.SEARCH_GROUP_URL, "keyword", keyword)), callBack);
    }

    /**
     * Uses the token passed in instead of the one in ChatConfig.
     */
    public static void feedbacks(LifecycleOwner owner, String token, String content, HttpCallBack<String> callBack) {
        request(owner, apiRequest.feedbacks(token, param(ChatApi.FEEDBACKS_URL, "content", content)), callBack);
    }

    /**
     * The reply is also kept for KeFuBean.getKeFu.
     */
    public static void getKefu(LifecycleOwner owner, HttpCallBack<KeFuBean> callBack) {
        // doOnNext runs before request's subscriber, so the KeFuBean cache is filled even when the
        // owner is already destroyed and the callback is dropped; a failed or empty reply leaves
        // the earlier cached value.
        request(owner, apiRequest.getKefu(token(), param(ChatApi.GET_KEFU)).doOnNext(response -> {
            if (response.getCode() == 1 && response.getData() != null)
                KeFuBean.setKeFu(response.getData());
        }), callBack);
    }

    /**
     * This and the methods below send the caller's json as is, so it must already carry the method
     * key and every field the endpoint needs.
     */
    public static void createGroupOrGetGroupInformation(LifecycleOwner owner, String json, HttpCallBack<GroupMessage> callBack) {
        request(owner, apiRequest.createGroupOrGetGroupInformation(token(), json), callBack);
    }

    public static void getGroupListOrSearchGroup(LifecycleOwner owner, String json, HttpCallBack<List<GroupMessage>> callBack) {
        request(owner, apiRequest.getGroupListOrSearchGroup(token(), json), callBack);
    }

    public static void getGroupMembersList(LifecycleOwner owner, String json, HttpCallBack<List<GroupMembersList>> callBack) {
        request(owner, apiRequest.getGroupMembersList(token(), json), callBack);
    }

    public static void getGroupNotificationList(LifecycleOwner owner, String json, HttpCallBack<List<GroupNotificationList>> callBack) {
        request(owner, apiRequest.getGroupNotification(token(), json), callBack);
    }

    /**
     * The generic type only tells Gson how to read data; a reply with a different shape fails in
     * parsing and reaches onFail with code -1.
     */
    public static void requestResultIsBoolean(LifecycleOwner owner, String json, HttpCallBack<Boolean> callBack) {
        request(owner, apiRequest.requestResultIsBoolean(token(), json), callBack);
    }

    public static void requestResultIsObject(LifecycleOwner owner, String json, HttpCallBack<Object> callBack) {
        request(owner, apiRequest.requestResultIsObject(token(), json), callBack);
    }
}
