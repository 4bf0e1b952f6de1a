/*
 * Shows a pager with two tabs whose content depends on the int extra "type" that start() puts in
 * the intent. Type 1 shows two CollectionFragment pages, and type 2 shows two GiftListFragment
 * pages, each with its own title and tab titles from a string array. initView picks the title, the
 * tab titles and the fragments. initData wraps them in a HomePageAdapter, sets that on the pager
 * and links the tab strip. The adapter reads what initView fills, so initView's work has to come
 * first.
 */
package com.dalratix.motorke.mine.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.HomePageAdapter;
import com.dalratix.motorke.common.view.NoScrollViewPager;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.mine.fragment.CollectionFragment;
import com.dalratix.motorke.mine.fragment.GiftListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏   礼物
 */
public class CollectionsAndGiftActivity extends BaseLibActivity {


    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager noScrollViewPager;
    private String[] topTitles;
    private List<Fragment> mFragment = new ArrayList<>();
    private int classType;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CollectionsAndGiftActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collections_and_gift;
    }

    @Override
    public void initView() {
        // A missing extra gives -1, which matches neither case, so mFragment stays empty and
        // topTitles stays null.
        classType = getIntent().getIntExtra("type", -1);
        // Clearing first keeps the list at two pages if initView runs again on the same instance.
        if (!mFragment.isEmpty()) {
            mFragment.clear();
        }
        switch (classType) {
            case 1:
                titleView.setTitle("我的收藏");
                topTitles = mContext.getResources().getStringArray(R.array.collectionTitle);
                mFragment.add(CollectionFragment.newInstance(1));
                mFragment.add(CollectionFragment.newInstance(2));
                break;
            case 2:
                titleView.setTitle("礼物");
                topTitles = mContext.getResources().getStringArray(R.array.giftTitle);
                mFragment.add(GiftListFragment.newInstance(1));
                mFragment.add(GiftListFragment.newInstance(2));
                break;

        }

    }

    @Override
    public void initData() {
        HomePageAdapter homeIndexPageAdapter = new HomePageAdapter(getSupportFragmentManager(), mFragment, topTitles);
        noScrollViewPager.setAdapter(homeIndexPageAdapter);
        noScrollViewPager.setScroll(true);//设置滑动效果
        // The tab strip is linked after the adapter is set, so it can build its tabs from the
        // adapter's pages.
        slidingTabLayout.setViewPager(noScrollViewPager);
    }
}
