/*
 * Shows a two-column staggered grid of forum posts for one car. An instance must come from
 * newInstance, whose arguments initView reads into the tab index and car id. initData then starts
 * the first-page request and sets up the grid. A successful response fills the adapter, or
 * installs an empty view when it has no posts; a failure only shows a toast. Tapping a card or its
 * photo hands the post to SetTagsToViewHelper.
 */
package com.dalratix.motorke.selectionCar.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.dalratix.motorke.common.widget.GridSpacingItemDecoration;
import com.dalratix.motorke.home.adapter.RecommendListAdapter;
import com.dalratix.motorke.home.model.RecommendList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheYouCircleFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RecommendListAdapter recommendListAdapter;

    private List<RecommendList> recommendLists = new ArrayList<>();

    /**
     * Tab position taken from the arguments; the request sends it plus one.
     */
    private int fragmentIndex;
    private int carId;

    /**
     * Stores the tab index under "type" and the car id under "id". initView reads these same keys
     * back, so the two places must match.
     */
    public static CheYouCircleFragment newInstance(int index, int carId) {
        CheYouCircleFragment fragment = new CheYouCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        bundle.putInt("id", carId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_che_you_circle_layout;
    }

    @Override
    public void initView() {
        // Reads the arguments stored by newInstance; a missing key reads as 0.
        fragmentIndex = getArguments().getInt("type");
        carId = getArguments().getInt("id");
    }

    @Override
    public void initData() {
        getCheYouCircleData();

        recommendListAdapter = new RecommendListAdapter(recommendLists);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Adds 8 dp of spacing between the two columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(8f), false));
        recyclerView.setAdapter(recommendListAdapter);

        recommendListAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void getCheYouCircleData() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("method", "api/index/car_forum");
        paramMap.put("id", String.valueOf(carId));
        // The server's type is one-based: tab 0 is sent as 1 and tab 1 as 2.
        paramMap.put("type", String.valueOf(fragmentIndex + 1));
        // Page and size come from fields of the base fragment, and only the current page is
        // requested here.
        paramMap.put("page", String.valueOf(currentPage));
        paramMap.put("size", String.valueOf(pageNumber));
        String param = GsonUtils.toJson(paramMap);
        GsonUtils.LogTag(param);

        HttpRequest.getHomeRecommendList(this
                , UserInfo.getUserToken(), param
                , new HttpCallBack<BasePageList<RecommendList>>() {
                    @Override
                    public void onSuccess(BasePageList<RecommendList> recommendListBasePageList) {
                        if (recommendListBasePageList != null) {
                            // The last page number from the response is kept in totalPage.
                            totalPage = recommendListBasePageList.getLast_page();
                            recommendLists = recommendListBasePageList.getData();
                            if (recommendLists != null && !recommendLists.isEmpty()) {
                                // setNewData replaces whatever the grid showed before.
                                recommendListAdapter.setNewData(recommendLists);
                            } else {
                                // An empty page and a null response both end in the empty view.
                                createEmptyView();
                            }
                        } else {
                            createEmptyView();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // On failure the server message is shown and the grid keeps its current
                        // contents.
                        ToastUtils.showLong(errorMsg);
                    }
                });
    }

    /**
     * Builds a full-width placeholder 400 dp tall and registers it as the adapter's empty view,
     * which the adapter shows while it has no items.
     */
    private void createEmptyView() {
        View emptyView = View.inflate(mActivity, R.layout.include_empty_view_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(400f));
        emptyView.setLayoutParams(layoutParams);
        ImageView ivHitImage = emptyView.findViewById(R.id.ivHitImage);
        TextView tvHitText = emptyView.findViewById(R.id.tvHitText);
        recommendListAdapter.setEmptyView(emptyView);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Taps on the whole card and on its photo are handled the same way: the post's image
            // type, type and id are passed on together with the constant 1.
            case R.id.cardItemRootView:
            case R.id.rivCarPhoto: {
                int imageType = recommendListAdapter.getItem(position).getBg_image_type();
                int itemType = recommendListAdapter.getItem(position).getType();
                int itemId = recommendListAdapter.getItem(position).getId();
                SetTagsToViewHelper.setListItemOnClick(mActivity, imageType, itemType, itemId, 1);
            }
            break;

        }
    }
}
