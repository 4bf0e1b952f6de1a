/*
 * Holds shared constants: string keys whose values are the literal key text, and int codes for
 * login results, order statuses, address and coupon actions, activity request codes, after-sales
 * and audit states. It also holds a cache directory path and three sample video URLs. All fields
 * are public static final, and only the cache path reads runtime state. Order status codes run 0
 * to 5, and deletion uses -1, outside that range. Some int codes repeat across groups: 10 is both
 * the add-address type and the apply type, and 20 is both the collect-good type and the
 * cancel-application type. A receiver must therefore know which group a value comes from before
 * acting on it.
 */
package com.dalratix.motorke.common.utils;

import com.dalratix.baselibrary.base.BaseApplication;

import java.io.File;

/**
 * 描述：常量类
 */
public class Constants {
    /**
     * String literals in static final fields are compile-time constants that javac copies into
     * each use site. A changed value only reaches classes that are recompiled against it.
     */
    public static final String LIST = "list";
    public static final String DATA = "data";
    public static final String MOBILE = "mobile";
    public static final String NAME = "name";
    public static final String MONEY = "money";
    public static final String ADDRESS = "address";
    public static final String ADDRESS_ID = "address_id";
    public static final String USER_ID = "user_id";
    public static final String TYPE = "type";
    public static final String TOPIC = "topic";
    public static final String NUM = "num";
    /**
     * The field is named YEAE but its key text is year, so stored or passed data appears under
     * year.
     */
    public static final String YEAE = "year";
    public static final String ALT = "alt";

    /**
     * 公用的key
     */
    public static final String STATUS = "status";
    public static final String REMARK = "remark";
    public static final String CODE = "code";
    public static final String URL = "url";
    public static final String USER_INFO = "userInfo";
    public static final String IMAGES = "images";
    /**
     * The key text is exactly contnet, matching the field name, so any other side reading this
     * data must use that same spelling.
     */
    public static final String CONTNET = "contnet";
    public static final String ID = "id";
    public static final String INDEX = "index";
    public static final String FIRST_START = "first_start";
    public static final String PAY_NO = "pay_no";
    public static final String TITLE = "title";
    public static final String REASON = "reason";
    public static final String PID = "pid";
    public static final String NUMBER = "number";
    public static final String ARRAY = "array";
    public static final String ARRAY_LIST = "array_list";
    /**
     * ORDER_NUMBER resolves to service_no, so data put under this field is found under service_no
     * and not under a key built from the field name.
     */
    public static final String ORDER_NUMBER = "service_no";
    public static final String SPREAD = "spread";
    public static final String MAIN = "main";
    /**
     * LOCATION_INFO's key text is just location, without the info suffix.
     */
    public static final String LOCATION_INFO = "location";
    public static final String BALANCE = "balance";
    public static final String ITEM_ORDER = "item_order";
    public static final String SHOP_ORDER = "shop_order";
    public static final String WX_USER_INFO = "wx_user_info";
    public static final String PRICE = "price";
    public static final String ITEM_NUM = "item_num";
    public static final String PERIOD = "period";
    /**
     * USER_NAME's key text is username, with no underscore, unlike USER_ID's user_id.
     */
    public static final String USER_NAME = "username";
    public static final String EXPRESS_COMPANY_ID = "express_company_id";
    public static final String EXPRESS_NUMBER = "express_number";
    public static final String COUPON_ID = "coupon_id";
    public static final String IM_USER_ID = "im_user_id";
    public static final String SP_TOKEN = "token";
    /**
     * PHONE is a separate key from MOBILE and MOBILE_KEY, so a value stored under one is not found
     * under the others.
     */
    public static final String PHONE = "phone";
    /**
     * MOBILE_KEY carries the same text as MOBILE. Values put under either field in one map or
     * bundle land on a single key, and the later write replaces the earlier one.
     */
    public static final String MOBILE_KEY = "mobile";
    public static final String SIGN_KEY = "sign";
    public static final String VIDEO_KEY = "video_key";

    /**
     * The three login result codes are consecutive, 6000 to 6002, and sit apart from
     * FETCH_TOKEN_SUCCESS and VERIFY_CONSISTENT. Comparisons must match these exact ints.
     */
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAILED = 6001;
    public static final int CODE_LOGIN_CANCELD = 6002;
    public static final int FETCH_TOKEN_SUCCESS = 2000;
    /**
     * All the int codes from here on are also compile-time constants, so switch statements
     * elsewhere may use them as case labels.
     */
    public static final int VERIFY_CONSISTENT = 9000;

    /**
     * 轮播图的间隔时间
     */
    public static final int BANNER_LOOP_TIME = 5000;
    /**
     * 订单状态 0:待付款，1:待发货，2:待收货，3:交易成功，4:交易失败，5:待评价
     */
    //订单状态类型 待付款
    public static final int THE_ORDER_STATUS_TYPE_OF_TO_PAID = 0;
    //订单状态类型 待发货
    public static final int THE_ORDER_STATUS_TYPE_OF_SEND_THE_GOOD = 1;
    //订单状态类型 待收货
    public static final int THE_ORDER_STATUS_TYPE_OF_FOR_THE_GOOD = 2;
    //订单状态类型 交易成功
    public static final int THE_ORDER_STATUS_TYPE_OF_DEAL = 3;
    //订单状态类型 交易失败
    public static final int THE_ORDER_STATUS_TYPE_OF_TRANCSATION_FAILED = 4;
    //订单状态类型 待评价
    public static final int THE_ORDER_STATUS_TYPE_COMPLETED = 5;
    //订单状态类型 删除
    public static final int THE_ORDER_STATUS_TYPE_OF_DELETE = -1;

    //搜索历史
    public static final int HOME_SEARCH_HISTORY_TYPE = 7;
    //减少优惠
    public static final String FULL_PRICE = "FullPriceReduction";
    //打折优惠
    public static final String PREFERENTIAL_PRICE = "PreferentialPrice";

    /**
     * 默认地址  删除地址 添加地址 编辑地址 待申请优惠券 无待申请优惠券
     */
    //设置默认地址
    public static final int SET_DEFAULT_ADDRESS_TYPE = 8;
    //删除地址
    public static final int DELETE_ADDRESS_TYPE = 9;
    //添加购物地址
    public static final int THE_TYPE_OF_ADD_SHOPPING_ADDRESS = 10;
    //编辑购物地址
    public static final int THE_TYPE_OF_EDIT_SHOPPING_ADDRESS = 11;
    //待申请优惠券
    public static final int COUPONS_AVAILABLE_TYPE = 12;
    //无待申请优惠券
    public static final int NOT_COUPONS_AVAILABLE_TYPE = 13;
    //选择优惠卷回退订单页面状态码
    public static final int CHOOSE_COUPONS_RETURN_TO_ORDER_ACTIVITY = 14;

    //优惠券说明类型
    public static final int COUPON_DESCRIPTION_TYPE = 15;
    //佣金说明类型
    public static final int COMMISSION_DESCRIPTION_TYPE = 16;
    //获取订单界面留言
    public static final int GET_ORDER_MESSAGE_CODE = 17;
    //提交订单界面留言
    public static final int SUBMIT_ORDER_MESSAGE_CODE = 18;
    //获取购物车订单地址回退到订单页面
    public static final int GET_SHOPPING_ADDRESS_RETURN_TO_ORDER_ACTIVITY = 19;

    //收藏商品
    public static final int COLLECTION_THAT_GOOD_TYPE = 20;
    //取消收藏商品
    public static final int CANCEL_COLLECTION_THAT_GOOD_TYPE = 21;

    /**
     * 申请及取消申请
     */
    //申请
    public static final int TO_APPLY_FOR_TYPE = 10;
    //取消申请和拒绝款
    public static final int CANCEL_THE_APPLICATION = 20;
    //选择视频
    public static final int SELECT_VIDEO_REQUEST_CODE = 100;

    //拍摄视频
    public static final int TAKE_VIDEO_REQUEST_CODE = 200;

    //选择地址
    public static final int CHOOSE_ADDRESS_CODE = 202;

    //选择话题
    public static final int CHOOSE_TOPIC_CODE = 201;

    //选择车辆品牌
    public static final int CHOOSE_CAR_BRAND  = 203;
    //选择Alt
    public static final int CHOOSE_Alt  = 204;
    //添加车辆
    public static final int ADD_CAR = 205;
    //编辑车辆
    public static final int EDIT_CAR = 206;

    /**
     * 卖家管理的页面订单订单状态  --申请售后页面
     *
     */
    //审核未通过客服状态
    public  static  final  int FINANCIAL_AUDIT_DID_PASS = 61;
    //审核通过(财务审核未通过)客服状态
    public  static  final  int FINANCIAL_AUDIT_THROUGH_THE_RAPID_PATMENT = 62;
    //等待买家发货
    public  static  final  int THE_BUYER_TO_DELIVER_GOODS = 40;
    //未发货退款
    public  static  final  int APPLY_FOR_REFUND_MONEY_OF_NOT_SEND_GOOD_TYPE = 27;
    //退货详情
    public  static  final  int APPLY_FOR_REFUND_GOOD_DETAILS_TYPE = 28;
    //退款详情
    public  static  final  int APPLY_FOR_REFUND_MONEY_DETAILS_TYPE = 29;
    //申请售后审核(客服)结果为失败
    public  static  final  int CUSTOMER_SERVICE_REVIEW_REJECTION = 31;
    //申请售后审核(客服)结果为成功
    public  static  final  int CUSTOMER_SERVICE_APPROVAL = 32;
    /**
     * 平台商品审核商品状态
     */
    //审核未通过
    public  static  final  int  FAILURE_OF_COMMODITY_AUDIT = 51;
    //审核通过
    public  static  final  int  APPROVAL_OF_GOODS = 52;
    /**
     * 订单详情操作类型
     */
    public  static  final  int THAT_USE_APPLY_AFTER_SALES_TYPE = 26; //用于申请售后减少和退款退货使用
    //退货
    public  static  final  int APPLY_FOR_REFUND_GOOD_TYPE = 24;
    //退款
    public  static  final  int APPLY_FOR_REFUND_MONEY_TYPE = 25;
    //取消订单
    public  static  final  int CANCEL_THAT_ORDER_TYPE = 105;
    //删除订单
    public  static  final  int DELETE_THAT_ORDER_TYPE = 106;
    //确认收货
    public  static  final  int CONFIRM_THAT_GOOD_TYPE = 107;
    //关闭
    public  static  final  int THAT_SHUT_DOWN_TYPE = 80;



    //完成
    public  static  final  int THAT_COMPLETE_TYPE = 70;
    /**
     * VIDEO_FACE is a plain compile-time key. VIDEO_FACE_PATH below is not, because its value is
     * computed.
     */
    public static final String VIDEO_FACE = "video_face";
    /**
     * This is computed when Constants is first initialized. Reading the inlined constants above
     * does not trigger initialization, but reading this field does, and
     * BaseApplication.getInstance() must then already return an instance. The result is the cache
     * directory path, a separator, and face, e.g. <cache>/face.
     */
    public static final String VIDEO_FACE_PATH = BaseApplication.getInstance().getCacheDir().getPath()
            + File.separator + "face";

    /**
     * The three sample video URLs are fixed strings and, as constants, are inlined wherever they
     * are used.
     */
    public static final String SMALL_VIDEO_URL = "https://flv2.bn.netease.com/videolib1/1811/26/OqJAZ893T/HD/OqJAZ893T-mobile.mp4";

    public static final String MIDDLE_VIDEO_URL = "https://video.openwhy.cn/ljojX4Shxtkn35xuPCvoD_tK6jG1";

    public static final String BIG_VIDEO_URL = "http://vfx.mtime.cn/Video/2019/01/30/mp4/190130103623492184.mp4";
}
