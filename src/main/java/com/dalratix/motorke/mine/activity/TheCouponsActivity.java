/*
 * Coupons screen: a tabbed pager with one MyCouponsFragment for each title in the My_coupon_title
 * array. The intent extras type, money, coupon_id and array_list are read in initView and passed
 * unchanged to every fragment. Fragments report coupon counts back through OnCouponSizeListener,
 * which rewrites the first and second tab titles. Tapping the title bar's right text opens the
 * coupon usage instructions dialog.
 */
package com.dalratix.motorke.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.HomePageAdapter;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.view.NoScrollViewPager;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.equipment.model.GoodIListItem;
import com.dalratix.motorke.mine.dialog.InstructionsForUseDialog;
import com.dalratix.motorke.mine.fragment.MyCouponsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券页面
 */
public class TheCouponsActivity extends BaseLibActivity implements MyCouponsFragment.OnCouponSizeListener {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.divDeLine)
    View divDeLine;
    @BindView(R.id.titleView)
    TitleView titleView;
    /**
     * The first and second tab title views, taken in initData; the count callbacks write to them,
     * so they must arrive after initData.
     */
    private TextView titleLeft, titleRight;
    private int classFormType;
    private String payMoney;
    private String couponId;
    private ArrayList<GoodIListItem> goodItemListArrayList = new ArrayList<>();

    /**
     * Adds no extras, so the screen gets type -1, null money and coupon id, and a null goods list.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TheCouponsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_the_coupons;
    }

    @Override
    public void initView() {
        classFormType = getIntent().getIntExtra("type", -1);
        payMoney = getIntent().getStringExtra("money");
        couponId = getIntent().getStringExtra("coupon_id");
        // Replaces the empty list set at declaration; getParcelableArrayListExtra gives null when
        // the extra is missing.
        goodItemListArrayList = getIntent().getParcelableArrayListExtra("array_list");
        TextView tightTextView = titleView.getRightTextView();
        // Clears all four margins of the right text view before giving it a click listener.
        titleView.setMargins(tightTextView, 0, 0, 0, 0);
        tightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InstructionsForUseDialog instructionsForUseDialog = InstructionsForUseDialog.newInstance(Constants.COUPON_DESCRIPTION_TYPE);
                instructionsForUseDialog.show(getSupportFragmentManager(), "instructions");
            }
        });
    }

    @Override
    public void initData() {
        String[] titles = mContext.getResources().getStringArray(R.array.My_coupon_title);
        List<Fragment> mFragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Each fragment gets its tab index i along with the same shared extras.
            mFragments.add(MyCouponsFragment.newInstance(i, classFormType,goodItemListArrayList,couponId,payMoney));
        }
        HomePageAdapter homeSecondGoodViewPagerAdapter = new HomePageAdapter(getSupportFragmentManager(), mFragments, titles);
        viewPager.setAdapter(homeSecondGoodViewPagerAdapter);
        // setScroll(true) lets the user swipe between the tabs as well as tap them.
        viewPager.setScroll(true);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setIndicatorWidth(43);
        // Assumes the title array has at least two entries, since tabs 0 and 1 are read directly.
        titleLeft = slidingTabLayout.getTitleView(0);
        titleRight = slidingTabLayout.getTitleView(1);
    }

    @Override
    public void onAvailableSize(int size) {
        // The count is passed as a string argument into the Coupons_available format resource.
        titleLeft.setText(mContext.getString(R.string.Coupons_available,String.valueOf(size)));
    }

    @Override
    public void onUnavailableSize(int size) {
        // The unavailable count goes into the second tab's title through Not_available_coupons in
        // the same way.
        titleRight.setText(mContext.getString(R.string.Not_available_coupons,String.valueOf(size)));
    }
}
