/*
 * Hosts three child fragments in a ViewPager that is driven by a row of radio-button tabs, and
 * keeps the checked tab and the shown page in step in both directions. A tab change moves the
 * pager in onCheckedChanged, and a swipe checks the matching tab in onPageSelected. After every
 * tab change all three tabs are restyled, so only the checked one looks selected. The header swaps
 * the search box for the add-friend icon on the attention page, and the header clicks open search,
 * publish or find-friends.
 */
package com.dalratix.motorke.home.fragment;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.library.radius.RadiusTextView;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.HomeIndexPageAdapter;
import com.dalratix.motorke.common.utils.LogUtils;
import com.dalratix.motorke.home.activity.FindFriendsActivity;
import com.dalratix.motorke.home.activity.HomeSearchActivity;
import com.dalratix.motorke.home.dialog.PublishDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 主页
 */
public class HomeFragment extends BaseLibFragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.rgHomeButtonLayout)
    RadioGroup rgHomeButtonLayout;
    @BindView(R.id.rbHomeButton)
    RadioButton rbHomeButton;
    @BindView(R.id.rbAttentionButton)
    RadioButton rbAttentionButton;
    @BindView(R.id.rbFindButton)
    RadioButton rbFindButton;
    @BindView(R.id.rtvSearch)
    RadiusTextView rtvSearch;
    @BindView(R.id.ivAddFriend)
    ImageView ivAddFriend;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        rgHomeButtonLayout.setOnCheckedChangeListener(this::onCheckedChanged);
        rbHomeButton.setChecked(true);
        // A RadioButton's listener fires only when its check state actually changes, so if the
        // layout already had the home tab checked nothing would style it; this call applies the
        // checked style directly.
        setButtonStatus(rbHomeButton);
    }

    @Override
    public void initData() {
        // The order here fixes the page indexes used elsewhere: 0 home, 1 attention, 2 find,
        // matching onCheckedChanged, onPageSelected and the attention-only header in
        // isShowAddFriendLayout.
        List<Fragment> mFragment = new ArrayList<>();
        //主页
        mFragment.add(new HomeIndexFragment());
        //关注
        mFragment.add(new AttentionIndexFragment());
        //发现
        mFragment.add(new FindIndexFragment());
        HomeIndexPageAdapter mViewPagerAdapter = new HomeIndexPageAdapter(getChildFragmentManager(), mFragment);
        viewPager.setAdapter(mViewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // With three pages, a limit of 2 keeps every page alive: from page 0, pages 1 and 2 are
        // both within two, so switching tabs never recreates a child fragment.
        viewPager.setOffscreenPageLimit(2);
        //设置懒加载
        getSupportDelegate().onLazyInitView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        LogUtils.i("onLazyInitView");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        LogUtils.i("onLazyInitView");
    }

    @OnClick({R.id.rtvSearch, R.id.ivAddArticle, R.id.ivAddFriend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAddArticle:
                PublishDialog publishDialog = new PublishDialog(mActivity);
                publishDialog.show();
                break;
            case R.id.ivAddFriend:
                FindFriendsActivity.start(mActivity);
                break;
            case R.id.rtvSearch:
                startActivity(HomeSearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checking an already checked button does not notify again, so these setChecked calls
        // cannot recurse; setCurrentItem moves the pager, which then calls onPageSelected.
        switch (checkedId) {
            case R.id.rbHomeButton:
                rbHomeButton.setChecked(true);
                viewPager.setCurrentItem(0);
                break;
            case R.id.rbAttentionButton:
                rbAttentionButton.setChecked(true);
                viewPager.setCurrentItem(1);
                break;
            case R.id.rbFindButton:
                rbFindButton.setChecked(true);
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
        // All three are restyled because the previously checked tab must lose its selected look
        // too.
        setButtonStatus(rbHomeButton);
        setButtonStatus(rbAttentionButton);
        setButtonStatus(rbFindButton);
    }

    /**
     * Reads the button's current check state: checked gives bold, color_3f3f3f and 23 sp,
     * otherwise normal, color_666 and 16 sp; one-argument setTextSize uses sp units.
     */
    private void setButtonStatus(RadioButton requireView) {
        requireView.setTypeface(Typeface.defaultFromStyle(requireView.isChecked() ? Typeface.BOLD : Typeface.NORMAL));
        requireView.setTextColor(requireView.isChecked() ? mActivity.getResources().getColor(R.color.color_3f3f3f) : mActivity.getResources().getColor(R.color.color_666));
        requireView.setTextSize(requireView.isChecked() ? 23 : 16);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        isShowAddFriendLayout(position);
        switch (position) {
            case 0:
                rbHomeButton.setChecked(true);
                break;
            case 1:
                rbAttentionButton.setChecked(true);
                break;
            case 2:
                rbFindButton.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Example: page 1 hides the search box and shows the add-friend icon; pages 0 and 2 do the
     * reverse.
     */
    private void isShowAddFriendLayout(int position) {
        if (position == 1) {
            rtvSearch.setVisibility(View.GONE);
            ivAddFriend.setVisibility(View.VISIBLE);
        } else {
            rtvSearch.setVisibility(View.VISIBLE);
            ivAddFriend.setVisibility(View.GONE);
        }
        ((View) ivAddFriend.getParent()).findViewWithTag("word").setVisibility(ivAddFriend.getVisibility());
    }
}
