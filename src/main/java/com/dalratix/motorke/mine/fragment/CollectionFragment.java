/*
 * Shows one of two favourites lists in a two-column staggered grid, chosen by the index passed to
 * newInstance: 1 for posts, 2 for goods. initView reads the index and sets up pull-to-refresh,
 * initData builds the matching adapter, initListener attaches load-more, and onLazyInitView
 * fetches the first page. Both fetch methods use the inherited currentPage and pageNumber paging
 * fields. They append to or replace the list the adapter was built with, and re-enable
 * pull-to-refresh when the reply arrives. Item taps open product details for goods, or go through
 * SetTagsToViewHelper for posts.
 */
package com.dalratix.motorke.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseFragment;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.widget.GridSpacingItemDecoration;
import com.dalratix.motorke.equipment.activity.ProductDetailsActivity;
import com.dalratix.motorke.equipment.adapter.CategoryRecommendAdapter;
import com.dalratix.motorke.equipment.model.GoodItemMessage;
import com.dalratix.motorke.home.adapter.RecommendListAdapter;
import com.dalratix.motorke.home.model.RecommendList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 收藏列表
 * <p>
 */
public class CollectionFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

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
    /**
     * 1 selects posts and 2 selects goods. Any other value builds no adapter and fetches nothing.
     */
    private int fragmentIndex;

    //推荐
    private RecommendListAdapter recommendListAdapter;
    /**
     * Backing list of the posts adapter; the posts fetch callback clears it or appends to it, then
     * notifies the adapter.
     */
    private List<RecommendList> recommendLists = new ArrayList<>();

    //宝贝
    private CategoryRecommendAdapter categoryProductAdapter;
    /**
     * Backing list of the goods adapter, edited the same way by the goods fetch callback.
     */
    private List<GoodItemMessage> goodItemMessageList = new ArrayList<>();

    public static CollectionFragment newInstance(int index) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_collection_list_fragment_layout;
    }

    @Override
    public void initView() {
        fragmentIndex = getArguments().getInt("index");

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 before the call makes the request ask for the first page;
                // the success handler then moves the page on to 2.
                currentPage = 1;
                getCollectionData(true);
                // The loading dialog appears after the request is sent; both reply handlers
                // dismiss it.
                showLoadDialog();
                // Swipe is turned off while the refresh request runs; its reply turns it back on.
                refreshLayout.setEnabled(false);
            }
        });

    }

    /**
     * Routes a fetch to the posts or goods request by fragmentIndex. Passing true replaces the
     * list, and false appends to it.
     */
    private void getCollectionData(boolean refresh) {
        switch (fragmentIndex) {
            case 1: // 推荐
                getPostCollectionList(refresh);
                break;
            case 2: //宝贝
                getGoodCollectionList(refresh);
                break;
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load passes false, so results are appended to the still-empty list. If that
        // first reply is empty, it falls to the branch that shows the placeholder.
        getCollectionData(false);
    }


    @Override
    public void initData() {
        // Two columns with 8dp spacing. initListener needs the adapter created below, since it
        // attaches load-more to it.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(8), false));

        switch (fragmentIndex) {
            case 1: // 推荐
                recommendListAdapter = new RecommendListAdapter(recommendLists);
                recyclerView.setAdapter(recommendListAdapter);
                recommendListAdapter.setOnItemChildClickListener(this::onItemChildClick);
                break;
            case 2: //宝贝
                categoryProductAdapter = new CategoryRecommendAdapter(goodItemMessageList);
                categoryProductAdapter.setCategoryType(2);
                recyclerView.setAdapter(categoryProductAdapter);
                categoryProductAdapter.setOnItemClickListener(this::onItemClick);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ties the user-visible hint to the lifecycle: true while resumed, false from pause on.
        setUserVisibleHint(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
    }


    @Override
    public void initListener() {
        super.initListener();
        switch (fragmentIndex) {
            case 1:
                // Load-more passes false, so each further page is appended at the current value of
                // currentPage.
                recommendListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        getPostCollectionList(false);
                    }
                }, recyclerView);
                break;
            case 2: //宝贝
                categoryProductAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        getGoodCollectionList(false);
                    }
                }, recyclerView);
                break;
        }
    }


    /**
     * 获取帖子收藏
     */
    private void getPostCollectionList(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/favorite/list");
        // page and size are sent as strings inside the JSON body, next to the "method" path.
        map.put("page", String.valueOf(currentPage));
        map.put("size", String.valueOf(pageNumber));
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        HttpRequest.getHomeRecommendList(this, UserInfo.getUserToken(), param, new HttpCallBack<BasePageList<RecommendList>>() {
            @Override
            public void onSuccess(BasePageList<RecommendList> recommendListBasePageList) {
                dismissLoadDialog();
                refreshLayout.setEnabled(true);
                if (recommendListBasePageList != null) {
                    List<RecommendList> recommendDataList = recommendListBasePageList.getData();
                    if (recommendDataList != null && !recommendDataList.isEmpty()) {
                        rlEmptyView.setVisibility(View.GONE);
                        // Both branches advance currentPage after a non-empty page, and a refresh
                        // also clears the old items first. For example, if pageNumber were 10, a
                        // full page of 10 moves page 1 to 2 and leaves load-more open.
                        if (isRefresh) {
                            currentPage++;
                            recommendLists.clear();
                            recommendLists.addAll(recommendDataList);
                        } else {
                            currentPage++;
                            recommendLists.addAll(recommendDataList);
                        }
                        recommendListAdapter.loadMoreComplete();
                        // A short page means the server has no more, so load-more is closed. For
                        // example, 7 items when pageNumber is 10 ends paging.
                        if (recommendDataList.size() < pageNumber) {
                            recommendListAdapter.loadMoreEnd();
                        }
                        recommendListAdapter.notifyDataSetChanged();
                    } else if (!isRefresh && !recommendLists.isEmpty()) {
                        recommendListAdapter.loadMoreEnd();
                    } else {
                        // A null or empty reply empties the list and shows the placeholder view.
                        recommendLists.clear();
                        recommendListAdapter.setNewData(recommendLists);
                        rlEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null page object is handled like an empty reply: the placeholder is shown
                    // and the list is cleared.
                    rlEmptyView.setVisibility(View.VISIBLE);
                    recommendLists.clear();
                    recommendListAdapter.setNewData(recommendLists);
                }
            }

            @Override
            public void onFail(int code, String code_msg) {
                // A failure leaves the list and currentPage unchanged, shows a toast and reports a
                // failed load-more to the adapter.
                dismissLoadDialog();
                refreshLayout.setEnabled(true);
                if (!isRefresh) recommendListAdapter.loadMoreFail();
                ToastUtils.showLong(code_msg);
            }
        });
    }


    /**
     * 宝贝收藏
     */
    private void getGoodCollectionList(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/item_favorite/index");
        // Uses the same paging fields as the posts request, sent to the goods path without a
        // user-token argument.
        map.put("page", String.valueOf(currentPage));
        map.put("size", String.valueOf(pageNumber));
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        HttpRequest.getGoodCollectionList(this, param, new HttpCallBack<BasePageList<GoodItemMessage>>() {
            @Override
            public void onSuccess(BasePageList<GoodItemMessage> goodItemMessageBasePageList) {
                dismissLoadDialog();
                refreshLayout.setEnabled(true);
                if (goodItemMessageBasePageList != null) {
                    List<GoodItemMessage> goodItemDataList = goodItemMessageBasePageList.getData();
                    if (goodItemDataList != null && !goodItemDataList.isEmpty()) {
                        rlEmptyView.setVisibility(View.GONE);
                        if (isRefresh) {
                            currentPage++;
                            goodItemMessageList.clear();
                            goodItemMessageList.addAll(goodItemDataList);
                        } else {
                            currentPage++;
                            goodItemMessageList.addAll(goodItemDataList);
                        }
                        // Same bookkeeping as the posts list: advance the page, close load-more on
                        // a short page, then redraw the grid.
                        categoryProductAdapter.loadMoreComplete();
                        if (goodItemDataList.size() < pageNumber) {
                            categoryProductAdapter.loadMoreEnd();
                        }
                        categoryProductAdapter.notifyDataSetChanged();
                    } else if (!isRefresh && !goodItemMessageList.isEmpty()) {
                        categoryProductAdapter.loadMoreEnd();
                    } else {
                        // A null or empty reply empties the list and shows the placeholder view.
                        rlEmptyView.setVisibility(View.VISIBLE);
                        goodItemMessageList.clear();
                        categoryProductAdapter.setNewData(goodItemMessageList);
                    }
                } else {
                    // Null page object: the placeholder is shown and the list is cleared.
                    rlEmptyView.setVisibility(View.VISIBLE);
                    goodItemMessageList.clear();
                    categoryProductAdapter.setNewData(goodItemMessageList);
                }
            }

            @Override
            public void onFail(int code, String code_msg) {
                // Mirrors the posts failure path; a failed refresh only shows the toast and
                // restores swipe.
                dismissLoadDialog();
                refreshLayout.setEnabled(true);
                if (!isRefresh) categoryProductAdapter.loadMoreFail();
                ToastUtils.showLong(code_msg);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the goods adapter registers this listener, so position is resolved through that
        // adapter.
        int itemId = categoryProductAdapter.getItem(position).getId();
        ProductDetailsActivity.start(mActivity, itemId);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only the posts adapter registers child clicks. A tap on the card or its photo passes
            // the item's image type, type and id, plus the constant 1, to SetTagsToViewHelper.
            case R.id.cardItemRootView:
            case R.id.rivCarPhoto:
                int imageType = recommendListAdapter.getItem(position).getBg_image_type();
                int itemType = recommendListAdapter.getItem(position).getType();
                int categoryId = recommendListAdapter.getItem(position).getId();
                SetTagsToViewHelper.setListItemOnClick(mActivity, imageType, itemType, categoryId, 1);
                break;
        }
    }
}
