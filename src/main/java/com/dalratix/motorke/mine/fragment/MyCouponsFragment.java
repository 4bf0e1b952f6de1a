/*
 * Shows one tab of the user's coupons for an order: fragmentType 0 is the list reported through
 * onAvailableSize, and any other value is reported through onUnavailableSize. The request carries
 * the payment amount and the order's goods, and the reply fills the adapter, marks the coupon
 * whose id matches the couponId passed in, and reports the total to the host through
 * OnCouponSizeListener. When opened with classFormType 14, tapping a coupon on the first tab sets
 * result code 14 with that coupon's id and amounts, or with empty values to deselect it, and then
 * calls ActivityManager's finishActivity.
 */
package com.dalratix.motorke.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseFragment;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.widget.VipSpacesItemDecoration;
import com.dalratix.motorke.equipment.model.GoodIListItem;
import com.dalratix.motorke.mine.activity.TheCouponsActivity;
import com.dalratix.motorke.mine.adapter.MyCouponsAdapter;
import com.dalratix.motorke.mine.model.CouponList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivHitImage)
    ImageView ivHitImage;
    @BindView(R.id.tvHitText)
    TextView tvHitText;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private MyCouponsAdapter myCouponsAdapter;
    private List<CouponList> couponLists = new ArrayList<>();
    /**
     * Set only when the host is TheCouponsActivity; the success callback calls it whenever the
     * list is non-empty, so that path needs such a host.
     */
    private OnCouponSizeListener onCouponSizeListener;

    private int fragmentType;
    private int classFormType;

    private ArrayList<GoodIListItem> goodItemListArrayList = new ArrayList<>();

    private String payMoney;
    private String couponId;

    /**
     * All five values travel in the arguments bundle and are read back in initView under the same
     * keys; putParcelableArrayList requires the goods to be Parcelable.
     */
    public static MyCouponsFragment newInstance(int classType, int classFormType, ArrayList<GoodIListItem> goodItemLists, String couponId, String money) {
        MyCouponsFragment fragment = new MyCouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", classType);
        bundle.putInt("type", classFormType);
        bundle.putString("coupon_id",couponId);
        bundle.putString("money", money);
        bundle.putParcelableArrayList("array_list", goodItemLists);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_refresh_layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mActivity instanceof TheCouponsActivity) {
            onCouponSizeListener = (OnCouponSizeListener) mActivity;
        }
    }

    @Override
    public void initView() {
        fragmentType = getArguments().getInt("index");
        classFormType = getArguments().getInt("type");
        couponId = getArguments().getString("coupon_id");
        goodItemListArrayList = getArguments().getParcelableArrayList("array_list");
        payMoney = getArguments().getString("money");

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The category sent is fragmentType plus one, e.g. tab 0 asks for category "1" and
                // tab 1 for category "2".
                getCouponList(fragmentType + 1, payMoney);
                refreshLayout.setRefreshing(false);
            }
        });
        // The first request is sent here, while myCouponsAdapter is built only in initData; the
        // reply's use of the adapter depends on initData having run before the reply arrives.
        getCouponList(fragmentType + 1, payMoney);
    }

    @Override
    public void initData() {
        // Adapter mode 12 is used for fragmentType 0 and 13 otherwise; setClassType(14) is applied
        // only in the classFormType 14 case, which is also the only case in which onItemClick
        // acts.
        if (fragmentType == 0) {
            if (classFormType == 14) {
                myCouponsAdapter = new MyCouponsAdapter(couponLists, 12);
                myCouponsAdapter.setClassType(14);
            } else {
                myCouponsAdapter = new MyCouponsAdapter(couponLists, 12);
            }

        } else {
            myCouponsAdapter = new MyCouponsAdapter(couponLists, 13);
        }

        myCouponsAdapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The same 15 dp spacing is passed for all four sides of each item.
        recyclerView.addItemDecoration(new VipSpacesItemDecoration(SizeUtils.dp2px(15), SizeUtils.dp2px(15)
                , SizeUtils.dp2px(15), SizeUtils.dp2px(15)));
        recyclerView.setAdapter(myCouponsAdapter);
    }

    private void getCouponList(int type, String amount) {
        Map<String, String> couponListParam = new HashMap<>();
        couponListParam.put("method", "api/coupon/index");
        couponListParam.put("category", String.valueOf(type));
        couponListParam.put("amount", amount);
        // A single fixed page of up to 99 coupons is requested; there is no load-more, so a
        // refresh re-requests that same page.
        couponListParam.put("page", "1");
        couponListParam.put("size", "99");
        // The goods list is serialized to a JSON string and nested as the "item" value inside the
        // outer JSON parameters.
        couponListParam.put("item", GsonUtils.toJson(goodItemListArrayList));
        String param = GsonUtils.toJson(couponListParam);
        GsonUtils.LogTag(param);
        HttpRequest.getCouponMessage(this, param, new HttpCallBack<BasePageList<CouponList>>() {
            @Override
            public void onSuccess(BasePageList<CouponList> couponListBasePageList) {
                if (couponListBasePageList != null) {
                    // The field is replaced with the server's list, which the adapter then
                    // receives; the selected flags below are set on these same objects.
                    couponLists = couponListBasePageList.getData();
                    int couponSize = couponListBasePageList.getTotal();
                    if (couponLists != null && !couponLists.isEmpty()) {
                        rlEmptyView.setVisibility(View.GONE);
                        if (fragmentType == 0) {
                            for (int i = 0; i < couponLists.size(); i++) {
                              // Ids are compared as strings: a coupon with id 37 matches a
                              // couponId of "37", and a null couponId matches nothing.
                              if (TextUtils.equals(String.valueOf(couponLists.get(i).getId()), couponId)){
                                  couponLists.get(i).setSelected(true);
                              }
                            }
                            onCouponSizeListener.onAvailableSize(couponSize);
                        } else {
                            onCouponSizeListener.onUnavailableSize(couponSize);
                        }

                        myCouponsAdapter.setNewData(couponLists);
                    } else {
                        rlEmptyView.setVisibility(View.VISIBLE);
                        myCouponsAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    rlEmptyView.setVisibility(View.VISIBLE);
                    myCouponsAdapter.setNewData(new ArrayList<>());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (classFormType != 14){
            return;
        }
        if (fragmentType != 0){
            return;
        }

        CouponList thatCoupon = myCouponsAdapter.getItem(position);
        int couponId = thatCoupon.getId();
        String FullPriceReduction = thatCoupon.getUse_trade_amount();
        String PreferentialPrice = thatCoupon.getDiscount_amount();
        // Tapping the already selected coupon sends result 14 with empty id and amounts and clears
        // its flag; tapping any other coupon sends its id together with the getUse_trade_amount
        // and getDiscount_amount values.
        if (thatCoupon.isSelected()){
            Intent intent = new Intent();
            intent.putExtra("id","");
            intent.putExtra("FullPriceReduction","");
            intent.putExtra("PreferentialPrice","");
            getActivity().setResult(14,intent);
            thatCoupon.setSelected(false);
            myCouponsAdapter.notifyDataSetChanged();
        }else{
            Intent intent = new Intent();
            intent.putExtra("id",String.valueOf(couponId));
            intent.putExtra("FullPriceReduction",FullPriceReduction);
            intent.putExtra("PreferentialPrice",PreferentialPrice);
            getActivity().setResult(14,intent);
            thatCoupon.setSelected(true);
            myCouponsAdapter.notifyDataSetChanged();
        }
        // The result is set on the activity before finishActivity is called.
        ActivityManager.getAppInstance().finishActivity();


    }

    /**
     * Reports a tab's total coupon count to the host: onAvailableSize comes from fragmentType 0
     * and onUnavailableSize from the other tabs, and each is called only when the reply holds at
     * least one coupon.
     */
    public interface OnCouponSizeListener {
        void onAvailableSize(int couponSize);
        void onUnavailableSize(int couponSize);
    }
}
