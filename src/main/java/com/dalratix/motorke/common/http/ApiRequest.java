/*
 * Declares the Retrofit service contract for the app's backend, together with a catalogue of
 * path-style String constants grouped by feature. Every method is a form-encoded POST to the
 * single HEADER_URL path. Each one carries exactly two fields, a token string and a param string,
 * and returns an RxJava Observable of ApiResponse wrapping a model type. The URL and the fields
 * are the same for all methods, so what sets one method apart is only the type argument, which
 * tells the response converter what to build from the reply. Retrofit generates the implementation
 * at runtime, and the request is issued through the returned Observable.
 */
package com.dalratix.motorke.common.http;

import com.dalratix.library_chat.bean.ImConfigBean;
import com.dalratix.motorke.common.model.BannerList;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.QiNiuYunBean;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.equipment.model.AllOrderListMessage;
import com.dalratix.motorke.equipment.model.ApplyRefundDetailsDate;
import com.dalratix.motorke.equipment.model.BankCardList;
import com.dalratix.motorke.equipment.model.BrandList;
import com.dalratix.motorke.equipment.model.CategoryChannelInfo;
import com.dalratix.motorke.equipment.model.EquipmentLeftList;
import com.dalratix.motorke.equipment.model.GetTogetherList;
import com.dalratix.motorke.equipment.model.GoodItemMessage;
import com.dalratix.motorke.equipment.model.HotSearchResult;
import com.dalratix.motorke.equipment.model.LogisticsDetailsBean;
import com.dalratix.motorke.equipment.model.OrderDetailsMessage;
import com.dalratix.motorke.equipment.model.OrderMessage;
import com.dalratix.motorke.equipment.model.PopularPickList;
import com.dalratix.motorke.equipment.model.ProductSpecificationBean;
import com.dalratix.motorke.equipment.model.RecordBean;
import com.dalratix.motorke.equipment.model.RefundMoneyDate;
import com.dalratix.motorke.equipment.model.RefundResultDate;
import com.dalratix.motorke.equipment.model.UserReviewsList;
import com.dalratix.motorke.home.model.AddCarBean;
import com.dalratix.motorke.home.model.AttentionIndexList;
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Interface fields are implicitly public static final. String constants initialised with literals
 * are compile-time constants that javac inlines into the classes that reference them, so a changed
 * value here takes effect elsewhere only after those classes are recompiled. An instance comes
 * from Retrofit.create. That needs a converter able to produce each ApiResponse type and a call
 * adapter that can return io.reactivex.Observable; if either is missing, the affected method fails
 * when Retrofit first builds it.
 */
public interface ApiRequest {


  String HEADER_URL = "/api/v1";
  /**
   * Form field name under which each method sends its first argument. Changing this literal
   * renames the key on the wire for every request at once.
   */
  String TOKEN = "token";
  /**
   * Form field name for the second argument of every method. Retrofit escapes reserved characters
   * in field values by default, so a param value of a=b&c is sent as param=a%3Db%26c.
   */
  String PARAM = "param";
  String BASE_METHOD_KEY = "method";

  /**
   * 获取用户信息
   */
  String USER_INFO = "api/ucenter/userinfo";

  /**
   * GET_CODE and ACCESS_TOKEN share the api/wxcode prefix. ACCESS_TOKEN is a path string and is
   * distinct from TOKEN, which is only the form key token.
   */
  String GET_CODE = "api/wxcode/get_code";
  String ACCESS_TOKEN = "api/wxcode/get_token";

  /**
   * 轮播图的种类接口
   */
  String INDEX_BANNER_TYPE_URL = "api/index/banner";

  /**
   * 首页 Fragment tab接口
   */
  String HOME_INDEX_FRAGMENT_URL = "api/index/main";

  /**
   * 获取首页关注列表数据接口
   */
  String FOLLOW_HOMEPAGE_LIST_URL = "api/follow/forum";

  /**
   * 获取 车辆配置信息接口
   */
  String THE_STYLE_OF_CAR_URL = "api/index/car_style";

  /**
   * 获取车辆搜索的数据
   */
  String THE_SEARCH_OF_CAR_URL = "api/index/car_search";

  /**
   * 获取车辆详情
   */
  String THE_DETAILS_OF_CAR_URL = "api/index/car_details";

  /**
   * 获取二手车的列表
   */
  String THE_SECOND_CAR_LIST_URL  = "api/index/car_forum";

  /**
   * 登录接口
   */
  String LOGIN_URL = "api/user/login";

  /**
   * 注册接口
   */
  String REGISTER = "api/user/mobilelogin";

  /**
   * 退出登录接口
   */
  String LOGINOUT_APP_URL = "api/user/logout";


  /**
   * 修改密码接口
   */
  String CHANGE_PASSWORD_URL = "api/user/savepwd";

  /**
   * 忘记密码接口
   */
  String FORGET_PASSWORD = "api/user/resetpwd";

  /**
   * 修改手机号
   */
  String CHANGE_PHONE_NUMBER_URL = "api/user/changemobile";

  /**
   * 修改用户数据
   */
  String EDIT_USER_INFO_MESSAGE_URL = "api/ucenter/edit_info";

  /**
   * 获取用户个人信息
   */
  String GET_USER_INFO_MESSAGE_URL = "api/ucenter/info";


  /**
   * 发送手机验证码
   */
  String SEND_EMS_CODE = "api/sms/send";


  /**
   * 校验手机验证码
   */
  String CHECK_EMS_CODE_URL = "api/sms/check";


  /**
   * 获取协议接口
   */
  String USER_AGREEMENT_URL = "api/index/xieyi";

  /**
   * 密码状态接口
   */
  String PASSWORD_STATUS_URL = "api/user/has_set_pwd";


  /**
   * 通过手机号一键登录接口
   */
  String ONE_CLICK_LOGIN_URL = "api/user/one_step_login";


  /**
   * 添加关注接口
   */
  String ADD_FOLLOW_URL = "api/follow/add";

  /**
   * 取消关注接口
   */
  String CANCEL_FOLLOW_URL = "api/follow/remove";


  /**
   * 论坛类目数据获取
   */
  String CATEGORY_POST_LIST_URL = "api/forum/list";


  /**
   * 获取论坛帖子列表数据接口
   */
  String GET_FORUM_LIST_URL = "api/index/forum_list";


  /**
   * 搜索帖子接口
   */
  String SEARCH_FORUM_URL = "api/forum/search_forum";



  /**
   * 搜索用户接口
   */
  String SEARCH_USER_URL = "api/forum/search_user";

  /**
   * 话题模块
   */
  String TOPIC_POST_LIST_URL = "api/forum/tlist";


  /**
   * 取消点赞接口
   */
  String CANCEL_LIKE_URL = "api/hits/remove";


  /**
   * 点赞接口
   */
  String ADD_LIKE_URL = "api/hits/add";

  /**
   * 添加收藏接口
   */
  String ADD_COLLECTION_URL = "api/favorite/add";

  /**
   * 取消收藏接口
   */
  String CANCEL_COLLECTION_URL = "api/favorite/remove";

  /**
   * 获取收藏接口
   */
  String POST_COLLECTION_LIST_URL = "api/favorite/list";

  /**
   * 增加评论
   */
  String ADD_COMMENT_AS_POST_URL = "api/comment/add";

  /**
   * 获取评论内容
   */
  String GET_COMMENT_LIST_URL = "api/comment/list";

  /**
   * 获取评论详情内容
   */
  String GET_COMMENT_DETAILES_URL = "api/comment/detail";


  /**
   * 获取论坛详情接口
   */
  String GET_FORUM_DETAILS_URL = "api/forum/detail";


  /**
   * 不感兴趣接口功能
   */
  String NOT_INTERESTED_URL = "api/forum/hate";

  /**
   * 帖子投票接口
   */
  String POST_VOTING_URL = "api/forum/toupiao";

  /**
   * 获取举报类目原因列表
   */
  String REPORT_REASON_LIST_URL = "api/report/reason";


  /**
   * 上传举报信息接口
   */
  String CONFIRM_REPORT_URL = "api/report/add";


  /**
   *  添加商品到心愿单
   */
  String COLLECTION_THAT_GOOD_VALUE = "api/item_favorite/add";

  /**
   *   取消商品的心愿单
   */
  String CANCEL_COLLECTION_THAT_GOOD_VALUE = "api/item_favorite/remove";

  /**
   * 热门推荐商品列表
   */
  String POPULAR_PICKS_URL = "api/item_hot/hot_list";
  /**
   * 热门搜索商品
   */
  String GET_HOT_SEARCH_GOOD_LIST_VALUE = "api/keyword/hot";

  /**
   *  商品详情接口
   */
  String GET_GOOD_DETAILS_VALUE = "api/item/detail";

  /**
   *  商品规格信息接口
   */
  String PRODUCT_SPECIFICATIONS_URL = "api/item/specifications";

  /**
   * 心愿单接口
   */
  String GOOD_COLLECTION_LIST_URL = "api/item_favorite/index";

  /**
   *  商品分类
   */
  String CATEGORY_CHANNEL_LIST_URL = "api/item_category/channel_page";

  /**
   *  商品分类左侧列表
   */
  String EQUIPMENT_CATEGORY_LEFT_LIST = "api/item_category/category_list";

  /**
   *  商品搜索结果列表
   */
  String PRODUCT_SEARCH_LIST_URL = "api/item/search";


  /**
   * 获取我的购物车数据接口
   */
  String GET_CHOP_CAR_DATE_LIST_VALUE = "api/item_shoppingcart/index";


  /**
   * 我的购物车商品数目
   */
  String GET_THE_TOTAL_GOOD_ITEMS_OF_YOU_SHOP_CAR = "api/item_shoppingcart/usercount";
  /**
   *  我的购物车商品添加单个 数目
   */
  String ADD_GOOD_ITEM_TO_YOU_SHOP_CAR = "api/item_shoppingcart/inc";


  /**
   * 我的购物车商品删除某个商品
   */
  String DELETE_GOOD_ITEM_FORM_YOU_SHOP_CAR = "api/item_shoppingcart/remove";

  /**
   * 我的购物车商品减少单个
   */
  String REDUCE_GOOD_ITEM_FORM_YOU_SHOP_CAR = "api/item_shoppingcart/dec";

  /**
   * 查询订单下单页数据
   */
  String GET_ORDER_MESSAGE_URL = "api/trade_order/im_settlement";


  /**
   *  商品添加到购物车
   */
  String ADD_GOOD_TO_SHOP_CAR_VALUE = "api/item_shoppingcart/inc";


  /**
   * 设置默认地址
   */
  String SET_THE_DEFAULT_ADDRESS_URL = "api/express_address/isdefault";

  /**
   * 删除不需要的地址
   */
  String DELETE_THAT_ADDRESS_URL = "api/express_address/remove";

  /**
   * 修改地址
   */
  String EDIT_SHOP_ADDRESS_URL = "api/express_address/edit";


  /**
   * 添加地址
   */
  String ADD_SHOP_ADDRESS_URL = "api/express_address/create";

  /**
   * 查询物流公司
   */
  String SELECT_LOGISTICS_COMPANY_URL = "api/express_company/get";

  /**
   * 获取我的收货地址
   */
  String GET_THE_ADDRESS_LIST_URL = "api/express_address/index";



  /**
   *  取消支付订单
   */
  String CANCEL_THAT_ORDER_URL = "api/trade_order/cancel";


  /**
   * 获取会员中心的数据
   */
  String MEMBER_CENTER_SHOW_URL = "api/vip/main";

  /**
   *  会员开通列表
   */
  String MEMBER_DETAILS_URL = "api/vip/open_show";

  /**
   *   通过会员生成订单
   */
  String VIP_OPEN_URL = "api/vip/open";

  /**
   * 微信支付接口
   */
  String PAYMENT_THAT_ORDER_URL = "api/payment/apply";

  /**
   * 提交订单
   */
  String SUBMIT_ORDER_URL = "api/trade_order/confirm";

  /**
   * 获取秒杀活动列表
   */
  String GET_TOGETHER_LIST_URL = "api/active/new_miaosha";

  /**
   * 获取订单列表
   */
  String THAT_ORDER_LIST_URL = "api/trade_order/order_list";

  /**
   * 删除订单
   */
  String DELETE_THAT_ORDER_URL = "api/trade_order/del";

  /**
   * 获取订单详情
   */
  String THAT_ORDER_DETAILS_URL = "api/trade_order/detail";


  /**
   *   商品详情-商品评论列表
   */
  String THE_COMMENT_OF_PRODUCT_LIST_URL = "api/item/comment_list";

  /**
   * 成功收货
   */
  String CONFIRM_THAT_GOOD = "api/trade_order/delivery";

  /**
   * 查看物流信息
   */
  String ACCESS_TO_LOGISTICS_MESSAGE_URL = "api/express_company/detail";

  /**
   * 获取我的优惠券
   */
  String GET_COUPON_LIST_URL = "api/coupon/index";

  /**
   * 提交cdk码
   */
  String COUPON_URL = "api/coupon/vip";


  /**
   *   二手车发布获取车辆信息
   */
  String CAR_BRAND= "api/index/car_brand";

  /**
   *  车辆配置信息接口
   */
  String CAR_STYLE = "api/index/car_list";


  /**
   *二手车接口提交发布信息
   */
  String XZ_CATEGORY = "api/forum/xz_category";


  /**
   *获取币种兑换规则
   */
  String GET_COUPONS_RULES_URL = "api/set_up/coupon_explain";

  /**
   * 获取平台规则信息
   */
  String RULES_OF_THE_PLATFORM_URL = "api/set_up/platform_rules";
  /**
   * 提现说明信息
   */
  String GET_WITHDRAWAL_INSTRUCTIONS_URL = "api/set_up/withdrawal_explain";

  /**
   * 申请退款或者申请售后接口
   */
  String APPLY_FOR_AFTER_SALES_URL = "api/trade_order/apply_sale";

  /**
   * 售后结算订单数据
   */
  String REFUND_AFTER_ORDER_MESSAGE_URL = "api/trade_order/sale_settlement";


  /**
   * 退货申请订单数据
   */
  String CONTINUE_TO_SUBMIT_URL = "api/trade_order/after_delivery";


  /**
   * 取消退货申请
   */
  String CANCEL_THE_APPLICATION_URL = "api/trade_order/revoke";


  /**
   * 售后退款详情
   */
  String AFTER_THE_DETAILS_URL = "api/trade_order/sale_detail";



//   用户中心
    String USER_CENTER  = "api/ucenter/index";

    /**
     * 用户微信登陆接口
     */
    String USER_WECHAT_LOGON_URL = "api/wechat/signup";
//	微信绑定

    String WX_BIND_URL = "api/wechat/bind";
//		微信其它方式绑定
    String WX_CHAT_BIND_IRL = "api/wechat/bind_other";
    /**
     * 微信解绑
     */
    String OTHER_CANCEL_BIND_URL = "api/wechat/unset_bind";
    /**
     * 	获取客服
     */
    String GET_SERVICE = "api/chat/get_service";
    /**
     * 	聊天通讯记录接口
     */
    String COMMUNICATION_RECORD_UTL = "api/service_record/record";


    /**
     * 常见问题
     */
    String COMMON_PROBLEMS_URL = "api/set_up/question";

  //品牌列表分页
  String GET_BRAND_LIST_DATA_URL = "api/merchant_brand/index";

  //上传七牛云token
  String QINIU_TOKEN = "api/qiniu/token";

  //获取发布话题/帖子/二手车市场接口数据
  String FORUM_RELEASE = "api/forum/release";

  //获取检查版本信息接口
  String CHECK_VERSION_UPDATE_URL = "api/version/check";


  //获取礼物列表
  String GIFT = "api/gift/lists";
  //赠送礼物
  String GIFT_SEND = "api/gift/send";
  //礼物排行榜
  String GIFT_RANK = "api/gift/rank";
  //获取赠送的论坛帖所有的礼物详情、赠送者（公开的）、赠送时间、礼物名称等级信息
  String GIFT_DETAILS = "api/gift/forum_gift_list";
  //我收到的礼物列表
  String MY_INCOME_GIFT_LIST_URL = "api/gift/my_income_gift";
  //我送出的礼物列表
  String MY_SEND_GIFT_LIST_URL = "api/gift/my_send_gift";

  //获取发现置顶
  String FIND_TOP_DATA_URL = "api/find/nav";

  //发现-媒体接口
  String MEDIA = "api/find/media";
  //发现-智者接口
  String WISE_MAN = "api/find/wise_man";
  //发现-同款车接口
  String SAME_CAR = "api/find/same_car";
  //发现-附近车友接口
  String NEARBY = "api/find/nearby";
  //获取推荐用户
  String RECOMMEND_USER_LIST_URL = "api/follow/spread_mem";

  //搜索话题
  String SEARCH_TAGS = "api/forum/search_tags";

  //获取话题排行
  String FORUM_HOT = "api/forum/hot";

  //话题列表
  String TOPIC_LIST  = "api/forum/tags_list";
  /**
   * The constants from here to the end of this block carry no doc comments. Like the ones above,
   * each value is a relative path of the form api/group/action with no leading slash.
   */
  String FOLLOW_MEM = "api/forum/follow_mem";

  /**
   * SET_USER_INFO sits under api/user, while EDIT_USER_INFO_MESSAGE_URL above sits under
   * api/ucenter. These are two different strings and must not be treated as interchangeable.
   */
  String SET_USER_INFO =  "api/user/update_info";
  String NOTICE_LIST = "api/ucenter/message";
  String BLACK_LIST  = "api/follow/black_list";
  /**
   * NOTICE_SET and MODIFY_NOTICE_SET differ only in the word order of the last segment, notice_set
   * versus set_notice. Swapping them by mistake would silently point at the other path.
   */
  String NOTICE_SET =  "api/ucenter/notice_set";
  String MODIFY_NOTICE_SET = "api/ucenter/set_notice";
  String MY_FANS  = "api/follow/my_fans";
  /**
   * BLACK and BLACK_LIST are both under api/follow but are distinct paths. The service methods
   * black and blackList also differ in result type: an untyped Object versus a paged list.
   */
  String BLACK  = "api/follow/black";
  String CREATE_TAGS  = "api/forum/tags_add";
  String INTEGRAL_LIST ="api/ucenter/score_log";
  /**
   * MY_CAY, MODIFY_CAY and DELETE_CAY share the api/ucar prefix, whereas ADD_CAR on the next line
   * is under api/index.
   */
  String MY_CAY = "api/ucar/index";
  String ADD_CAR  = "api/index/add_car";
  String MODIFY_CAY  = "api/ucar/modify";
  String DELETE_CAY  = "api/ucar/del";
  String MY_FORUM  = "api/ucenter/my_forum";







  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<UserInfo>> getUserInfo(@Field(TOKEN) String token,
                                                @Field(PARAM) String param);


  /**
   * Declares ApiResponse<String>, so the payload is read as a string. If the converter cannot read
   * the reply as that type, the exception reaches the subscriber through onError instead of as a
   * value.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<String>> getWXCode(@Field(TOKEN) String token,
                                            @Field(PARAM) String param);

  /**
   * Same parameter list and result type as getWXCode, resultStringData and createTopic. All four
   * post to HEADER_URL, so nothing in the signature ties this method to a different server action.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<String>> accessToken(@Field(TOKEN) String token,
                                              @Field(PARAM) String param);

  /**
   * The wrapped value is a List, so the reply must encode a sequence of BannerList entries rather
   * than a single object.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<BannerList>>> getBannerListData(@Field(TOKEN) String token,
                                                              @Field(PARAM) String param);


  /**
   * When an argument is null, Retrofit leaves that field out of the body instead of sending an
   * empty value. A null token therefore produces a request carrying only param.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<HomeIndexBean>> getHomeIndexBean(@Field(TOKEN) String token,
                                                          @Field(PARAM) String param);


  /**
   * The RecommendList items arrive inside the BasePageList model instead of a bare List. myPublish
   * returns the same BasePageList<RecommendList>, so both replies are decoded into one model.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<RecommendList>>> getHomeRecommendList(@Field(TOKEN) String token,
                                                                            @Field(PARAM) String param);


  /**
   * Built exactly like getHomeRecommendList, but the entries are parsed into AttentionIndexList,
   * so the two feeds use separate model types.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<AttentionIndexList>>> getHomeAttentionList(@Field(TOKEN) String token,
                                                                                 @Field(PARAM) String param);


  /**
   * VehicleDetails comes from the selectionCar model package. The other car results in this
   * interface come from home.model or mine.model.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<VehicleDetails>> getVehicleDetails(@Field(TOKEN) String token,
                                                            @Field(PARAM) String param);

  /**
   * Request shape and result type match getUserInfo exactly. Retrofit builds a separate method
   * object for each, but for equal arguments the wire request is the same.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<UserInfo>> returnUserInfoMessage(@Field(TOKEN) String token,
                                                          @Field(PARAM) String param);

  /**
   * The call carries nothing beyond token and param, so any account being queried can only be
   * identified through those two strings.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<AccountStatusInfo>> getAccountStatus(@Field(TOKEN) String token,
                                                              @Field(PARAM) String param);

  /**
   * Unlike the List and BasePageList results around it, this returns a single CategoryPostBean
   * object.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<CategoryPostBean>> getCategoryPostList(@Field(TOKEN) String token,
                                                                @Field(PARAM) String param);

  /**
   * An Observable from a Retrofit call emits the one parsed body and then completes, or signals a
   * single error. It never emits a stream of several values.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<DynamicDetailsBean>> getDynamicDetailsBean(@Field(TOKEN) String token,
                                                                    @Field(PARAM) String param);

  /**
   * The paged form of CommentBean. getCommentDetailsBean below returns one CommentBean, so the
   * same model class serves both list entries and single details.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<CommentBean>>> getCommentListData(@Field(TOKEN) String token,
                                                                        @Field(PARAM) String param);

  /**
   * Bare List without the BasePageList wrapper, so code written against paged results cannot
   * consume this one unchanged.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<ToReportList>>> getReportReasonList(@Field(TOKEN) String token,
                                                                  @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<CommentBean>> getCommentDetailsBean(@Field(TOKEN) String token,
                                                             @Field(PARAM) String param);


  /**
   * Declared as ApiResponse<Object>, so the converter is given no concrete model and the
   * subscriber receives the converter's generic representation. Callers must inspect or cast the
   * result themselves.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<Object>> publishPost(@Field(TOKEN) String token,
                                              @Field(PARAM) String param);

  /**
   * General-purpose String result. Because the URL and fields are fixed, this method can carry any
   * request whose reply decodes as a string; which request is made is decided entirely by the
   * param text.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<String>> resultStringData(@Field(TOKEN) String token,
                                                   @Field(PARAM) String param);

  /**
   * Parameter and result types are identical to publishPost, modifyMessageSet, black, deleteCar,
   * modifyCar and sendGift; all seven return ApiResponse<Object>.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<Object>> resultObjectData(@Field(TOKEN) String token,
                                                   @Field(PARAM) String param);

  /**
   * The payload must fit an Integer. A number such as 2147483648, one above Integer.MAX_VALUE of
   * 2147483647, cannot be represented and surfaces as an error.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<Integer>> resultIntegerData(@Field(TOKEN) String token,
                                                     @Field(PARAM) String param);

  /**
   * The element type is Object, so each list entry reaches the caller in the converter's generic
   * form rather than as a topic model.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<Object>>> topicList(@Field(TOKEN) String token,
                                                  @Field(PARAM) String param);


  /**
   * UserCenterBean is a different model from the UserInfo returned by getUserInfo and
   * returnUserInfoMessage, and from UserHomeBean.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<UserCenterBean>> userCenter(@Field(TOKEN) String token,
                                                     @Field(PARAM) String param);


  /**
   * Boolean payload. A reply value the converter cannot read as true or false is reported through
   * onError, not turned into a false result.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<Boolean>> resultBooleanData(@Field(TOKEN) String token,
                                                     @Field(PARAM) String param);

  /**
   * Element types here come from equipment.model. Like getPopularPickListData and
   * getHotSearchGoodResult below, this returns an unpaged List.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<EquipmentLeftList>>> getEquipmentLeftList(@Field(TOKEN) String token,
                                                                        @Field(PARAM) String param);


  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<PopularPickList>>> getPopularPickListData(@Field(TOKEN) String token,
                                                                        @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<HotSearchResult>>> getHotSearchGoodResult(@Field(TOKEN) String token,
                                                                        @Field(PARAM) String param);


  /**
   * Returns one GoodItemMessage. getSearchResultDataList at the end wraps the same model in
   * BasePageList, so a change to GoodItemMessage affects how both replies are parsed.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<GoodItemMessage>> getProductDetailsData(@Field(TOKEN) String token,
                                                                 @Field(PARAM) String param);

  /**
   * ProductSpecificationBean is fetched by its own call, separate from the GoodItemMessage of
   * getProductDetailsData. Nothing here links the two responses, so any pairing happens in the
   * caller.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<ProductSpecificationBean>> getProductSpecificationsData(@Field(TOKEN) String token,
                                                                                 @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<CategoryChannelInfo>> getCategoryChannelInfo(@Field(TOKEN) String token,
                                                                      @Field(PARAM) String param);


  /**
   * Retrofit reads the full generic return type, including nested arguments such as
   * List<ShopCarBaseDate>, from the method signature at runtime. Editing a type argument therefore
   * changes how the reply is parsed without any other code change.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<ShopCarBaseDate>>> getShopCarGoodDateList(@Field(TOKEN) String token,
                                                                        @Field(PARAM) String param);


  /**
   * OrderMessage is distinct from the OrderDetailsMessage of getOrderDetailsMessage and the
   * AllOrderListMessage of getAllOrderList; the three order results do not share a model.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<OrderMessage>> getMakeSureTheOrderMessage(@Field(TOKEN) String token,
                                                                   @Field(PARAM) String param);


  /**
   * Addresses come back as a plain List with no BasePageList wrapper to unpack.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<ShoppingAddressList>>> getShoppingAddressList(@Field(TOKEN) String token,
                                                                            @Field(PARAM) String param);


  /**
   * MemberCentreBean here and MemberDetails in the next method are separate mine.model classes,
   * fetched by separate calls with the same two-field request.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<MemberCentreBean>> getMemberCentreData(@Field(TOKEN) String token,
                                                                @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<MemberDetails>> getMemberDetails(@Field(TOKEN) String token,
                                                          @Field(PARAM) String param);


  /**
   * WxPayReqInfo comes from the wxapi package. This call only fetches that object; anything done
   * with it happens outside this interface.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<WxPayReqInfo>> useWeChatPayment(@Field(TOKEN) String token,
                                                         @Field(PARAM) String param);

  /**
   * AllOrderListMessage is a single object rather than a List or BasePageList, so any order
   * entries are nested inside that model.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<AllOrderListMessage>> getAllOrderList(@Field(TOKEN) String token,
                                                               @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<OrderDetailsMessage>> getOrderDetailsMessage(@Field(TOKEN) String token,
                                                                      @Field(PARAM) String param);


  /**
   * Paged through BasePageList, as is getProductCommentList below.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<GetTogetherList>>> getGetTogetherListData(@Field(TOKEN) String token,
                                                                                @Field(PARAM) String param);

  /**
   * Product reviews are parsed as UserReviewsList entries, not the CommentBean used by
   * getCommentListData, so the two comment lists have different fields.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<UserReviewsList>>> getProductCommentList(@Field(TOKEN) String token,
                                                                               @Field(PARAM) String param);


  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<LogisticsDetailsBean>> getLogisticsDetails(@Field(TOKEN) String token,
                                                                    @Field(PARAM) String param);


  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<CouponList>>> getCouponMessage(@Field(TOKEN) String token,
                                                                     @Field(PARAM) String param);


  /**
   * With Retrofit's RxJava 2 call adapter, each subscription clones the underlying call.
   * Subscribing twice to the same returned Observable therefore sends two version-check requests.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<VersionUpdateBean>> getVersionUpdateBean(@Field(TOKEN) String token,
                                                                  @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<IdleBean>> xzCategory(@Field(TOKEN) String token,
                                               @Field(PARAM) String param);

  /**
   * Entries are decoded as BankCardList, so callers can only read the fields of that model.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<BankCardList>>> getAccessLogisticsCompany(@Field(TOKEN) String token,
                                                                        @Field(PARAM) String param);


  /**
   * This method and the next two use three distinct models: RefundMoneyDate, RefundResultDate and
   * ApplyRefundDetailsDate. Each comes from its own call, and nothing in this interface enforces
   * an order between them.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<RefundMoneyDate>> getRefundMoneyDate(@Field(TOKEN) String token,
                                                              @Field(PARAM) String param);

  /**
   * Although it submits data, this is the same two-field form POST as the read calls; the reply is
   * decoded as RefundResultDate.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<RefundResultDate>> submitApplyRefundDate(@Field(TOKEN) String token,
                                                                  @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<ApplyRefundDetailsDate>> applyRefundDetailsDate(@Field(TOKEN) String token,
                                                                          @Field(PARAM) String param);



  /**
   * UserHomeBean is separate from both UserCenterBean and UserInfo, so the three user views are
   * parsed into unrelated classes.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<UserHomeBean>> getUserHome(@Field(TOKEN) String token,
                                                    @Field(PARAM) String param);


  /**
   * carBrand and carStyle return ChooseBrandBean and ChooseModelBean as single objects.
   * getCarBrandStyle and getCarFilterData return CarBrandList entries, as a List and as a
   * BasePageList respectively.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<ChooseBrandBean>> carBrand(@Field(TOKEN) String token,
                                                    @Field(PARAM) String param);


  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<ChooseModelBean>> carStyle(@Field(TOKEN) String token,
                                                    @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<CarBrandList>>> getCarBrandStyle(@Field(TOKEN) String token,
                                                               @Field(PARAM) String param);

  /**
   * Paged results whose entries are parsed as SecondHandCarList.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<SecondHandCarList>>> getSearchForumList(@Field(TOKEN) String token,
                                                                              @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<RecordBean>>> getCommunicationRecord(@Field(TOKEN) String token,
                                                                   @Field(PARAM) String param);

  /**
   * ImConfigBean lives in the library_chat module, so its fields are defined outside this app's
   * packages. A change there alters how this reply is parsed.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<ImConfigBean>> getConfig(@Field(TOKEN) String token,
                                                  @Field(PARAM) String param);

  /**
   * Only the QiNiuYunBean is obtained here; any upload that uses it is performed elsewhere.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<QiNiuYunBean>> getQiNiuYunBean(@Field(TOKEN) String token,
                                                        @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<FindTopDataList>>> getFindTopDataList(@Field(TOKEN) String token,
                                                                    @Field(PARAM) String param);

  /**
   * Unpaged List of SearchUserResultList. searchUser near the end returns the same element type
   * inside BasePageList, so the two differ only in the wrapper the reply must match.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<SearchUserResultList>>> searchSomeOne(@Field(TOKEN) String token,
                                                                    @Field(PARAM) String param);

  /**
   * Each recommended entry is decoded with the UserInfo model, the same class getUserInfo returns
   * for a single user.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<UserInfo>>> getRecommendUserList(@Field(TOKEN) String token,
                                                               @Field(PARAM) String param);

  /**
   * Unpaged List<SearchTopicBean>; searchTopic returns the paged form of the same model.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<SearchTopicBean>>> hotTopic(@Field(TOKEN) String token,
                                                          @Field(PARAM) String param);

  /**
   * String result with the same signature as resultStringData.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<String>> createTopic(@Field(TOKEN) String token,
                                              @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<List<FollowMemBean>>> followMem(@Field(TOKEN) String token,
                                                         @Field(PARAM) String param);

  /**
   * messageSet reads a MessageSetBean, while modifyMessageSet below returns only an untyped
   * Object. After a change, no typed MessageSetBean comes back unless messageSet is called again.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<MessageSetBean>> messageSet(@Field(TOKEN) String token,
                                                         @Field(PARAM) String param);


  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<Object>> modifyMessageSet(@Field(TOKEN) String token,
                                                   @Field(PARAM) String param);


  /**
   * Paged NoticeBean entries.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<NoticeBean>>> getNotice(@Field(TOKEN) String token,
                                                   @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<BlackListBean>>> blackList(@Field(TOKEN) String token,
                                                          @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<Object>> black(@Field(TOKEN) String token,
                                        @Field(PARAM) String param);

  /**
   * Paged MyFansBean entries, like getNotice and blackList above.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<MyFansBean>>> getMyFans(@Field(TOKEN) String token,
                                       @Field(PARAM) String param);


  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<IntegralBean>>> integralList(@Field(TOKEN) String token,
                                                                   @Field(PARAM) String param);


  /**
   * myCar pages MyCarBean entries and addCar returns an AddCarBean, while deleteCar and modifyCar
   * return untyped Object results.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<MyCarBean>>> myCar(@Field(TOKEN) String token,
                                                                   @Field(PARAM) String param);


  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<AddCarBean>> addCar(@Field(TOKEN) String token,
                                                         @Field(PARAM) String param);


  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<Object>> deleteCar(@Field(TOKEN) String token,
                                                   @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<Object>> modifyCar(@Field(TOKEN) String token,
                                            @Field(PARAM) String param);


  /**
   * Shares BasePageList<RecommendList> with getHomeRecommendList, so both lists are decoded into
   * the same item model.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<RecommendList>>> myPublish(@Field(TOKEN) String token,
                                                @Field(PARAM) String param);


  /**
   * gift returns a GiftDetailBean, while giftDetails returns pages of GiftDetailsBean. The class
   * names differ by one letter, so pick the model by the method, not by the name.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<GiftDetailBean>> gift(@Field(TOKEN) String token,
                                               @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<Object>> sendGift(@Field(TOKEN) String token,
                                           @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<GiftRankBean>> giftRank(@Field(TOKEN) String token,
                                                 @Field(PARAM) String param);

  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<GiftDetailsBean>>> giftDetails(@Field(TOKEN) String token,
                                                                     @Field(PARAM) String param);
  /**
   * Paged BrandList entries from equipment.model, a different class from the CarBrandList used by
   * the car calls.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<BrandList>>> getBrandListListData(@Field(TOKEN) String token,
                                                         @Field(PARAM) String param);


  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<CarBrandList>>> getCarFilterData(@Field(TOKEN) String token,
                                                                       @Field(PARAM) String param);


  /**
   * Paged form of SearchTopicBean; hotTopic returns the same model unpaged.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<SearchTopicBean>>> searchTopic(@Field(TOKEN) String token,
                                                                     @Field(PARAM) String param);
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<SearchUserResultList>>> searchUser(@Field(TOKEN) String token,
                                                                         @Field(PARAM) String param);


  /**
   * Like searchTopic and searchUser, this uses the BasePageList wrapper, here around
   * GoodItemMessage entries.
   */
  @FormUrlEncoded
  @POST(HEADER_URL)
  Observable<ApiResponse<BasePageList<GoodItemMessage>>> getSearchResultDataList(@Field(TOKEN) String token,
                                                                                 @Field(PARAM) String param);

}
