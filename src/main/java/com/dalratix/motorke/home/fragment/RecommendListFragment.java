/*
 * Shows a two-column staggered grid of forum search results for the keyword given in the fragment
 * arguments, loaded through the shared HTTP helper. newInstance stores the keyword under
 * "contnet", initView reads it back and wires pull-to-refresh, and initData starts the first
 * search and builds the grid and adapter. Each search replaces the adapter's whole data set, and
 * an empty or null result installs an inflated empty view instead. Taps on an item card or its
 * photo go to SetTagsToViewHelper, which receives the item's image type, item type and id.
 */
package com.dalratix.motorke.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalratix.motorke.home.adapter.RecommendListAdapter;
import com.dalratix.motorke.home.model.RecommendList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc:  搜索结果 热门列表
 */
public class RecommendListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Bound by ButterKnife from the layout returned by getLayoutId.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The success callback reassigns this field to the list from the response, so after a load it
     * is the same list the adapter holds.
     */
    private List<RecommendList> recommendLists = new ArrayList<>();
    private RecommendListAdapter recommendListAdapter;

    /**
     * The keyword travels in the arguments under the key "contnet"; initView reads the same key,
     * so both must change together.
     */
    public static RecommendListFragment newInstance(String keyWords) {
        RecommendListFragment fragment = new RecommendListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contnet", keyWords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_recommend_fragment_layout;
    }

    /**
     * Empty until initView copies the argument in; every search sends it as the words parameter.
     */
    private String keyWords = "";

    @Override
    public void initView() {
        // getArguments returns null for a fragment built without arguments, which would throw
        // here, so instances must come from newInstance.
        keyWords = getArguments().getString("contnet");
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新数据
                searchForumList();
                // The refresh indicator is cleared straight after the request is sent, not when
                // the response arrives.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initData() {
        // Starts the first page load; its callback writes results through
        // recommendListAdapter.setNewData, not into the list given to the constructor below.
        searchForumList();
        recommendListAdapter = new RecommendListAdapter(recommendLists);
        // The spacing decoration below is given the same span count, 2, plus an 8dp gap converted
        // to pixels.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(8), false));
        recyclerView.setAdapter(recommendListAdapter);
        recommendListAdapter.setOnItemChildClickListener(this);
    }


    /**
     * 搜索列表
     */
    private void searchForumList() {
        // The request body is a flat string map serialized to JSON: method selects the server
        // endpoint, one_classify_id is fixed at "0", and page and size come from currentPage and
        // pageNumber.
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/forum/search_forum");
        map.put("words", keyWords);
        map.put("one_classify_id", "0");
        map.put("page", String.valueOf(currentPage));
        map.put("size", String.valueOf(pageNumber));
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        showLoadDialog();
        HttpRequest.getHomeRecommendList(this, UserInfo.getUserToken(), param, new HttpCallBack<BasePageList<RecommendList>>() {
            @Override
            public void onSuccess(BasePageList<RecommendList> recommendListBasePageList) {
                dismissLoadDialog();
                // Three outcomes: a non-empty list replaces the adapter data; an empty or null
                // list clears the adapter and shows the empty view; a null response shows the
                // empty view but leaves the previous items in place.
                if (recommendListBasePageList != null) {
                    recommendLists = recommendListBasePageList.getData();
                    if (recommendLists != null && !recommendLists.isEmpty()) {
                        recommendListAdapter.setNewData(recommendLists);
                    } else {
                        recommendListAdapter.setNewData(new ArrayList<>());
                        createEmptyView();
                    }
                } else {
                    //显示空视图
                    createEmptyView();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure the items already shown stay, and only the server message is
                // displayed.
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }


    /**
     * 空视图
     */
    private void createEmptyView() {
        // A fresh view is inflated on every empty result, full width and 400dp tall, then handed
        // to the adapter as its empty view.
        View emptyView = View.inflate(mActivity, R.layout.include_empty_view_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(400));
        emptyView.setLayoutParams(layoutParams);
        ImageView ivHitImage = emptyView.findViewById(R.id.ivHitImage);
        TextView tvHitText = emptyView.findViewById(R.id.tvHitText);
        recommendListAdapter.setEmptyView(emptyView);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cardItemRootView:
            case R.id.rivCarPhoto:
                // The item is looked up by its adapter position at the time of the tap; both the
                // card root and the photo lead to the same call, with a fixed last argument of 1.
                int imageType = recommendListAdapter.getItem(position).getBg_image_type();
                int itemType = recommendListAdapter.getItem(position).getType();
                int itemId = recommendListAdapter.getItem(position).getId();
                SetTagsToViewHelper.setListItemOnClick(mActivity, imageType, itemType, itemId, 1);
                break;
            default:
                break;
        }
    }
}
