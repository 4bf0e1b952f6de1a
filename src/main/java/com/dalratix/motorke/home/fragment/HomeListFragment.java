/*
 * Shows one list of posts in a two-column staggered grid, loaded from an endpoint and an id that
 * are given when the fragment is made with newInstance. initData reads both arguments and sends a
 * single request for up to 999 items. The callback replaces the adapter's data and reports the
 * response total to UserHomePageActivity when that is the host. It also installs an empty-state
 * view when the list ends up empty. Tapping a card or its photo passes the post's image type, type
 * and id to SetTagsToViewHelper.
 */
package com.dalratix.motorke.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.widget.GridSpacingItemDecoration;
import com.dalratix.motorke.home.adapter.RecommendListAdapter;
import com.dalratix.motorke.home.model.RecommendList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;
import com.dalratix.motorke.mine.activity.UserHomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListFragment extends BaseLibFragment implements BaseQuickAdapter.OnItemChildClickListener {
    String method;

    String id;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private RecommendListAdapter recommendListAdapter;

    private List<RecommendList> recommendLists = new ArrayList<>();

    /**
     * The url argument is later sent as the request's "method" value, and id as "id". Fragments
     * must be made here: initData reads both from getArguments(), which is null after a plain
     * constructor.
     */
    public static HomeListFragment newInstance(String url, String id) {
        HomeListFragment homeListFragment = new HomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("id", id);
        homeListFragment.setArguments(bundle);
        return homeListFragment;
    }

    @Override
    public int getLayoutId() {
        // The page size is set as a side effect of building the layout, so the request sends 999
        // only if getLayoutId has run before the request is built.
        pageNumber = 999;
        return R.layout.fragment_home_list;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initData() {
        method = getArguments().getString("url");
        id = getArguments().getString("id");
        //设置首页列表数据
        setHomeBottomListData();
    }

    /**
     * The adapter created here is used by the response callback, so initView must run before any
     * response arrives.
     */
    @Override
    public void initView() {
        //列表
        recommendListAdapter = new RecommendListAdapter(recommendLists);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(staggeredGridLayoutManager);
        mRecycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(8), false));
        mRecycler.setAdapter(recommendListAdapter);
        recommendListAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * 设置首页列表数据
     */
    private void setHomeBottomListData() {
        Map<String, String> map = new HashMap<>();
        map.put("method", method);
        // currentPage comes from the base class and is not changed here, so only that one page is
        // ever requested.
        map.put("page", String.valueOf(currentPage));
        map.put("size", String.valueOf(pageNumber));
        map.put("id", id);
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        HttpRequest.getHomeRecommendList(this, UserInfo.getUserToken(), param, new HttpCallBack<BasePageList<RecommendList>>() {
            @Override
            public void onSuccess(BasePageList<RecommendList> recommendListBasePageList) {
                if (recommendListBasePageList != null) {
                    totalPage = recommendListBasePageList.getLast_page();
                    recommendLists = recommendListBasePageList.getData();
                    if (recommendLists != null && !recommendLists.isEmpty()) {
                        // An empty or missing data list leaves the adapter's data as it was.
                        recommendListAdapter.setNewData(recommendLists);
                    }
                    // Only a UserHomePageActivity host receives the count, and it gets the
                    // response total rather than the size of this page.
                    if (mActivity instanceof UserHomePageActivity) {
                        ((UserHomePageActivity) mActivity).setTrendNum(recommendListBasePageList.getTotal());
                    }
                    // Checked after the update, so an empty result, including a null list on the
                    // first load, shows the empty layout with its hint text.
                    if (recommendListAdapter.getData() == null || recommendListAdapter.getData().size() == 0) {
                        View emptyView = View.inflate(mActivity, R.layout.include_empty_view_layout, null);
                        TextView tvHitText = (TextView) emptyView.findViewById(R.id.tvHitText);
                        ImageView ivHitImage = (ImageView) emptyView.findViewById(R.id.ivHitImage);
                        tvHitText.setText("还没有发布任何东西");
                        recommendListAdapter.setEmptyView(emptyView);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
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
