/*
 * Shows two fragment pages, group search first and person search second, under a segmented tab
 * bar. The tab bar and the pager are kept on the same index in both directions. initData builds
 * the pages and registers this activity as a listener on both widgets. From then on, a tab tap
 * moves the pager and a page change moves the highlighted tab.
 */
package com.dalratix.motorke.home.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.HomePageAdapter;
import com.dalratix.motorke.common.view.NoScrollViewPager;
import com.dalratix.motorke.home.fragment.FindGroupFragment;
import com.dalratix.motorke.home.fragment.FindSomeoneFragment;

import java.util.ArrayList;

/**
 * 简述：查找好友界面（找群、找人）
 */
public class FindFriendsActivity extends BaseLibActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.ivReturnBack)
    ImageView ivReturnBack;
    @BindView(R.id.segmentTabLayout)
    SegmentTabLayout segmentTabLayout;
    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager noScrollViewPager;


    /**
     * Static launcher that starts this activity from the given Context without any extras.
     */
    public static void start(Context mContext){
        Intent intent=new Intent(mContext,FindFriendsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_friends;
    }

    @Override
    public void initView() {

    }


    @Override
    public void initData() {
        // One titles array drives both the adapter and the tab bar, so its entries must line up
        // with the fragment order: index 0 is the group page and index 1 is the person page.
        String[] titles = mContext.getResources().getStringArray(R.array.findGroupOrSomeOneTitle);

        ArrayList<Fragment> mFragment = new ArrayList<>();
        mFragment.add(new FindGroupFragment());//找群
        mFragment.add(new FindSomeoneFragment());//找人

        HomePageAdapter homePageAdapter = new HomePageAdapter(getSupportFragmentManager(), mFragment, titles);
        noScrollViewPager.setAdapter(homePageAdapter);
        noScrollViewPager.setScroll(true);
        segmentTabLayout.setTabData(titles);
        segmentTabLayout.setOnTabSelectListener(this);
        noScrollViewPager.addOnPageChangeListener(this);
    }


    /**
     * Closing goes through the app-wide ActivityManager rather than a direct finish().
     */
    @OnClick(R.id.ivReturnBack)
    public void onViewClicked() {
        ActivityManager.getAppInstance().finishActivity();
    }

    //ViewPage 滚动
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //ViewPage 选中
    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe or a programmatic page change onto the tab bar, so the highlighted
        // segment matches the visible page.
        segmentTabLayout.setCurrentTab(position);
    }

    //ViewPage 滚动变化
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //TabLayout 选中
    @Override
    public void onTabSelect(int position) {
        // Tab positions map one-to-one to pager items because both are built from the same titles
        // order.
        noScrollViewPager.setCurrentItem(position);
    }

    //TabLayout 重新选中
    @Override
    public void onTabReselect(int position) {

    }
}
