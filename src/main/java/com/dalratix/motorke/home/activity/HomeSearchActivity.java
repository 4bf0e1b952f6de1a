/*
 * Runs the home search screen: before a search it shows saved search history as tags and a list of
 * hot topics loaded over HTTP, and after a search it hides that area and shows a tab bar over a
 * pager of three result fragments built for the keyword. A search can start from the keyboard's
 * search action, the search text button or a tap on a history tag, and each of these goes through
 * startSearchData, which trims the input into the shared keyWord field. The keyboard and button
 * paths then save keyWord in the history database under type 7, while a history tag only reruns
 * the search. This activity listens to both the tab bar and the pager, which keeps them in step.
 */
package com.dalratix.motorke.home.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.internal.FlowLayout;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.library_datebase.model.SearchHistory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.adapter.HomePageAdapter;
import com.dalratix.motorke.common.callback.OnCenterHitMessageListener;
import com.dalratix.motorke.common.dialog.CenterHitMessageDialog;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.utils.KeyboardUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.NoScrollViewPager;
import com.dalratix.motorke.common.widget.TabEntity;
import com.dalratix.motorke.home.adapter.TopicAdapter;
import com.dalratix.motorke.home.callback.OnHistoryItemClickListener;
import com.dalratix.motorke.home.db.DaoManagerUtils;
import com.dalratix.motorke.home.fragment.RecommendListFragment;
import com.dalratix.motorke.home.fragment.UsersAndTagListFragment;
import com.dalratix.motorke.home.model.SearchTopicBean;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  描述：首页搜索界面
 */
public class HomeSearchActivity extends BaseLibActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.ivReturnBack)
    ImageView ivReturnBack;
    @BindView(R.id.editSearchKey)
    EditText editSearchKey;
    @BindView(R.id.tvSearchText)
    TextView tvSearchText;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.flHistoryList)
    FlowLayout flHistoryList;
    @BindView(R.id.llHistoryListLayout)
    LinearLayout llHistoryListLayout;
    @BindView(R.id.hotRecommendView)
    RecyclerView hotRecommendView;
    @BindView(R.id.llHistoryAndHotRecommendLayout)
    LinearLayout llHistoryAndHotRecommendLayout;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager noScrollViewPager;
    @BindView(R.id.llHaveSearchResultLayout)
    LinearLayout llHaveSearchResultLayout;
    /**
     * Selected and unselected tab icons, read by the same index as the tab titles in
     * setSearchResultDataToView; with four entries each, the title array may hold at most four
     * items or that loop throws ArrayIndexOutOfBoundsException.
     */
    private int[] mIconSelectIds = {
            R.mipmap.home_but_community_yes, R.mipmap.home_but_selection_yes,
            R.mipmap.home_but_equipment_yes, R.mipmap.home_but_my_yes};
    private int[] mIconUnSelectIds = {
            R.mipmap.home_but_community_no, R.mipmap.home_but_selection_no,
            R.mipmap.home_but_equipment_no, R.mipmap.home_but_my_no};
    private TopicAdapter topicAdapter;
    /**
     * Last trimmed search text, set by startSearchData and read by its callers afterwards to
     * decide whether to save history; it is null until the first search and empty after blank
     * input.
     */
    private String keyWord;
    private ArrayList<SearchTopicBean> topicBeans = new ArrayList<>();
    /**
     * Replaced on each queryHistoryData call by the rows stored under history type 7.
     */
    private List<SearchHistory> searchHistories = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initView() {
        // Handles only the keyboard's search action and returns true so the editor treats it as
        // consumed; any other action returns false and gets default handling.
        editSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearchData();
                    // Checked after startSearchData because that call refreshes keyWord; blank
                    // input has already shown a toast there and is not saved.
                    if (!TextUtils.isEmpty(keyWord)) {
                        DaoManagerUtils.insertHistoryDao(keyWord, 7);
                    }
                    KeyboardUtils.hideSoftInput(editSearchKey);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        queryHistoryData();
        setHotRecommendData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // topicAdapter is assigned only in setHotRecommendData, so this needs initData to have run
        // first, or the call throws NullPointerException.
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped topic's numeric id is passed on as a string together with the fixed
                // value 4.
                int topicItemId = topicAdapter.getItem(position).getId();
                SecondHandCarActivity.start(mContext, 4, String.valueOf(topicItemId));
            }
        });
    }

    /**
     * Loads type 7 history and draws it as tags in flHistoryList; a null or empty result hides the
     * whole history block, which is how clearing the history makes it disappear.
     */
    private void queryHistoryData() {
        searchHistories = DaoManagerUtils.getHistoryDataByType(7);
        if (searchHistories != null && !searchHistories.isEmpty()) {
            SetTagsToViewHelper.setSearchResultDataToView(mContext, flHistoryList, searchHistories, new OnHistoryItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    // Putting the tag into the edit box first lets startSearchData read it like
                    // typed input, and the cursor goes to the end; this path adds no history
                    // entry.
                    editSearchKey.setText(title);
                    editSearchKey.setSelection(title.length());
                    startSearchData();
                }
            });
        } else {
            llHistoryListLayout.setVisibility(View.GONE);
        }
    }

    private void startSearchData() {
        // For example, "  helmet " becomes "helmet", while input made only of spaces becomes
        // empty, so it only shows the toast and leaves the current layout as it is.
        keyWord = editSearchKey.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showLong("请输入搜索关键字");
        } else {
            // Swaps the pre-search area for the result area; nothing in this class makes the
            // pre-search area visible again.
            llHistoryAndHotRecommendLayout.setVisibility(View.GONE);
            llHaveSearchResultLayout.setVisibility(View.VISIBLE);
            setSearchResultDataToView(keyWord);
        }
    }

    /**
     * Rebuilds the tabs and pages on every search, so each search replaces the pager adapter with
     * new fragments for the new keyword.
     */
    private void setSearchResultDataToView(String keyWord) {
        //设置切换
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        String[] mTitles = mContext.getResources().getStringArray(R.array.homeSearchTitle);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        //设置页面数据
        List<Fragment> mFragment = new ArrayList<>();
        // Three pages: one RecommendListFragment and two UsersAndTagListFragment instances, told
        // apart by their first argument, 1 or 2.
        mFragment.add(RecommendListFragment.newInstance(keyWord));
        mFragment.add(UsersAndTagListFragment.newInstance(1, keyWord));
        mFragment.add(UsersAndTagListFragment.newInstance(2, keyWord));
        commonTabLayout.setTabData(mTabEntities);
        HomePageAdapter homePageAdapter = new HomePageAdapter(getSupportFragmentManager(), mFragment, mTitles);
        noScrollViewPager.setAdapter(homePageAdapter);
        noScrollViewPager.setScroll(true);
        // Keeping as many offscreen pages as there are titles keeps every result page alive while
        // switching tabs, so none is recreated.
        noScrollViewPager.setOffscreenPageLimit(mTitles.length);
        //TabLayout点击监听事件
        commonTabLayout.setOnTabSelectListener(this);
        //ViewPager页面滚动监听事件
        noScrollViewPager.removeOnPageChangeListener(this);
        noScrollViewPager.addOnPageChangeListener(this);
    }

    /**
     * Starts the hot topic request and then installs the adapter over topicBeans; a successful
     * non-empty response later replaces the adapter's data.
     */
    private void setHotRecommendData() {
        hotSearchTagList();
        topicAdapter = new TopicAdapter(topicBeans);
        hotRecommendView.setLayoutManager(new LinearLayoutManager(mContext));
        hotRecommendView.setAdapter(topicAdapter);
    }

    //热门话题列表
    private void hotSearchTagList() {
        // The loading dialog is dismissed on both success and failure, and a null or empty
        // successful result leaves the list unchanged.
        showLoadDialog();
        HttpRequest.hotTopic(mContext, new HttpCallBack<List<SearchTopicBean>>() {
            @Override
            public void onSuccess(List<SearchTopicBean> objects) {
                dismissLoadDialog();
                if (objects != null && !objects.isEmpty()) {
                    topicAdapter.setNewData(objects);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
                dismissLoadDialog();
            }
        });
    }

    @OnClick({R.id.ivReturnBack, R.id.tvSearchText, R.id.tvDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivReturnBack: //返回键
                ActivityManager.getAppInstance().finishActivity();
                break;
            case R.id.tvSearchText: //开始搜索
                startSearchData();
                // Same history saving as the keyboard search action, and only for non-blank input.
                if (!TextUtils.isEmpty(keyWord)) {
                    DaoManagerUtils.insertHistoryDao(keyWord, 7);
                }
                break;
            case R.id.tvDelete: //删除历史记录列表
                showDeleteHistoryDialog();
                break;
        }
    }

    /**
     * Confirming deletes all type 7 history and reloads it, and the reload finds nothing and hides
     * the history block; cancelling does nothing here.
     */
    private void showDeleteHistoryDialog() {
        CenterHitMessageDialog centerHitMessageDialog = new CenterHitMessageDialog(mContext, "确定清空历史记录吗?");
        centerHitMessageDialog.setOnCenterHitMessageListener(new OnCenterHitMessageListener() {
            @Override
            public void onNegativeClick(Dialog dialog) {

            }

            @Override
            public void onPositiveClick(Dialog dialog) {
                DaoManagerUtils.deleteAllDataByType(7);
                queryHistoryData();
            }
        });
        centerHitMessageDialog.show();
    }

    /**
     * A tapped tab moves the pager to the same index; onPageSelected does the reverse, so a swipe
     * or a tap leaves both showing one position.
     */
    @Override
    public void onTabSelect(int position) {
        noScrollViewPager.setCurrentItem(position);
    }

    /**
     * Reselecting a tab, scroll progress and scroll state changes are not used.
     */
    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        commonTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
