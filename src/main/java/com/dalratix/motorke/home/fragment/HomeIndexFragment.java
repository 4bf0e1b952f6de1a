/*
 * Shows the home tab content: a banner and a five-column grid of category labels, both filled from
 * one index request, plus a two-column staggered list of recommended posts filled from a second
 * request. Both requests run from initData and again on every pull-to-refresh, and their callbacks
 * hand the response lists to adapters created in initData. Tapping a label opens a screen chosen
 * by the label's id. Tapping a post card or its photo passes the post's background image type,
 * type and id to SetTagsToViewHelper.
 */
package com.dalratix.motorke.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.banner.BannerViewHelper;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BannerList;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.widget.GridSpacingItemDecoration;
import com.dalratix.motorke.home.activity.SecondHandCarActivity;
import com.dalratix.motorke.home.activity.TopicHomepageActivity;
import com.dalratix.motorke.home.activity.VoteListActivity;
import com.dalratix.motorke.home.adapter.HomeLabelListAdapter;
import com.dalratix.motorke.home.adapter.RecommendListAdapter;
import com.dalratix.motorke.home.model.HomeIndexBean;
import com.dalratix.motorke.home.model.HomeLabelList;
import com.dalratix.motorke.home.model.RecommendList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述： 主页
 */
public class HomeIndexFragment extends BaseLibFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.homeBanner)
    Banner homeBanner;
    @BindView(R.id.homeLabelRecyclerView)
    RecyclerView homeLabelRecyclerView;
    @BindView(R.id.homeListRecyclerView)
    RecyclerView homeListRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    //轮播图
    private List<BannerList> bannerLists = new ArrayList<>();
    //标签
    private List<HomeLabelList> homeLabelList = new ArrayList<>();
    //适配器
    private HomeLabelListAdapter homeLabelListAdapter;
    private RecommendListAdapter recommendListAdapter;

    private List<RecommendList> recommendLists = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.include_home_index_fragment;
    }

    @Override
    public void initView() {
        homeLabelRecyclerView.setFocusable(false);
        homeListRecyclerView.setFocusable(false);
        refreshLayout.setOnRefreshListener(() -> {
            // The spinner is hidden at once rather than when the responses arrive, and both
            // requests are sent again.
            refreshLayout.setRefreshing(false);
            setHomeBannerAndLabelData();
            setHomeBottomListData();
        });
    }

    @Override
    public void initData() {
        //设置轮播图数据
        setHomeBannerAndLabelData();
        //设置首页列表数据
        setHomeBottomListData();
        //标签
        homeLabelListAdapter = new HomeLabelListAdapter(homeLabelList);
        // Five labels per row; for example ten category labels fill two rows.
        homeLabelRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
        homeLabelRecyclerView.setAdapter(homeLabelListAdapter);
        homeLabelListAdapter.setOnItemClickListener(this::onItemClick);
        //列表
        recommendListAdapter = new RecommendListAdapter(recommendLists);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        homeListRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        homeListRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(8), false));
        homeListRecyclerView.setAdapter(recommendListAdapter);
        recommendListAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * 设置轮播图数据
     */
    private void setHomeBannerAndLabelData() {
        Map<String, String> map = new HashMap<>();
        // The endpoint is passed as the "method" entry of the serialized map and sent along with
        // the user's token.
        map.put("method", "api/index/main");
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        HttpRequest.getHomeIndexBean(this, UserInfo.getUserToken(), param, new HttpCallBack<HomeIndexBean>() {
            @Override
            public void onSuccess(HomeIndexBean homeIndexBean) {
                // A null body is ignored, leaving the current banner and labels unchanged.
                if (homeIndexBean != null) {
                    setDataToView(homeIndexBean);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A failure only shows the returned message; the views keep whatever they last
                // showed.
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Each part is shown only when non-empty, so an empty banner or category list in a response
     * keeps the previous banner or labels on screen. The fields are still replaced by the response
     * lists, null included.
     */
    private void setDataToView(HomeIndexBean homeIndexBean) {
        //设置轮播图数据
        bannerLists = homeIndexBean.getBanner();
        if (bannerLists != null && !bannerLists.isEmpty()) {
            BannerViewHelper.showBannerData(mActivity, homeBanner, 2, bannerLists);
        }
        //设置标签数据
        homeLabelList = homeIndexBean.getCategory();
        if (homeLabelList != null && !homeLabelList.isEmpty()) {
            homeLabelListAdapter.setNewData(homeLabelList);
        }
    }

    /**
     * 设置首页列表数据
     */
    private void setHomeBottomListData() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/index/forum_list");
        // currentPage and pageNumber are inherited from the base class and never changed here, so
        // every load, including a refresh, asks for the same page and size.
        map.put("page", String.valueOf(currentPage));
        map.put("size", String.valueOf(pageNumber));
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        HttpRequest.getHomeRecommendList(this, UserInfo.getUserToken(), param, new HttpCallBack<BasePageList<RecommendList>>() {
            @Override
            public void onSuccess(BasePageList<RecommendList> recommendListBasePageList) {
                if (recommendListBasePageList != null) {
                    totalPage = recommendListBasePageList.getLast_page();
                    recommendLists = recommendListBasePageList.getData();
                    // The list is replaced, not appended; an empty or missing page leaves the old
                    // posts visible.
                    if(recommendLists != null && !recommendLists.isEmpty()){
                        recommendListAdapter.setNewData(recommendLists);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Only the label adapter uses this listener, so the item is always read from it. The label id
     * picks the screen and a mode number, and is passed on as a string. For example, id 7 starts
     * SecondHandCarActivity with 1 and "7", and id 5 starts VoteListActivity with 2 and "5". Id 0
     * only shows a toast, and any other id (1, or above 10) does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int id = homeLabelListAdapter.getItem(position).getId();
        switch (id) {
            case 2:
                SecondHandCarActivity.start(mActivity, 5, String.valueOf(id));
                break;
            case 3:
                TopicHomepageActivity.start(mActivity, String.valueOf(id));
                break;
            case 4:
                VoteListActivity.start(mActivity, 1, String.valueOf(id));
                break;
            case 5:
                VoteListActivity.start(mActivity, 2, String.valueOf(id));
                break;
            case 6:
                VoteListActivity.start(mActivity, 3, String.valueOf(id));
                break;
            case 7:
                SecondHandCarActivity.start(mActivity, 1, String.valueOf(id));
                break;
            case 8:
                SecondHandCarActivity.start(mActivity, 6, String.valueOf(id));
                break;
            case 9:
                SecondHandCarActivity.start(mActivity, 2, String.valueOf(id));
                break;
            case 10:
                SecondHandCarActivity.start(mActivity, 3, String.valueOf(id));
                break;
            case 0:
                //抽奖团
                ToastUtils.showLong("抽奖团");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The card root and its photo both open the post at that position, passing its background
        // image type, type and id.
        switch (view.getId()) {
            case R.id.cardItemRootView:
            case R.id.rivCarPhoto:
                int imageThemeType = recommendListAdapter.getItem(position).getBg_image_type();
                int type = recommendListAdapter.getItem(position).getType();
                int itemId = recommendListAdapter.getItem(position).getId();
                SetTagsToViewHelper.setListItemOnClick(mActivity, imageThemeType, type, itemId, 1);
                break;
            default:
                break;
        }
    }
}
