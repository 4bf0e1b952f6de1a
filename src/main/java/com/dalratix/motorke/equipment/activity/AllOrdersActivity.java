/*
 * Shows the orders screen as swipeable tabs. start() passes a tab index in the intent, and
 * initData reads it back. initData then builds one GoodsListFragment per title in the
 * all_orders_titles array, binds them to the pager and tab strip, and selects the requested tab.
 */
package com.dalratix.motorke.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.HomePageAdapter;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.view.NoScrollViewPager;
import com.dalratix.motorke.equipment.fragment.GoodsListFragment;

import java.util.ArrayList;
import java.util.List;

public class AllOrdersActivity extends BaseLibActivity {
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.divDeLine)
    View divDeLine;
    private int tabLayoutIndex;

    /**
     * 全部订单
     * @param mContext
     * @param tabLayoutIndex
     */
    public static void start(Context mContext, int tabLayoutIndex) {
        Intent intent = new Intent(mContext, AllOrdersActivity.class);
        intent.putExtra("index", tabLayoutIndex);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_orders;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Defaults to -1 when the caller put no "index" extra; the value goes straight to
        // setCurrentTab at the end.
        tabLayoutIndex = getIntent().getIntExtra("index", -1);
        String[] allOrderTitles = mContext.getResources().getStringArray(R.array.all_orders_titles);

        List<Fragment> mFragments = new ArrayList<>();
        // Page i gets title i and is created with index i, so three titles give fragments 0, 1 and
        // 2 in tab order.
        for (int i = 0; i < allOrderTitles.length; i++) {
            mFragments.add(GoodsListFragment.newInstance(i));
        }
        HomePageAdapter homePageAdapter = new HomePageAdapter(getSupportFragmentManager(), mFragments, allOrderTitles);
        viewPager.setAdapter(homePageAdapter);
        viewPager.setScroll(true);
        // The tab strip reads its titles from the pager's adapter, so the adapter must be set on
        // the pager first.
        slidingTabLayout.setViewPager(viewPager);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divDeLine.getLayoutParams();
        layoutParams.height = SizeUtils.dp2px(12f);
        divDeLine.setLayoutParams(layoutParams);
        // Runs after setViewPager so the tabs already exist when one is selected.
        slidingTabLayout.setCurrentTab(tabLayoutIndex);
    }
}
