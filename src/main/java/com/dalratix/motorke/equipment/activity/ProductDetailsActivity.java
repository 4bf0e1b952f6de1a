/*
 * Shows one product's detail screen and routes the user from it to favourites, sharing,
 * customer-service chat, the cart or order confirmation. Each time the screen resumes it reloads
 * the product and the cart count; the product response fills the banner, prices, activity
 * countdown, addresses and a two-tab pager. It also copies that response into productSpecification
 * for the specification dialog. Collapsing the app bar fades the top title bar in through mAlpha,
 * which also decides which favourite icon set is shown. The fields goodMessage, goodPrice,
 * productItemId and isProductCollect are shared between the load callbacks and the click handlers.
 * Share and chat do nothing until goodMessage has been set.
 */
package com.dalratix.motorke.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.library_chat.activity.ChatActivity;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.message.GoodsSendMessage;
import com.dalratix.library_chat.common.net.bean.KeFuBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_datebase.model.ConversationEntity;
import com.dalratix.library_http.RetrofitFactory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.HomePageAdapter;
import com.dalratix.motorke.common.banner.BannerViewHelper;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.location.LocationInfo;
import com.dalratix.motorke.common.location.LocationMapUtils;
import com.dalratix.motorke.common.model.BannerList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.pickerview.OnCitySelectClickListener;
import com.dalratix.motorke.common.pickerview.PickerViewCityUtils;
import com.dalratix.motorke.common.utils.BarUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ShareUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.NoScrollViewPager;
import com.dalratix.motorke.equipment.dialog.SelectProductSpecificationDialog;
import com.dalratix.motorke.equipment.fragment.DetailsFragment;
import com.dalratix.motorke.equipment.fragment.UserReviewsFragment;
import com.dalratix.motorke.equipment.model.GoodActivityBean;
import com.dalratix.motorke.equipment.model.GoodItemList;
import com.dalratix.motorke.equipment.model.GoodItemMessage;
import com.dalratix.motorke.equipment.model.ProductSpecificationList;
import com.dalratix.motorke.home.activity.ShareToPrivateMessageActivity;
import com.dalratix.motorke.home.callback.OnShareItemClickListener;
import com.dalratix.motorke.home.dialog.ShareProductDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/equipment/product_details")
public class ProductDetailsActivity extends BaseLibActivity {

    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.tvIsPackageMail)
    TextView tvIsPackageMail;
    @BindView(R.id.tvProductTitle)
    TextView tvProductTitle;
    @BindView(R.id.tvNowPrice)
    TextView tvNowPrice;
    @BindView(R.id.tvOriginalPrice)
    TextView tvOriginalPrice;
    @BindView(R.id.tvActivityName)
    RadiusTextView tvActivityName;
    @BindView(R.id.tvActivityCountDown)
    TextView tvActivityCountDown;
    @BindView(R.id.tvDistanceEndTime)
    CountdownView tvDistanceEndTime;
    @BindView(R.id.tvHaveSoldNumber)
    TextView tvHaveSoldNumber;
    @BindView(R.id.llHaveActivityPrice)
    LinearLayout llHaveActivityPrice;
    @BindView(R.id.tvNoActivityGoodPrice)
    TextView tvNoActivityGoodPrice;
    //TODo 内容介绍
    @BindView(R.id.tvProductDescription)
    TextView tvProductDescription;
    @BindView(R.id.detailsBanner)
    Banner detailsBanner;
    @BindView(R.id.topView)
    View topView;

    //TODO 头部元素
    @BindView(R.id.rlDetailsTopTitleLayout)
    LinearLayout rlDetailsTopTitleLayout;
    @BindView(R.id.tvProductNumber)
    MsgView tvProductNumber;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.icDetailsFollow)
    ImageView icDetailsFollow;
    @BindView(R.id.tabTopView)
    View tabTopView;
    @BindView(R.id.icDetailsReturn)
    ImageView icDetailsReturn;
    //TODO  选择地址
    @BindView(R.id.tvTheDeliveryAddress)
    TextView tvTheDeliveryAddress;
    @BindView(R.id.tvShippingAddress)
    TextView tvShippingAddress;
    @BindView(R.id.rlSelectAddressLayout)
    RelativeLayout rlSelectAddressLayout;

    //TODO  选择规格
    @BindView(R.id.tvSelectSpecifications)
    TextView tvSelectSpecifications;
    @BindView(R.id.SelectSpecificationsLayout)
    RelativeLayout SelectSpecificationsLayout;
    //TODO  促销
    @BindView(R.id.rlSalesPromotionLayout)
    RelativeLayout rlSalesPromotionLayout;
    @BindView(R.id.tvSalesReductionMoney)
    TextView tvSalesReductionMoney;
    @BindView(R.id.rlSalesPromotionDivideLine)
    View rlSalesPromotionDivideLine;

    //TODO  商品详情订单详情

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;


    /**
     * Prices and addresses are kept as display strings; goodPrice holds whichever price
     * setProductDataToViews chose (activity or regular) and is reused when a goods message is
     * shared or sent to chat.
     */
    private String goodActivityTitle,goodPrice,defaultShippingAddress,defaultDeliveryAddress;
    /**
     * True only while the app bar is fully collapsed; the offset listener recomputes it on every
     * offset change.
     */
    private boolean isScrollBottom ;
    /**
     * mAlpha is the title bar background alpha from the scroll listener: 0 at the top, 255 once
     * scrolled past half the banner. The favourite handler reads it to pick matching icons.
     */
    private int mAlpha,merchant_id,goodInventoryNumber;
    private int goodNumber = 1 ;
    @BindView(R.id.llCustomerServiceLayout)
    LinearLayout llCustomerServiceLayout;
    @BindView(R.id.llShoppingCarLayout)
    LinearLayout llShoppingCarLayout;
    @BindView(R.id.tvAddShoppingCar)
    TextView tvAddShoppingCar;
    @BindView(R.id.tvBuyNow)
    TextView tvBuyNow;
    /**
     * Starts as the "id" extra, or -1 when the extra is absent. It is replaced by the id chosen in
     * the specification dialog when adding to the cart.
     */
    private int productItemId;
    /**
     * Null until the first successful details load; the share and customer-service branches return
     * early while it is null.
     */
    private GoodItemMessage goodMessage;
    /**
     * Seeded from the server's favourite flag on each details load and flipped locally after each
     * successful add or remove request.
     */
    private boolean isProductCollect;//商品是否收藏
    /**
     * Filled by casting the response list to ArrayList, so a response list of any other List type
     * would throw ClassCastException here.
     */
    private ArrayList<String> bottomDetailsImageList;

    /**
     * Puts the id under the "id" key that initView reads back with a default of -1.
     */
    public static void start(Context context, int productId) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("id", productId);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_product_details;
    }

    @Override
    public void initView() {
        // Injection runs before the extra is read so any ARouter-routed fields are populated
        // first.
        ARouter.getInstance().inject(this);
        productItemId = getIntent().getIntExtra("id", -1);
        // The offset listener is attached before any data arrives; it returns early until the
        // banner has a measured height.
        setScrollViewListener();
    }

    @Override
    public void initData() {
        // Starts a one-shot location lookup whose result feeds the default shipping address text.
        localCurrentAddress();//定位当前位置
    }

    /**
     * 设置默认配送地址
     */
    private void setDefaultAddress() {
        // Reads the shared location stored by localCurrentAddress. The joined string is only shown
        // the next time setProductDataToViews runs, because nothing here updates a view.
        LocationInfo locationInfo = LocationInfo.getLocationInfo();
        if (locationInfo !=null){
            // Example: province "A", city "B", district "C" gives "ABC" with no separators.
            defaultShippingAddress = locationInfo.getProvince() + locationInfo.getCity() + locationInfo.getDistrict();
        }
    }

    @Override
    protected void onResume() {
        // Both loads run on every resume, not just the first, so returning from the cart or the
        // order screen refreshes the price, stock and badge count.
        super.onResume();
        getGoodDetails();
        getTotalNumberOfShopCar();//商品加入购物车成功 需要看是否有数量
    }

    /**
     * 获取商品详情的
     */

    private void getGoodDetails() {
        // The dialog is dismissed in both callbacks, so a failed request still clears it.
        showLoadDialog();
        HttpRequest.getProductDetailsData(this, productItemId, new HttpCallBack<GoodItemMessage>() {
            @Override
            public void onSuccess(GoodItemMessage goodItemMessage) {
                dismissLoadDialog();
                // Assigned before the null check, so a null response also clears goodMessage and
                // disables share and chat.
                goodMessage = goodItemMessage;
                if (goodItemMessage!=null){
                    setProductDataToViews(goodItemMessage);
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }

        });
    }
    /**
     * 获取购物车商品总数
     */
    private void getTotalNumberOfShopCar() {
        // The request body is a JSON object whose "method" key names the server action; the token
        // is passed separately.
        Map<String, String> totalParam = new HashMap<>();
        totalParam.put("method", "api/item_shoppingcart/usercount");
        String param = GsonUtils.toJson(totalParam);
        GsonUtils.LogTag(param);
        HttpRequest.resultIntegerData(this, UserInfo.getUserToken(), param, new HttpCallBack<Integer>() {
            @Override
            public void onSuccess(Integer number) {
                // A positive count shows the badge with that number; zero or less hides it.
                if (number > 0) {
                    tvProductNumber.setVisibility(View.VISIBLE);
                    tvProductNumber.setText(String.valueOf(number));
                } else tvProductNumber.setVisibility(View.GONE);
            }

            // On failure the badge keeps whatever state the previous call left.
            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Builds a LocationInfo from a successful fix and stores it through the static setter so other
     * screens can read it.
     */
    public void localCurrentAddress(){
        LocationMapUtils locationMapUtils = new LocationMapUtils(mContext, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation !=null){
                    // An AMap error code of 0 marks a successful fix; any other code leaves the
                    // stored location untouched.
                    if (aMapLocation.getErrorCode() == 0) {
                        LocationInfo locationInfo = new LocationInfo();
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        locationInfo.setLatitude(latitude);
                        locationInfo.setLongitude(longitude);
                        locationInfo.setProvince(aMapLocation.getProvince());
                        locationInfo.setCity(aMapLocation.getCity());
                        locationInfo.setDistrict(aMapLocation.getDistrict());
                        locationInfo.setAddress(aMapLocation.getAddress());
                        LocationInfo.setLocationInfo(locationInfo);
                        setDefaultAddress();
                    }
                }
            }
        });
        locationMapUtils.initOnLocationMap();
    }

    
    /**
     * 显示商品信息
     * @param goodItemMessage
     */
    private void setProductDataToViews(GoodItemMessage goodItemMessage) {
        // The banner list gates the block below; with no banner images the title, prices and
        // specification copy are left as they were.
        List<String> topBannerImageList = goodItemMessage.getBroadcast_images();
        bottomDetailsImageList = ((ArrayList<String>) goodItemMessage.getDetail_images());
        //底部详情和用户评价
        setBottomDetails();
        if (topBannerImageList !=null && !topBannerImageList.isEmpty()){
            List<BannerList> bannerLists = new ArrayList<>();
            if (!bannerLists.isEmpty()){
                bannerLists.clear();
            }
            for (int i = 0; i < topBannerImageList.size(); i++) {
                bannerLists.add(new BannerList(topBannerImageList.get(i)));
            }
            BannerViewHelper.showBannerData(mContext,detailsBanner,1,bannerLists);
            tvProductTitle.setText(goodItemMessage.getName());
            tvProductDescription.setText(goodItemMessage.getDescription());
            merchant_id = goodItemMessage.getMerchant_id();

            isProductCollect = goodItemMessage.isFavorite();
            // Picks the circle icon variants, the same ones the scroll listener uses while the
            // title bar is transparent.
            icDetailsFollow.setImageResource(isProductCollect?R.mipmap.ic_details_nb_circle_follow:R.mipmap.ic_details_nb_follow_circle);

            //TODO  配送地址和寄送地址
            defaultDeliveryAddress = goodItemMessage.getProvince() + goodItemMessage.getCity();
            // The delivery side is the product's province and city; the shipping side is the
            // location-derived default, which may still be null if no fix has arrived.
            setShippingAddress(defaultDeliveryAddress, defaultShippingAddress);
            // A positive freight shows the postage amount and zero shows the free-shipping text; a
            // negative value leaves the previous text.
            if (goodItemMessage.getFreight()>0.00){
                tvIsPackageMail.setText(mContext.getString(R.string.The_postage_money,""+goodItemMessage.getFreight()));
            }else if (goodItemMessage.getFreight()== 0){
                tvIsPackageMail.setText(mContext.getString(R.string.Package_mail));
            }
            //TODO 规格和属性
            tvSelectSpecifications.setText(goodItemMessage.getGoods_sku_text());

            // Copies the product into the object handed to SelectProductSpecificationDialog, so
            // the dialog opens with the current id, price, SKU and stock.
            productSpecification.setId(goodItemMessage.getId());
            productSpecification.setName(goodItemMessage.getName());
            productSpecification.setSmallimage(goodItemMessage.getSmallimage());
            // Price is stored as a string built with String.valueOf, so a price of 12.5 becomes
            // "12.5".
            productSpecification.setPrice(String.valueOf(goodItemMessage.getPrice()));
            productSpecification.setGoods_sku_ids(goodItemMessage.getGoods_sku_ids());
            productSpecification.setGoods_sku_text(goodItemMessage.getGoods_sku_text());

            productSpecification.setMerchant_id(goodItemMessage.getMerchant_id());
            productSpecification.setStock(goodItemMessage.getStock());

            //TODO 活动
            List<GoodActivityBean> goodActivityList = goodItemMessage.getActive();
            if (goodActivityList!=null && !goodActivityList.isEmpty()){
                llHaveActivityPrice.setVisibility(View.VISIBLE);
                tvNoActivityGoodPrice.setVisibility(View.GONE);
                // Only the first activity in the list is used; the others are ignored.
                GoodActivityBean goodActivityBean = goodActivityList.get(0);
                if (goodActivityBean!=null){
                    goodActivityTitle = goodActivityBean.getName();
                    int active_category_id = goodActivityBean.getActive_category_id();
                    // Category 2 shows the promotion row with the activity name; categories 1 and
                    // 3, and any unmatched value, leave the row as set before, with 1 and 3 hiding
                    // it.
                    switch (active_category_id){
                        case 1://折扣
                            rlSalesPromotionLayout.setVisibility(View.GONE);
                            rlSalesPromotionDivideLine.setVisibility(View.GONE);
                            break;
                        case 2://满减
                            rlSalesPromotionLayout.setVisibility(View.VISIBLE);
                            rlSalesPromotionDivideLine.setVisibility(View.VISIBLE);
                            tvSalesReductionMoney.setText(goodActivityTitle);
                            break;
                        case 3://限量销售
                            rlSalesPromotionLayout.setVisibility(View.GONE);
                            rlSalesPromotionDivideLine.setVisibility(View.GONE);
                            break;
                    }
                    // Divided by 1000 to get seconds, the unit the activity start and end times
                    // are compared in.
                    long currentTime = System.currentTimeMillis()/1000;//当前时间
                    long startTime = goodActivityBean.getStarttime();//活动开始时间
                    long endTime = goodActivityBean.getEndtime(); //活动结束时间
                    // With activity stock, the price shown depends on where now falls relative to
                    // start and end; without it, the regular price is used as if there were no
                    // activity.
                    if (goodActivityBean.getStock() > 0){
                        goodInventoryNumber = goodActivityBean.getStock();
                        // After the end time the activity price block and promotion row are hidden
                        // and the regular price, stock and sales are shown.
                        if (currentTime >= endTime){//活动已经结束
                            llHaveActivityPrice.setVisibility(View.GONE);
                            rlSalesPromotionLayout.setVisibility(View.GONE);
                            rlSalesPromotionDivideLine.setVisibility(View.GONE);
                            tvNoActivityGoodPrice.setVisibility(View.VISIBLE);
                            goodPrice = String.valueOf(goodItemMessage.getPrice());
                            tvNoActivityGoodPrice.setText(mContext.getString(R.string.the_price,goodPrice));
                            goodInventoryNumber = goodItemMessage.getStock();

                            tvHaveSoldNumber.setText(mContext.getString(R.string.have_sold, String.valueOf(goodItemMessage.getSales())));
                        }else if (currentTime < startTime){//离开始时间
                            tvActivityName.setVisibility(View.GONE);
                            tvOriginalPrice.setVisibility(View.GONE);
                            tvActivityCountDown.setText(mContext.getString(R.string.Distance_start_time,goodActivityBean.getSell_title()));
                            goodPrice = String.valueOf(goodItemMessage.getPrice());
                            tvNowPrice.setText(mContext.getString(R.string.the_price,goodPrice));
                            // The gap is in seconds and the countdown view takes milliseconds; a
                            // start 90 s away gives start(90000).
                            long time =  startTime - currentTime;
                            tvDistanceEndTime.start(time*1000);
                            goodInventoryNumber = goodItemMessage.getStock();

                            tvHaveSoldNumber.setText(mContext.getString(R.string.have_sold, String.valueOf(goodItemMessage.getSales())));
                        }else if (currentTime >= startTime && currentTime < endTime){//离结束时间
                            tvActivityName.setVisibility(View.VISIBLE);
                            tvOriginalPrice.setVisibility(View.VISIBLE);
                            tvActivityName.setText(goodActivityBean.getSell_title());
                            goodPrice = String.valueOf(goodActivityBean.getPrice());
                            tvNowPrice.setText(mContext.getString(R.string.the_price,goodPrice));
                            tvOriginalPrice.setText(mContext.getString(R.string.The_original_price,String.valueOf(goodItemMessage.getPrice())));
                            // Paint.setFlags replaces all paint flags with the strike-through
                            // flag, rather than adding it to the existing ones.
                            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线

                            tvActivityCountDown.setText(mContext.getString(R.string.Distance_end_time,goodActivityBean.getSell_title()));
                            // Example: ending 3600 s from now gives start(3600000), a one-hour
                            // countdown.
                            long time = endTime - currentTime;
                            tvDistanceEndTime.start(time*1000);
                            goodInventoryNumber = goodActivityBean.getStock();
                            tvHaveSoldNumber.setText(mContext.getString(R.string.have_sold, String.valueOf(goodActivityBean.getSales())));
                        }
                    }  else {
                        // An activity with no stock left falls back to the regular price layout,
                        // like the no-activity branch below.
                        llHaveActivityPrice.setVisibility(View.GONE);
                        tvNoActivityGoodPrice.setVisibility(View.VISIBLE);
                        rlSalesPromotionLayout.setVisibility(View.GONE);
                        rlSalesPromotionDivideLine.setVisibility(View.GONE);
                        goodPrice = String.valueOf(goodItemMessage.getPrice());
                        tvNoActivityGoodPrice.setText(mContext.getString(R.string.the_price,goodPrice));

                        goodInventoryNumber = goodItemMessage.getStock();
                        tvHaveSoldNumber.setText(mContext.getString(R.string.have_sold, String.valueOf(goodItemMessage.getSales())));
                    }
                }
            }else {
                // No activities: the regular price, product stock and product sales are shown.
                llHaveActivityPrice.setVisibility(View.GONE);
                tvNoActivityGoodPrice.setVisibility(View.VISIBLE);
                rlSalesPromotionLayout.setVisibility(View.GONE);
                rlSalesPromotionDivideLine.setVisibility(View.GONE);
                goodPrice = String.valueOf(goodItemMessage.getPrice());
                tvNoActivityGoodPrice.setText(mContext.getString(R.string.the_price,goodPrice));

                goodInventoryNumber = goodItemMessage.getStock();
                tvHaveSoldNumber.setText(mContext.getString(R.string.have_sold, String.valueOf(goodItemMessage.getSales())));
            }
        }
    }

    /**
     * 设置配送寄送
     */
    private void setShippingAddress(String shippingDeliveryAddress, String shippingAddress) {
        // The two labels are set together; the address picker passes the unchanged delivery
        // address and only replaces the shipping side.
        tvTheDeliveryAddress.setText(shippingDeliveryAddress);
        tvShippingAddress.setText(shippingAddress);
    }
    @Override
    public void initImmersionBar() {
        // Sets the status bar through BarUtils and gives topView a top margin equal to the status
        // bar height, so the banner can sit under the status bar.
        BarUtils.setStatusBarAlpha(this, 0, true);
        BarUtils.addMarginTopEqualStatusBarHeight(get(R.id.topView));
        BarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * 商品详情底部详情与评价
     */
    private void setBottomDetails() {
        // The title order must match the fragment order below: index 0 is details, index 1 is
        // reviews.
        String[] title = {"商品详情","用户评价"};
        List<Fragment> mFragment = new ArrayList<>();
        //商品详情
        mFragment.add(DetailsFragment.newInstance(bottomDetailsImageList));
        //用户评价
        mFragment.add(UserReviewsFragment.newInstance(productItemId));

        HomePageAdapter homeIndexPageAdapter = new HomePageAdapter(getSupportFragmentManager(), mFragment, title);
        viewPager.setAdapter(homeIndexPageAdapter);
        // Enables swiping on this NoScrollViewPager, so pages change by swipe as well as by tab.
        viewPager.setScroll(true);
        // Bound after the adapter is set, so the tab layout reads its titles from that adapter.
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onBackPressedSupport() {
        // After the superclass handling, the project's ActivityManager is also asked to finish the
        // activity.
        super.onBackPressedSupport();
        ActivityManager.getAppInstance().finishActivity();
    }

    @OnClick({R.id.icDetailsReturn, R.id.icDetailsFollow, R.id.share, R.id.llCustomerServiceLayout,
            R.id.rlSelectAddressLayout, R.id.SelectSpecificationsLayout,R.id.tvAddShoppingCar,R.id.tvBuyNow,
            R.id.llShoppingCarLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The return icon uses the same ActivityManager finish call as the back key.
            case R.id.icDetailsReturn:
                ActivityManager.getAppInstance().finishActivity();
                break;
            case R.id.icDetailsFollow://收藏
                // The current favourite flag picks the endpoint: remove with request code 21, or
                // add with request code 20.
                if (isProductCollect){
                    collectionOrCancelThatGood("api/item_favorite/remove", 21);
                }else {
                    collectionOrCancelThatGood("api/item_favorite/add", 20);
                }
                break;
            case R.id.share:
                // Sharing needs the loaded product for its image, name and price, so the tap is
                // ignored until details have loaded.
                if (goodMessage==null){return;}
                ShareProductDialogFragment shareProductDialogFragment = new ShareProductDialogFragment();
                shareProductDialogFragment.show(getSupportFragmentManager(),"share");
                shareProductDialogFragment.setOnShareItemClickListener(new OnShareItemClickListener() {
                    @Override
                    public void onItemShareClick(int itemType) {
                        switch (itemType){
                            case 1:
                                // The share link is the sign-server base URL plus the shop item
                                // path and the current productItemId.
                                String h5 = RetrofitFactory.BASE_SIGNSERVER_URL + "shop/item/index/id/"+productItemId;
                                // The small product image is loaded as a Bitmap and bound to the
                                // favourite icon view, which CustomViewTarget uses only for
                                // lifecycle; the icon's image is not replaced.
                                Glide.with(mContext).asBitmap().load(goodMessage.getSmallimage()).into(new CustomViewTarget<ImageView, Bitmap>(icDetailsFollow) {
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // Passes the bitmap with a byte size of 128*1024 = 131072,
                                        // and the title and description currently shown on screen.
                                        byte[] bytes = ShareUtils.compressBitmap(resource, 128*1024);
                                        ShareUtils.shareToH5(mContext,h5,tvProductTitle.getText().toString(),tvProductDescription.getText().toString(),bytes);
                                    }

                                    @Override
                                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                                break;
                            case 2:
                                //分享给私信好友
                                GoodsSendMessage goodsMessage = new GoodsSendMessage(productItemId +"",goodMessage.getName(),goodPrice,goodMessage.getSmallimage());
                                Bundle bundle = new Bundle();
                                bundle.putInt("type",2);
                                bundle.putParcelable("goods",goodsMessage);
                                startActivity(ShareToPrivateMessageActivity.class,bundle);

                                break;
                        }
                       }
                });
                break;
                case R.id.llCustomerServiceLayout: //客服
                // Chat also needs the loaded product for the goods card it attaches.
                if (goodMessage==null){return;}
                ChatRequest.getKefu(this, new com.dalratix.library_http.HttpCallBack<KeFuBean>() {
                    @Override
                    public void onSuccess(KeFuBean keFuBean) {
                        // Sums unread counts across all stored conversations; for example counts
                        // 2, 0 and 5 give a messageCount of 7, passed to the chat screen.
                        DbModel.queryConversationList(conversationEntities -> {
                            int messageCount = 0;
                            for (ConversationEntity entity:conversationEntities){
                                messageCount+=entity.getUnreadCount();
                            }
                            GoodsSendMessage goodsMessage = new GoodsSendMessage(productItemId +"",goodMessage.getName(),goodPrice,goodMessage.getSmallimage());
                            Bundle bundle = new Bundle();
                            // Always chats with the first customer-service entry in the list; its
                            // user id becomes the target id and its username the chat title.
                            bundle.putString("targetId", String.valueOf(keFuBean.getKefuList().get(0).getUserid()));
                            bundle.putInt("conversationType", 1);
                            bundle.putInt("server", 1);
                            bundle.putParcelable("goods",goodsMessage);
                            bundle.putString("title", keFuBean.getKefuList().get(0).getUsername());
                            bundle.putInt("messageCount", messageCount);
                            startActivity(ChatActivity.class, bundle);
                        });


                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        ToastUtils.showLong(errorMsg);
                    }
                });
                break;
            case R.id.rlSelectAddressLayout://选择配送地址
                showCityPickView();
                break;
            // The specification row falls through to the add-to-cart case, so both open the dialog
            // in add-to-cart mode (type 1).
            case R.id.SelectSpecificationsLayout://选择商品规格
            case R.id.tvAddShoppingCar://加入购物车
                addProductToShopCar(1);
                break;
            case R.id.llShoppingCarLayout://进入购物车
                ShoppingCartActivity.start(mContext);
                break;
            case R.id.tvBuyNow:
                // Buy-now opens the same dialog with type 2, which goes to order confirmation
                // instead of the cart.
                addProductToShopCar(2);
                break;
        }
    }


    /**
     * 收藏或者是取消收藏 request = 20代表收藏 21代表取消
     */
    private void collectionOrCancelThatGood(String methodName,int request) {
        // Adding sends the id under "item_id", and removing sends it under "item_ids"; the request
        // code alone picks the key.
        Map<String, String> cancelCollectionGood = new HashMap<>();
        cancelCollectionGood.put("method", methodName);
        if (request == 20){
            cancelCollectionGood.put("item_id", String.valueOf(productItemId));
        }else cancelCollectionGood.put("item_ids", String.valueOf(productItemId));
        String param = GsonUtils.toJson(cancelCollectionGood);
        GsonUtils.LogTag(param);
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), param, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The flag flips on any successful callback, whatever Boolean value the server
                // returned.
                isProductCollect = !isProductCollect;
                // The icon follows the title bar state: solid icons once it is fully opaque
                // (mAlpha 255 or more), circle icons otherwise, matching the scroll listener.
                if (mAlpha >=255){
                    icDetailsFollow.setImageResource(isProductCollect?R.mipmap.ic_details_nb_follow_p:R.mipmap.ic_details_nb_follow);
                }else icDetailsFollow.setImageResource(isProductCollect?R.mipmap.ic_details_nb_circle_follow:R.mipmap.ic_details_nb_follow_circle);

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 显示地址选择
     */
    private void showCityPickView() {
        // Opens the city picker; its result replaces only the shipping label.
        PickerViewCityUtils pickerViewCityUtils = new PickerViewCityUtils(mContext,3);
        pickerViewCityUtils.setOnCitySelectClickListener(new OnCitySelectClickListener() {
            @Override
            public void onSelectCityResult(String provinceName, String cityName, String villageName, int province_Id, int city_Id, int villageId) {
                String selectName;
                // When province and city names are equal the province is dropped to avoid
                // repetition: "X", "X", "Y" gives "XY", while "P", "X", "Y" gives "PXY".
                if (TextUtils.equals(provinceName, cityName)){
                     selectName = cityName +villageName;
                }else {
                      selectName = provinceName + cityName+villageName;
                }
                setShippingAddress(defaultDeliveryAddress,selectName);
            }
        });

    }
    //商品规格和数据
    private ProductSpecificationList productSpecification = new ProductSpecificationList();

    //添加商品到购物车
    private void addProductToShopCar(int addType) {
        //TODO 选择规格
        SelectProductSpecificationDialog specificationDialog = SelectProductSpecificationDialog.newInstance(productItemId,productSpecification);
        // A new dialog is created per tap, built with the current productItemId and the
        // productSpecification copied during the last details load.
        specificationDialog.show(getSupportFragmentManager(),"buy");
        // The dialog reports the chosen product id, merchant id and quantity; addType, captured
        // from the caller, picks what happens next.
        specificationDialog.setOnAddShoppingCartListener((productId, merchantId, productNumber) -> {
            switch (addType){
                case 1:
                    // The chosen specification may be a different product id, so productItemId is
                    // switched to it and the details reload before the add request is sent.
                    this.productItemId = productId;
                    getGoodDetails();
                    addThatGoodToShopCar(productId, merchantId, productNumber);
                    break;
                case 2://Buy Now
                    ArrayList<GoodItemList> goodItemLists = new ArrayList<>();
                    goodItemLists.add(new GoodItemList(productId, productNumber, merchantId));
                    // Buy-now builds a single-item list and passes an empty string as the third
                    // argument to the order confirmation screen.
                    MakeSureTheOrderActivity.start(mContext,goodItemLists,"");
                    break;
            }
        });
    }

    /**
     * 把商品添加到购物车
     *
     * @param productId
     * @param merchantId
     * @param productNumber
     */
    private void addThatGoodToShopCar(int productId, int merchantId, int productNumber) {
        // The item, merchant and quantity are sent as strings inside the JSON body under the "inc"
        // cart method.
        Map<String, String> addToShopCarParam = new HashMap<>();
        addToShopCarParam.put("method", "api/item_shoppingcart/inc");
        addToShopCarParam.put("item_id", String.valueOf(productId));
        addToShopCarParam.put("merchant_id", String.valueOf(merchantId));
        addToShopCarParam.put("item_num", String.valueOf(productNumber));
        String param = GsonUtils.toJson(addToShopCarParam);
        GsonUtils.LogTag(param);
        showLoadDialog();
        HttpRequest.resultBooleanData(this, UserInfo.getUserToken(), param, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadDialog();
                // A successful add triggers a fresh cart count so the badge reflects the new
                // total.
                getTotalNumberOfShopCar();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    private void setScrollViewListener() {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                    // The offset reaches minus the total scroll range only when the app bar is
                    // fully collapsed, for example offset -600 with range 600.
                    if (appBarLayout.getTotalScrollRange() == -verticalOffset) {//底部
                        if (!isScrollBottom) {
                            isScrollBottom = true;
                        }
                    } else {
                        isScrollBottom = false;
                    }
                    // When collapsed, the floating title bar is hidden and tabTopView grows to the
                    // status bar height so the tab strip clears the status bar. Otherwise
                    // tabTopView shrinks back to 1dp.
                    if (isScrollBottom) {
                        rlDetailsTopTitleLayout.setVisibility(View.GONE);
                        setStatusBar(get(R.id.tabTopView), true);
                    } else {
                        rlDetailsTopTitleLayout.setVisibility(View.VISIBLE);
                        setStatusBar(get(R.id.tabTopView), false);
                    }

                    // Alpha is skipped until the banner has been measured, because its height sets
                    // the fade distance.
                    if (detailsBanner == null || detailsBanner.getMeasuredHeight() == 0) return;
                    int limen = 50; //距离0的间距
                    int scrollEffectDistance = detailsBanner.getMeasuredHeight() / 2;//滚动距离的一半

                    // A banner 1 px tall gives half as 0; 255 is then used so the division below
                    // still has a positive range.
                    if (scrollEffectDistance == 0) scrollEffectDistance = 255;
                    // Within 50 px of the top the bar stays fully transparent.
                    if (Math.abs(verticalOffset) <= limen) {
                        mAlpha = 0;
                    } else if (Math.abs(verticalOffset) > scrollEffectDistance) {
                        mAlpha = 255;
                    } else {
                        // Linear ramp from 0 to 200 between 50 px and half the banner height, then
                        // a jump to 255 beyond it. Example: a 600 px banner gives a distance of
                        // 300, so an offset of 175 gives (175-50)*200/250 = 100.
                        mAlpha = (Math.abs(verticalOffset) - limen) * 200 / (scrollEffectDistance - limen);
                    }

                    // Each end of the range switches both icons: the transparent state uses the
                    // circle icons and the opaque state the plain ones. In between only the
                    // background alpha changes.
                    if (mAlpha <= 0) {
                        rlDetailsTopTitleLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        icDetailsReturn.setImageResource(R.mipmap.vote_btn_back);
                        icDetailsFollow.setImageResource(isProductCollect?R.mipmap.ic_details_nb_circle_follow:R.mipmap.ic_details_nb_follow_circle);
                    } else if (mAlpha >=255) {
                        rlDetailsTopTitleLayout.setBackgroundColor(Color.argb(mAlpha, 255, 255, 255));
                        icDetailsReturn.setImageResource(R.mipmap.icon_return);
                        icDetailsFollow.setImageResource(isProductCollect?R.mipmap.ic_details_nb_follow_p:R.mipmap.ic_details_nb_follow);
                    } else
                        rlDetailsTopTitleLayout.setBackgroundColor(Color.argb(mAlpha, 255, 255, 255));
                }
        );
    }
    /**
     * Gives the view a full-width height of either the status bar height or 1dp. A null view is
     * ignored.
     */
    public void setStatusBar(View view, boolean isShow) {
        if (view == null) return;
        LinearLayout.LayoutParams layoutParams;
        if (isShow) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight());
        }else {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px( 1));
        }
        // The offset listener calls this on every layout; new params would request yet another layout.
        if (view.getLayoutParams() != null && view.getLayoutParams().height == layoutParams.height) return;
        view.setLayoutParams(layoutParams);
    }


}
