/*
 * Turns each server operation into one static call that takes typed arguments and an HttpCallBack.
 * A public method picks the ApiRequest service call and gets the token, either the caller's or the
 * one UserInfo stores. It builds the param JSON itself or takes it ready-made. request() then
 * subscribes to the service's Observable and unwraps the ApiResponse envelope. api() builds the
 * service from RetrofitFactory on each call, so the server used is whatever the server property
 * names at that moment. Within this class, param() is the only code that turns Java values into
 * key/value JSON, so its rules on key order, nulls and number text hold for every call that uses
 * it.
 */
package com.dalratix.motorke.common.http;

import com.dalratix.library_chat.bean.ImConfigBean;
import com.dalratix.library_chat.common.net.http.ChatApi;
import com.dalratix.library_http.RetrofitFactory;
import com.dalratix.library_http.RxSchedulers;
import com.dalratix.motorke.common.model.BannerList;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.QiNiuYunBean;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.equipment.model.AllOrderListMessage;
import com.dalratix.motorke.equipment.model.ApplyRefundDetailsDate;
import com.dalratix.motorke.equipment.model.BankCardList;
import com.dalratix.motorke.equipment.model.BrandList;
import com.dalratix.motorke.equipment.model.EquipmentLeftList;
import com.dalratix.motorke.equipment.model.GetTogetherList;
import com.dalratix.motorke.equipment.model.GoodItemMessage;
import com.dalratix.motorke.equipment.model.HotSearchResult;
import com.dalratix.motorke.equipment.model.LogisticsDetailsBean;
import com.dalratix.motorke.equipment.model.OrderDetailsMessage;
import com.dalratix.motorke.equipment.model.OrderMessage;
import com.dalratix.motorke.equipment.model.ProductSpecificationBean;
import com.dalratix.motorke.equipment.model.RecordBean;
import com.dalratix.motorke.equipment.model.RefundMoneyDate;
import com.dalratix.motorke.equipment.model.RefundResultDate;
import com.dalratix.motorke.equipment.model.UserReviewsList;
import com.dalratix.motorke.home.model.AddCarBean;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.home.model.CategoryPostBean;
import com.dalratix.motorke.home.model.ChooseBrandBean;
import com.dalratix.motorke.home.model.ChooseModelBean;
import com.dalratix.motorke.home.model.CommentBean;
import com.dalratix.motorke.home.model.DynamicDetailsBean;
import com.dalratix.motorke.home.model.FindTopDataList;
import com.dalratix.motorke.home.model.FollowMemBean;
import com.dalratix.motorke.home.model.GiftDetailBean;
import com.dalratix.motorke.home.model.GiftDetailsBean;
import com.dalratix.motorke.home.model.GiftRankBean;
import com.dalratix.motorke.home.model.HomeIndexBean;
import com.dalratix.motorke.home.model.IdleBean;
import com.dalratix.motorke.home.model.RecommendList;
import com.dalratix.motorke.home.model.SearchTopicBean;
import com.dalratix.motorke.home.model.SearchUserResultList;
import com.dalratix.motorke.home.model.SecondHandCarList;
import com.dalratix.motorke.home.model.ToReportList;
import com.dalratix.motorke.mine.model.AccountStatusInfo;
import com.dalratix.motorke.mine.model.BlackListBean;
import com.dalratix.motorke.mine.model.CouponList;
import com.dalratix.motorke.mine.model.IntegralBean;
import com.dalratix.motorke.mine.model.MemberCentreBean;
import com.dalratix.motorke.mine.model.MemberDetails;
import com.dalratix.motorke.mine.model.MessageSetBean;
import com.dalratix.motorke.mine.model.MyCarBean;
import com.dalratix.motorke.mine.model.MyFansBean;
import com.dalratix.motorke.mine.model.NoticeBean;
import com.dalratix.motorke.mine.model.ShopCarBaseDate;
import com.dalratix.motorke.mine.model.ShoppingAddressList;
import com.dalratix.motorke.mine.model.UserCenterBean;
import com.dalratix.motorke.mine.model.UserHomeBean;
import com.dalratix.motorke.mine.model.VersionUpdateBean;
import com.dalratix.motorke.selectionCar.model.VehicleDetails;
import com.dalratix.motorke.wxapi.WxPayReqInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The app's calls to its server. Each one posts token and param (JSON whose "method" names the
 * operation) through ApiRequest, on the io thread, and reports on the main thread: onSuccess(data)
 * for code 1, otherwise onFail(code, msg); a failed transport or reply gives onFail(-1, message).
 * The first argument is the caller (Activity, Fragment or Context).
 */
public class HttpRequest {

    /**
     * Only this code counts as success. Any other server code, for example 0, goes to onFail with
     * the server's msg.
     */
    public static final int SUCCESS = 1;
    /**
     * This code is given to onFail when no usable envelope arrived; codes the server sends are
     * passed through unchanged.
     */
    public static final int NET_ERROR = -1;

    /**
     * Creates a new service proxy on each call, over RetrofitFactory's cached Retrofit. If the
     * server property has changed, the next call goes to the new server.
     */
    private static ApiRequest api() {
        return RetrofitFactory.getInstance().initRetrofit().create(ApiRequest.class);
    }

    /**
     * Param JSON of the method and the key/value pairs that follow it.
     */
    private static String param(String method, Object... keyValues) {
        // A HashMap keeps no key order, so the key order in the JSON is not fixed. A key given
        // twice keeps its last value, and a pair keyed with the method key would replace the
        // method.
        Map<String, String> map = new HashMap<>();
        map.put(ApiRequest.BASE_METHOD_KEY, method);
        // keyValues alternates key and value. An odd count throws ArrayIndexOutOfBoundsException
        // on the last key, and a key that is not a String throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            // Numbers become text, so page 2 becomes "2"; a null value stays a null entry instead
            // of becoming the text "null".
            map.put((String) keyValues[i], keyValues[i + 1] == null ? null : String.valueOf(keyValues[i + 1]));
        }
        String json = GsonUtils.toJson(map);
        GsonUtils.LogTag(json);
        return json;
    }

    /**
     * Runs the call on the io scheduler and delivers the result on the main thread. Retrofit's
     * Observable emits one reply and then completes, or fails, so each request ends in a single
     * onSuccess or onFail.
     */
    private static <T> void request(Observable<ApiResponse<T>> observable, HttpCallBack<T> callBack) {
        observable.compose(RxSchedulers.io_main()).subscribe(new Observer<ApiResponse<T>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ApiResponse<T> response) {
                // This is reached only for an HTTP success whose body Gson could parse; the
                // envelope's code then chooses the callback.
                if (response.getCode() == SUCCESS) {
                    // data can be null, for example when a code-1 reply has no data field, and the
                    // callback receives it as it is.
                    callBack.onSuccess(response.getData());
                } else {
                    // The server's code and msg are passed through unchanged; msg is null if the
                    // reply had none.
                    callBack.onFail(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // This covers network failures, non-2xx HTTP replies (Retrofit's HttpException)
                // and bodies Gson cannot parse; getMessage may return null.
                callBack.onFail(NET_ERROR, e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // The caller builds the param JSON and gives the token.

    public static void resultStringData(Object o, String token, String param, HttpCallBack<String> callBack) {
        // resultStringData, resultObjectData, resultBooleanData and resultIntegerData have the
        // same shape and differ only in the type Gson parses data into. The caller's param must
        // already carry the method key.
        request(api().resultStringData(token, param), callBack);
    }

    public static void resultObjectData(Object o, String token, String param, HttpCallBack<Object> callBack) {
        // With Object as the type, Gson builds maps, lists, strings, doubles or booleans from
        // whatever data holds, so numbers arrive as Double.
        request(api().resultObjectData(token, param), callBack);
    }

    public static void resultBooleanData(Object o, String token, String param, HttpCallBack<Boolean> callBack) {
        // A reply without a data field passes null rather than false.
        request(api().resultBooleanData(token, param), callBack);
    }

    public static void resultIntegerData(Object o, String token, String param, HttpCallBack<Integer> callBack) {
        request(api().resultIntegerData(token, param), callBack);
    }

    public static void loadUserInfoMessage(Object o, String token, String param, HttpCallBack<UserInfo> callBack) {
        // Parses into the same UserInfo type as getUserInfo below, but uses the caller's own token
        // and param.
        request(api().returnUserInfoMessage(token, param), callBack);
    }

    public static void getHomeIndexBean(Object o, String token, String param, HttpCallBack<HomeIndexBean> callBack) {
        // From here to searchForumList, the caller's param must already name the method; only the
        // type that data is parsed into changes from call to call.
        request(api().getHomeIndexBean(token, param), callBack);
    }

    public static void getHomeRecommendList(Object o, String token, String param, HttpCallBack<BasePageList<RecommendList>> callBack) {
        request(api().getHomeRecommendList(token, param), callBack);
    }

    public static void getDynamicDetailsBean(Object o, String token, String param, HttpCallBack<DynamicDetailsBean> callBack) {
        request(api().getDynamicDetailsBean(token, param), callBack);
    }

    public static void getCommentListData(Object o, String token, String param, HttpCallBack<BasePageList<CommentBean>> callBack) {
        // Comment pages and the single comment below are both parsed as CommentBean.
        request(api().getCommentListData(token, param), callBack);
    }

    public static void getCommentDetailsBean(Object o, String token, String param, HttpCallBack<CommentBean> callBack) {
        request(api().getCommentDetailsBean(token, param), callBack);
    }

    public static void getReportReasonList(Object o, String token, String param, HttpCallBack<List<ToReportList>> callBack) {
        // The reply is a plain List, with no paging envelope.
        request(api().getReportReasonList(token, param), callBack);
    }

    public static void getRecommendUserList(Object o, String token, String param, HttpCallBack<List<UserInfo>> callBack) {
        request(api().getRecommendUserList(token, param), callBack);
    }

    public static void searchForumList(Object o, String token, String param, HttpCallBack<BasePageList<SecondHandCarList>> callBack) {
        request(api().getSearchForumList(token, param), callBack);
    }

    // The caller builds the param JSON; the stored token is sent.

    public static void searchSomeOne(Object o, String param, HttpCallBack<List<SearchUserResultList>> callBack) {
        // The token is read from UserInfo at call time, so a login or logout between calls is
        // picked up by the next request.
        request(api().searchSomeOne(UserInfo.getUserToken(), param), callBack);
    }

    public static void getHotSearchGoodResult(Object o, String param, HttpCallBack<List<HotSearchResult>> callBack) {
        request(api().getHotSearchGoodResult(UserInfo.getUserToken(), param), callBack);
    }

    public static void getMakeSureTheOrderMessage(Object o, String param, HttpCallBack<OrderMessage> callBack) {
        request(api().getMakeSureTheOrderMessage(UserInfo.getUserToken(), param), callBack);
    }

    public static void getShoppingAddressList(Object o, String param, HttpCallBack<List<ShoppingAddressList>> callBack) {
        // The reply is a plain List, and nothing is added to the caller's param.
        request(api().getShoppingAddressList(UserInfo.getUserToken(), param), callBack);
    }

    public static void useWeChatPayment(Object o, String param, HttpCallBack<WxPayReqInfo> callBack) {
        request(api().useWeChatPayment(UserInfo.getUserToken(), param), callBack);
    }

    public static void getCouponMessage(Object o, String param, HttpCallBack<BasePageList<CouponList>> callBack) {
        // Coupons come back as a BasePageList, so any paging keys must already be in the caller's
        // param.
        request(api().getCouponMessage(UserInfo.getUserToken(), param), callBack);
    }

    public static void getAccessLogisticsCompany(Object o, String param, HttpCallBack<List<BankCardList>> callBack) {
        request(api().getAccessLogisticsCompany(UserInfo.getUserToken(), param), callBack);
    }

    public static void applyRefundDetailsDate(Object o, String param, HttpCallBack<ApplyRefundDetailsDate> callBack) {
        request(api().applyRefundDetailsDate(UserInfo.getUserToken(), param), callBack);
    }

    public static void getRefundMoneyDate(Object o, String param, HttpCallBack<RefundMoneyDate> callBack) {
        request(api().getRefundMoneyDate(UserInfo.getUserToken(), param), callBack);
    }

    public static void submitApplyRefundDate(Object o, String param, HttpCallBack<RefundResultDate> callBack) {
        // applyRefundDetailsDate, getRefundMoneyDate and submitApplyRefundDate each parse into
        // their own type, and all their fields travel only in the caller's param.
        request(api().submitApplyRefundDate(UserInfo.getUserToken(), param), callBack);
    }

    public static void getCommunicationRecord(Object o, String param, HttpCallBack<List<RecordBean>> callBack) {
        request(api().getCommunicationRecord(UserInfo.getUserToken(), param), callBack);
    }

    public static void getGiftList(Object o, String param, HttpCallBack<BasePageList<GiftDetailsBean>> callBack) {
        // Uses the same giftDetails service call as the giftDetails method below, but here the
        // caller builds the param.
        request(api().giftDetails(UserInfo.getUserToken(), param), callBack);
    }

    public static void getGoodCollectionList(Object o, String param, HttpCallBack<BasePageList<GoodItemMessage>> callBack) {
        // Shares getSearchResultDataList with getSearchProductResultList, so both parse
        // GoodItemMessage pages; only the param differs.
        request(api().getSearchResultDataList(UserInfo.getUserToken(), param), callBack);
    }

    // The param JSON is built here, with the stored token.

    public static void getConfig(Object o, HttpCallBack<ImConfigBean> callBack) {
        // The method name comes from the chat library's ChatApi, not from ApiRequest, and no other
        // key is sent.
        request(api().getConfig(UserInfo.getUserToken(), param(ChatApi.GET_CONFIG)), callBack);
    }

    public static void getQiNiuYunBean(Object o, HttpCallBack<QiNiuYunBean> callBack) {
        // Calls without arguments send a param holding only the method key, such as
        // param(QINIU_TOKEN), so only the stored token ties the reply to the user.
        request(api().getQiNiuYunBean(UserInfo.getUserToken(), param(ApiRequest.QINIU_TOKEN)), callBack);
    }

    public static void getUserInfo(Object o, HttpCallBack<UserInfo> callBack) {
        // Unlike loadUserInfoMessage, the param is built here from USER_INFO alone.
        request(api().getUserInfo(UserInfo.getUserToken(), param(ApiRequest.USER_INFO)), callBack);
    }

    public static void userCenter(Object o, HttpCallBack<UserCenterBean> callBack) {
        request(api().userCenter(UserInfo.getUserToken(), param(ApiRequest.USER_CENTER)), callBack);
    }

    public static void getUserHome(Object o, String id, HttpCallBack<UserHomeBean> callBack) {
        // The id is sent under the key "id": an empty id goes out as the empty string, and a null
        // id as a null entry.
        request(api().getUserHome(UserInfo.getUserToken(), param(ApiRequest.GET_USER_INFO_MESSAGE_URL, "id", id)), callBack);
    }

    public static void getAccountStatus(Object o, HttpCallBack<AccountStatusInfo> callBack) {
        request(api().getAccountStatus(UserInfo.getUserToken(), param(ApiRequest.PASSWORD_STATUS_URL)), callBack);
    }

    public static void getVersionUpdateBean(Object o, String version, HttpCallBack<VersionUpdateBean> callBack) {
        // version is sent as given, and the reply is parsed into VersionUpdateBean.
        request(api().getVersionUpdateBean(UserInfo.getUserToken(), param(ApiRequest.CHECK_VERSION_UPDATE_URL, "version", version)), callBack);
    }

    public static void getMemberCentreData(Object o, HttpCallBack<MemberCentreBean> callBack) {
        request(api().getMemberCentreData(UserInfo.getUserToken(), param(ApiRequest.MEMBER_CENTER_SHOW_URL)), callBack);
    }

    public static void getMemberDetails(Object o, int id, HttpCallBack<MemberDetails> callBack) {
        // The int id becomes text in the param, so 12 goes out as "12".
        request(api().getMemberDetails(UserInfo.getUserToken(), param(ApiRequest.MEMBER_DETAILS_URL, "id", id)), callBack);
    }

    public static void messageSet(Object o, HttpCallBack<MessageSetBean> callBack) {
        request(api().messageSet(UserInfo.getUserToken(), param(ApiRequest.NOTICE_SET)), callBack);
    }

    public static void getNotice(Object o, String page, String size, HttpCallBack<BasePageList<NoticeBean>> callBack) {
        // page and size are already strings here and pass through unchanged, unlike the int paging
        // of the calls further down.
        request(api().getNotice(UserInfo.getUserToken(), param(ApiRequest.NOTICE_LIST, "page", page, "size", size)), callBack);
    }

    public static void integralList(Object o, String page, String size, HttpCallBack<BasePageList<IntegralBean>> callBack) {
        // integralList and blackList page the same way as getNotice, with string page and size.
        request(api().integralList(UserInfo.getUserToken(), param(ApiRequest.INTEGRAL_LIST, "page", page, "size", size)), callBack);
    }

    public static void blackList(Object o, String page, String size, HttpCallBack<BasePageList<BlackListBean>> callBack) {
        request(api().blackList(UserInfo.getUserToken(), param(ApiRequest.BLACK_LIST, "page", page, "size", size)), callBack);
    }

    public static void black(Object o, String uid, HttpCallBack<Object> callBack) {
        // Only uid is sent. The reply's data is parsed as Object, so callers get whatever JSON it
        // holds.
        request(api().black(UserInfo.getUserToken(), param(ApiRequest.BLACK, "uid", uid)), callBack);
    }

    public static void getMyFans(Object o, String id, String page, String size, HttpCallBack<BasePageList<MyFansBean>> callBack) {
        // Sends id, page and size; the reply is a BasePageList of MyFansBean.
        request(api().getMyFans(UserInfo.getUserToken(), param(ApiRequest.MY_FANS, "id", id, "page", page, "size", size)), callBack);
    }

    public static void followMem(Object o, String keyword, String uid, HttpCallBack<List<FollowMemBean>> callBack) {
        // Sends keyword and uid. The reply is a plain List, not a BasePageList, so no paging
        // fields come back.
        request(api().followMem(UserInfo.getUserToken(), param(ApiRequest.FOLLOW_MEM, "keyword", keyword, "uid", uid)), callBack);
    }

    public static void myCar(Object o, HttpCallBack<BasePageList<MyCarBean>> callBack) {
        // No paging keys are sent, yet the reply is parsed as a BasePageList.
        request(api().myCar(UserInfo.getUserToken(), param(ApiRequest.MY_CAY)), callBack);
    }

    /**
     * id "0" adds a car; images is a comma list.
     */
    public static void modifyCar(Object o, String id, String carId, String images, String isDefault, HttpCallBack<Object> callBack) {
        // Keys are snake_case on the wire: carId goes out as car_id and isDefault as is_default.
        request(api().modifyCar(UserInfo.getUserToken(), param(ApiRequest.MODIFY_CAY, "id", id, "car_id", carId, "images", images, "is_default", isDefault)), callBack);
    }

    public static void deleteCar(Object o, String id, HttpCallBack<Object> callBack) {
        request(api().deleteCar(UserInfo.getUserToken(), param(ApiRequest.DELETE_CAY, "id", id)), callBack);
    }

    public static void carBrand(Object o, HttpCallBack<ChooseBrandBean> callBack) {
        request(api().carBrand(UserInfo.getUserToken(), param(ApiRequest.CAR_BRAND)), callBack);
    }

    public static void carStyle(Object o, String brandId, HttpCallBack<ChooseModelBean> callBack) {
        request(api().carStyle(UserInfo.getUserToken(), param(ApiRequest.CAR_STYLE, "brand_id", brandId)), callBack);
    }

    public static void addCar(Object o, String brandId, String title, HttpCallBack<AddCarBean> callBack) {
        request(api().addCar(UserInfo.getUserToken(), param(ApiRequest.ADD_CAR, "brand_id", brandId, "title", title)), callBack);
    }

    public static void getCarBrandStyle(Object o, HttpCallBack<List<CarBrandList>> callBack) {
        // Returns a plain List of CarBrandList, while the filter search below parses the same type
        // in pages.
        request(api().getCarBrandStyle(UserInfo.getUserToken(), param(ApiRequest.THE_STYLE_OF_CAR_URL)), callBack);
    }

    /**
     * price, displacement and seatHeight are "min-max" ranges.
     */
    public static void getSearchFilterCarList(Object o, String brandId, String styleId, int sort, String price, String displacement,
                                              String seatHeight, int page, int size, HttpCallBack<BasePageList<CarBrandList>> callBack) {
        // The int sort, page and size become text: sort 2, page 1 and size 10 go out as "2", "1"
        // and "10", next to the range strings.
        request(api().getCarFilterData(UserInfo.getUserToken(), param(ApiRequest.THE_SEARCH_OF_CAR_URL, "brand_id", brandId, "style_id", styleId,
                "sort", sort, "price", price, "displacement", displacement, "seat_height", seatHeight, "page", page, "size", size)), callBack);
    }

    public static void getVehicleDetails(Object o, int id, HttpCallBack<VehicleDetails> callBack) {
        request(api().getVehicleDetails(UserInfo.getUserToken(), param(ApiRequest.THE_DETAILS_OF_CAR_URL, "id", id)), callBack);
    }

    public static void xzCategory(Object o, HttpCallBack<IdleBean> callBack) {
        request(api().xzCategory(UserInfo.getUserToken(), param(ApiRequest.XZ_CATEGORY)), callBack);
    }

    public static void getFindTopDataList(Object o, HttpCallBack<List<FindTopDataList>> callBack) {
        request(api().getFindTopDataList(UserInfo.getUserToken(), param(ApiRequest.FIND_TOP_DATA_URL)), callBack);
    }

    public static void hotTopic(Object o, HttpCallBack<List<SearchTopicBean>> callBack) {
        // Sends no key besides the method. hotTopic and searchTopic both parse SearchTopicBean,
        // one as a list and one as pages.
        request(api().hotTopic(UserInfo.getUserToken(), param(ApiRequest.FORUM_HOT)), callBack);
    }

    public static void searchTopic(Object o, String words, String page, String size, HttpCallBack<BasePageList<SearchTopicBean>> callBack) {
        // words, page and size go out as given.
        request(api().searchTopic(UserInfo.getUserToken(), param(ApiRequest.SEARCH_TAGS, "words", words, "page", page, "size", size)), callBack);
    }

    public static void searchUser(Object o, String words, String page, String size, HttpCallBack<BasePageList<SearchUserResultList>> callBack) {
        // Uses the same words, page and size keys as searchTopic; searchSomeOne above takes a
        // param the caller built instead.
        request(api().searchUser(UserInfo.getUserToken(), param(ApiRequest.SEARCH_USER_URL, "words", words, "page", page, "size", size)), callBack);
    }

    /**
     * Replies with the new topic's id.
     */
    public static void createTopic(Object o, String title, HttpCallBack<String> callBack) {
        request(api().createTopic(UserInfo.getUserToken(), param(ApiRequest.CREATE_TAGS, "title", title)), callBack);
    }

    /**
     * type 0 is the topic directory, 4 a topic's posts, any other type a channel's posts.
     */
    public static void getCategoryPostList(Object o, int type, String id, String city, String sort, String page, String size,
                                           HttpCallBack<CategoryPostBean> callBack) {
        // Sends the same id, city, sort, page and size keys with all three method names, and
        // parses each reply as CategoryPostBean; for example, type 4 sends TOPIC_POST_LIST_URL.
        String method = type == 0 ? ApiRequest.TOPIC_LIST : type == 4 ? ApiRequest.TOPIC_POST_LIST_URL : ApiRequest.CATEGORY_POST_LIST_URL;
        request(api().getCategoryPostList(UserInfo.getUserToken(), param(method, "id", id, "city", city, "sort", sort, "page", page, "size", size)), callBack);
    }

    /**
     * optionIds is a comma list of the chosen answers.
     */
    public static void voteOfPostClick(Object o, String postId, String optionIds, HttpCallBack<Object> callBack) {
        // Uses the generic resultObjectData call; postId goes out as f_id and optionIds as
        // answer_id.
        request(api().resultObjectData(UserInfo.getUserToken(), param(ApiRequest.POST_VOTING_URL, "f_id", postId, "answer_id", optionIds)), callBack);
    }

    public static void gift(Object o, String fId, HttpCallBack<GiftDetailBean> callBack) {
        // The gift calls identify the post by f_id. gift and giftRank send only that key, sendGift
        // adds gift_id, and giftDetails adds page and size.
        request(api().gift(UserInfo.getUserToken(), param(ApiRequest.GIFT, "f_id", fId)), callBack);
    }

    public static void sendGift(Object o, String fId, String giftId, HttpCallBack<Object> callBack) {
        request(api().sendGift(UserInfo.getUserToken(), param(ApiRequest.GIFT_SEND, "f_id", fId, "gift_id", giftId)), callBack);
    }

    public static void giftRank(Object o, String fId, HttpCallBack<GiftRankBean> callBack) {
        request(api().giftRank(UserInfo.getUserToken(), param(ApiRequest.GIFT_RANK, "f_id", fId)), callBack);
    }

    public static void giftDetails(Object o, String fId, String page, String size, HttpCallBack<BasePageList<GiftDetailsBean>> callBack) {
        request(api().giftDetails(UserInfo.getUserToken(), param(ApiRequest.GIFT_DETAILS, "f_id", fId, "page", page, "size", size)), callBack);
    }

    /**
     * Replies with the URL of the QR code image.
     */
    public static void getWXCode(Object o, String type, String id, HttpCallBack<String> callBack) {
        request(api().getWXCode(UserInfo.getUserToken(), param(ApiRequest.GET_CODE, "type", type, "id", id)), callBack);
    }

    public static void publishTrend(Object o, String type, String bgImage, String content2, String content, String datafile, String dkAddress,
                                    String tpType, String tpLimit, String tpTitle, String tpEndTime, String tpAnswer, String tags,
                                    String bgImageType, String bgW, String bgH, String ait, HttpCallBack<Object> callBack) {
        // Each publish method posts FORUM_RELEASE through the same publishPost call and differs
        // only in which keys it fills. A null argument becomes a null entry; it is not dropped
        // here.
        request(api().publishPost(UserInfo.getUserToken(), param(ApiRequest.FORUM_RELEASE, "type", type, "bg_image", bgImage, "content2", content2,
                "content", content, "datafile", datafile, "dk_address", dkAddress, "tp_type", tpType, "tp_limit", tpLimit, "tp_title", tpTitle,
                "tp_end_time", tpEndTime, "tp_answer", tpAnswer, "tags", tags, "bg_image_type", bgImageType, "bg_w", bgW, "bg_h", bgH, "ait", ait)), callBack);
    }

    public static void publishArticle(Object o, String type, String bgImage, String title, String content2, String content, String dkAddress,
                                      String tags, String bgW, String bgH, String ait, HttpCallBack<Object> callBack) {
        // Unlike publishTrend, publishArticle sends title and no datafile, bg_image_type or tp_
        // vote keys.
        request(api().publishPost(UserInfo.getUserToken(), param(ApiRequest.FORUM_RELEASE, "type", type, "bg_image", bgImage, "title", title,
                "content2", content2, "content", content, "dk_address", dkAddress, "tags", tags, "bg_w", bgW, "bg_h", bgH, "ait", ait)), callBack);
    }

    public static void publishSecondCar(Object o, String type, String bgImage, String content2, String content, String datafile, String carId,
                                        String price, String mileage, String plateDate, String city, String tags, String bgImageType,
                                        String bgW, String bgH, String ait, HttpCallBack<Object> callBack) {
        // publishSecondCar adds car_id, price, mileage, plate_date and city to the shared keys.
        request(api().publishPost(UserInfo.getUserToken(), param(ApiRequest.FORUM_RELEASE, "type", type, "bg_image", bgImage, "content2", content2,
                "content", content, "datafile", datafile, "car_id", carId, "price", price, "mileage", mileage, "plate_date", plateDate, "city", city,
                "tags", tags, "bg_image_type", bgImageType, "bg_w", bgW, "bg_h", bgH, "ait", ait)), callBack);
    }

    public static void publishIdle(Object o, String type, String bgImage, String content2, String content, String datafile, String name,
                                   String oldPrice, String price, String categoryId, String newOldId, String city, String tags,
                                   String bgImageType, String bgW, String bgH, String ait, HttpCallBack<Object> callBack) {
        // publishIdle adds name, old_price, price, category_id, new_old_id and city to the shared
        // keys.
        request(api().publishPost(UserInfo.getUserToken(), param(ApiRequest.FORUM_RELEASE, "type", type, "bg_image", bgImage, "content2", content2,
                "content", content, "datafile", datafile, "name", name, "old_price", oldPrice, "price", price, "category_id", categoryId,
                "new_old_id", newOldId, "city", city, "tags", tags, "bg_image_type", bgImageType, "bg_w", bgW, "bg_h", bgH, "ait", ait)), callBack);
    }

    public static void publishMeet(Object o, String type, String bgImage, String title, String content2, String content, String datafile,
                                   String dkAddress, String tags, String bgImageType, String bgW, String bgH, String ait, HttpCallBack<Object> callBack) {
        // publishMeet sends title and datafile along with dk_address, but no price or vote keys.
        request(api().publishPost(UserInfo.getUserToken(), param(ApiRequest.FORUM_RELEASE, "type", type, "bg_image", bgImage, "title", title,
                "content2", content2, "content", content, "datafile", datafile, "dk_address", dkAddress, "tags", tags,
                "bg_image_type", bgImageType, "bg_w", bgW, "bg_h", bgH, "ait", ait)), callBack);
    }

    public static void getEquipmentLeftList(Object o, int size, int pid, HttpCallBack<List<EquipmentLeftList>> callBack) {
        // Both ints become text, so size 10 and pid 0 go out as "10" and "0".
        request(api().getEquipmentLeftList(UserInfo.getUserToken(), param(ApiRequest.EQUIPMENT_CATEGORY_LEFT_LIST, "size", size, "pid", pid)), callBack);
    }

    public static void getBannerListData(Object o, int position, int cateId, HttpCallBack<List<BannerList>> callBack) {
        // position and cate_id are sent as text. The reply is a plain List of BannerList, the type
        // BannerImageAdapter shows.
        request(api().getBannerListData(UserInfo.getUserToken(), param(ApiRequest.INDEX_BANNER_TYPE_URL, "position", position, "cate_id", cateId)), callBack);
    }

    public static void getGetTogetherListData(Object o, int page, int size, HttpCallBack<BasePageList<GetTogetherList>> callBack) {
        // Paging here takes ints, which param turns into text.
        request(api().getGetTogetherListData(UserInfo.getUserToken(), param(ApiRequest.GET_TOGETHER_LIST_URL, "page", page, "size", size)), callBack);
    }

    public static void getBrandListListData(Object o, HttpCallBack<BasePageList<BrandList>> callBack) {
        request(api().getBrandListListData(UserInfo.getUserToken(), param(ApiRequest.GET_BRAND_LIST_DATA_URL)), callBack);
    }

    /**
     * secondCategoryId is a sub-category's id or a brand's id; order e.g. "price desc".
     */
    public static void getSearchProductResultList(Object o, String firstCategoryId, String secondCategoryId, String isRecommend, String brandId,
                                                  String order, String keyword, int page, int size, HttpCallBack<BasePageList<GoodItemMessage>> callBack) {
        // A null filter argument is sent as a null entry, and the int page and size become text.
        request(api().getSearchResultDataList(UserInfo.getUserToken(), param(ApiRequest.PRODUCT_SEARCH_LIST_URL, "first_category_id", firstCategoryId,
                "second_category_id", secondCategoryId, "is_recommend", isRecommend, "brand_id", brandId, "order", order, "keyword", keyword,
                "page", page, "size", size)), callBack);
    }

    public static void getProductDetailsData(Object o, int id, HttpCallBack<GoodItemMessage> callBack) {
        // The int id becomes text, and the reply is parsed into the same GoodItemMessage type as
        // the search lists.
        request(api().getProductDetailsData(UserInfo.getUserToken(), param(ApiRequest.GET_GOOD_DETAILS_VALUE, "id", id)), callBack);
    }

    public static void getProductSpecificationsData(Object o, int id, HttpCallBack<ProductSpecificationBean> callBack) {
        // Sends the same id key as the details call, but the reply is parsed as
        // ProductSpecificationBean.
        request(api().getProductSpecificationsData(UserInfo.getUserToken(), param(ApiRequest.PRODUCT_SPECIFICATIONS_URL, "id", id)), callBack);
    }

    public static void getProductCommentList(Object o, int id, HttpCallBack<BasePageList<UserReviewsList>> callBack) {
        // Only id is sent, with no page or size, although the reply is parsed as a BasePageList.
        request(api().getProductCommentList(UserInfo.getUserToken(), param(ApiRequest.THE_COMMENT_OF_PRODUCT_LIST_URL, "id", id)), callBack);
    }

    public static void getShopCarGoodDateList(Object o, HttpCallBack<List<ShopCarBaseDate>> callBack) {
        request(api().getShopCarGoodDateList(UserInfo.getUserToken(), param(ApiRequest.GET_CHOP_CAR_DATE_LIST_VALUE)), callBack);
    }

    /**
     * type -1 all, 0 to pay, 1 to ship, 2 to receive, 3 after-sale.
     */
    public static void getAllOrderList(Object o, int type, int page, int size, HttpCallBack<AllOrderListMessage> callBack) {
        // type is sent as its number in text, so -1 goes out as "-1".
        request(api().getAllOrderList(UserInfo.getUserToken(), param(ApiRequest.THAT_ORDER_LIST_URL, "type", type, "page", page, "size", size)), callBack);
    }

    public static void getOrderDetailsMessage(Object o, String payNo, String shopOrder, HttpCallBack<OrderDetailsMessage> callBack) {
        // Sends pay_no and shop_order as given.
        request(api().getOrderDetailsMessage(UserInfo.getUserToken(), param(ApiRequest.THAT_ORDER_DETAILS_URL, "pay_no", payNo, "shop_order", shopOrder)), callBack);
    }

    public static void getLogisticsDetails(Object o, String expressCompanyId, String expressNumber, HttpCallBack<LogisticsDetailsBean> callBack) {
        // Sends both values as given, under express_company_id and express_number.
        request(api().getLogisticsDetails(UserInfo.getUserToken(), param(ApiRequest.ACCESS_TO_LOGISTICS_MESSAGE_URL,
                "express_company_id", expressCompanyId, "express_number", expressNumber)), callBack);
    }
}
