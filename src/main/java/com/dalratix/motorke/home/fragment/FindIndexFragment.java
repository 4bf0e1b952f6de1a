/*
 * Builds a discovery screen with four category tiles at the top and a two-column staggered feed of
 * recommended posts below. getFindTopData fills the tile titles and stores each tile's id.
 * onViewClicked later passes that id to SecondHandCarActivity, together with a fixed type code for
 * the tile. setHomeBottomListData fetches one page of posts using the inherited currentPage and
 * pageNumber, then replaces or extends recommendLists, the list the adapter was built over in
 * initData. Both load callbacks use views or the adapter, so initView and initData must have run
 * before onLazyInitView starts them.
 */
package com.dalratix.motorke.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.library.radius.RadiusRelativeLayout;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.widget.GridSpacingItemDecoration;
import com.dalratix.motorke.home.activity.SecondHandCarActivity;
import com.dalratix.motorke.home.adapter.RecommendListAdapter;
import com.dalratix.motorke.home.model.FindTopDataList;
import com.dalratix.motorke.home.model.RecommendList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the feed adapter's child-click listener, so taps on a card are handled in
 * onItemChildClick.
 */
public class FindIndexFragment extends BaseLibFragment implements BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.iv_SameCityImage)
    RoundedImageView ivSameCityImage;
    @BindView(R.id.tvSameCityTitle)
    TextView tvSameCityTitle;
    @BindView(R.id.rlSameCity)
    RadiusRelativeLayout rlSameCity;
    @BindView(R.id.ivTravelNotesImage)
    RoundedImageView ivTravelNotesImage;
    @BindView(R.id.tvTravelNotesTitle)
    TextView tvTravelNotesTitle;
    @BindView(R.id.rlTravelNotes)
    RadiusRelativeLayout rlTravelNotes;
    @BindView(R.id.ivBeautyKnightImage)
    RoundedImageView ivBeautyKnightImage;
    @BindView(R.id.tvBeautyKnightTitle)
    TextView tvBeautyKnightTitle;
    @BindView(R.id.rlBeautyKnight)
    RadiusRelativeLayout rlBeautyKnight;
    @BindView(R.id.ivWonderfulVideoImage)
    RoundedImageView ivWonderfulVideoImage;
    @BindView(R.id.tvWonderfulVideoTitle)
    TextView tvWonderfulVideoTitle;
    @BindView(R.id.rlWonderfulVideo)
    RadiusRelativeLayout rlWonderfulVideo;

    private RecommendListAdapter recommendListAdapter;
    /**
     * Backing list shared with recommendListAdapter. setHomeBottomListData changes it in place and
     * then notifies the adapter, so the field must keep pointing at the same list object.
     */
    private List<RecommendList> recommendLists = new ArrayList<>();
    /**
     * The four tile ids are copied from the top data in getFindTopData. They stay 0 until that
     * call succeeds, so a tap before then sends "0".
     */
    private int itemSameCityId;
    private int itemBeautyKnightId;
    private int itemTravelNotesId;
    private int itemWonderfulVideoId;

    @Override
    public int getLayoutId() {
        return R.layout.include_find_index_fragment;
    }

    @Override
    public void initView() {
        recyclerView.setFocusable(false);
        // A refresh restarts paging at page 1 and passes true, so the next successful response
        // replaces the list rather than appending to it. The spinner is hidden at once rather than
        // when the response arrives.
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            setHomeBottomListData(true);
            refreshLayout.setRefreshing(false);
        });
    }

    @Override
    public void initData() {
        recommendListAdapter = new RecommendListAdapter(recommendLists);
        // Two vertical columns of varying height; the decoration below uses the same span count of
        // 2 with 8dp spacing.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(8), false));
        recyclerView.setAdapter(recommendListAdapter);

        // Only clicks on child views inside a card are handled; plain item clicks have no listener
        // here.
        recommendListAdapter.setOnItemChildClickListener(this);
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getFindTopData();
        // First load passes false, so page one is appended to the still-empty list.
        setHomeBottomListData(false);
    }

    @Override
    public void initListener() {
        super.initListener();
    }


    /**
     * 获取发现页的上部数据源
     */
    private void getFindTopData() {
        HttpRequest.getFindTopDataList(this, new HttpCallBack<List<FindTopDataList>>() {
            @Override
            public void onSuccess(List<FindTopDataList> findTopDataList) {

                // The tiles are filled by position from indexes 0 to 3. Any list with fewer than 4
                // entries is ignored entirely, and the tiles keep their current titles and ids.
                // Entries after index 3 are never read.
                if (findTopDataList == null || findTopDataList.isEmpty() || findTopDataList.size() < 4) {
                    return;
                }
                // Index order is same city, beauty knight, travel notes, wonderful video, which
                // differs from the order in which the view fields are declared.
                tvSameCityTitle.setText(findTopDataList.get(0).getName());
                itemSameCityId = findTopDataList.get(0).getId();

                tvBeautyKnightTitle.setText(findTopDataList.get(1).getName());
                itemBeautyKnightId = findTopDataList.get(1).getId();

                tvTravelNotesTitle.setText(findTopDataList.get(2).getName());
                itemTravelNotesId = findTopDataList.get(2).getId();

                tvWonderfulVideoTitle.setText(findTopDataList.get(3).getName());
                itemWonderfulVideoId = findTopDataList.get(3).getId();

            }

            // A failure is ignored, so the tiles keep whatever the layout already shows.
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }


    /**
     * 获取最下面列表
     */
    private void setHomeBottomListData(boolean isRefresh) {
        // Parameters are sent as one JSON string with string values. For example, right after a
        // refresh, page is "1" and size is pageNumber as text.
        Map<String, String> bottomMap = new HashMap<>();
        bottomMap.put("method", "api/index/forum_list");
        bottomMap.put("page", String.valueOf(currentPage));
        bottomMap.put("size", String.valueOf(pageNumber));
        String bottomParam = GsonUtils.toJson(bottomMap);
        GsonUtils.LogTag(bottomParam);
        HttpRequest.getHomeRecommendList(this, UserInfo.getUserToken(), bottomParam, new HttpCallBack<BasePageList<RecommendList>>() {
            @Override
            public void onSuccess(BasePageList<RecommendList> recommendListBasePageList) {
                // A null page or an empty data list leaves the items, currentPage and the
                // load-more state untouched. On a refresh, this means the old items stay on
                // screen.
                if (recommendListBasePageList != null) {
                    List<RecommendList> recommendDataList = recommendListBasePageList.getData();
                    if (recommendDataList == null || recommendDataList.isEmpty()) {
                        return;
                    }
                    // Both branches advance currentPage, so after a refresh that loaded page 1,
                    // the next load asks for page 2. The refresh branch clears the list first so
                    // earlier items do not remain.
                    if (isRefresh) {
                        currentPage++;
                        recommendLists.clear();
                        recommendLists.addAll(recommendDataList);
                    } else {
                        currentPage++;
                        recommendLists.addAll(recommendDataList);
                    }
                    // loadMoreComplete resets the loading state on every successful page. A page
                    // shorter than pageNumber is treated as the last one: for example, if
                    // pageNumber is 10 and 6 items arrive, loadMoreEnd marks the feed as finished.
                    recommendListAdapter.loadMoreComplete();
                    if (recommendDataList.size() < pageNumber) {
                        recommendListAdapter.loadMoreEnd();
                    }
                    // The whole data set is redrawn because items may have been cleared as well as
                    // appended.
                    recommendListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only a toast is shown; currentPage does not move, so the next attempt
                // asks for the same page.
                ToastUtils.showLong(msg);
            }
        });
    }


    /**
     * Each tile opens SecondHandCarActivity with its own fixed integer and the id that
     * getFindTopData captured, converted to a string.
     */
    @OnClick({R.id.rlSameCity, R.id.rlTravelNotes, R.id.rlBeautyKnight, R.id.rlWonderfulVideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBeautyKnight:
                SecondHandCarActivity.start(mActivity, 7, String.valueOf(itemBeautyKnightId));
                break;
            case R.id.rlSameCity:
                SecondHandCarActivity.start(mActivity, 5, String.valueOf(itemSameCityId));
                break;
            case R.id.rlTravelNotes:
                SecondHandCarActivity.start(mActivity, 8, String.valueOf(itemTravelNotesId));
                break;
            case R.id.rlWonderfulVideo:
                SecondHandCarActivity.start(mActivity, 9, String.valueOf(itemWonderfulVideoId));
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Taps on the card root and on its photo go to the same handler.
            case R.id.cardItemRootView:
            case R.id.rivCarPhoto:
                // The item at the tapped position supplies the image type, item type and id. These
                // are passed with a fixed last argument of 1.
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
