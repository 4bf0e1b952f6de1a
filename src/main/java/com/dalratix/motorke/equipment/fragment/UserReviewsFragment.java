/*
 * Shows the reviews of one product, whose id comes from the "id" argument. The list is fetched
 * when the fragment is lazily initialised, and the results are added to a list the adapter holds.
 * An empty or null reply installs an inflated empty view instead. After each non-empty page the
 * adapter is told loading is complete, and that loading has ended once a page returns fewer than
 * pageNumber items.
 */
package com.dalratix.motorke.equipment.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseFragment;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.widget.DivideLineItemDecoration;
import com.dalratix.motorke.equipment.adapter.UserReviewsListAdapter;
import com.dalratix.motorke.equipment.model.UserReviewsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评论信息
 */
public class UserReviewsFragment extends BaseFragment {

    private UserReviewsListAdapter userReviewsListAdapter;
    /**
     * Backing list shared with the adapter; reviews are added to it in place and the adapter is
     * then notified.
     */
    private List<UserReviewsList> userReviewsLists = new ArrayList<>();
    private int productItemId;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static UserReviewsFragment newInstance(int id) {
        UserReviewsFragment userReviewsFragment = new UserReviewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        userReviewsFragment.setArguments(bundle);
        return userReviewsFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_recyclerview_layout;
    }

    @Override
    public void initView() {
        // Must be read before the lazy load, which sends this id.
        productItemId = getArguments().getInt("id");
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initData() {
        userReviewsListAdapter = new UserReviewsListAdapter(userReviewsLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DivideLineItemDecoration(mActivity, mActivity.getResources().getColor(R.color.color_f3f3f3), 8));
        recyclerView.setAdapter(userReviewsListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the visibility hint in step with the lifecycle: visible while resumed, hidden once
        // paused.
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
        // Loads the first reviews without clearing, since the list starts empty.
        getProductCommentList(false);
    }

    @Override
    public void initListener() {
        super.initListener();
        userReviewsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, recyclerView);

    }

    /**
     * 获取商品评论列表
     *
     * @param isRefresh 是否刷新
     */
    private void getProductCommentList(boolean isRefresh) {
        // Only the product id is sent, and currentPage advances by one after each non-empty reply.
        // With isRefresh the old reviews are replaced; otherwise the new ones are appended.
        HttpRequest.getProductCommentList(this, productItemId, new HttpCallBack<BasePageList<UserReviewsList>>() {
            @Override
            public void onSuccess(BasePageList<UserReviewsList> productCommentListBasePageList) {
                if (productCommentListBasePageList != null) {
                    List<UserReviewsList> reviewsDataList = productCommentListBasePageList.getData();
                    if (reviewsDataList != null && !reviewsDataList.isEmpty()) {
                        if (isRefresh) {
                            currentPage += 1;
                            userReviewsLists.clear();
                            userReviewsLists.addAll(reviewsDataList);
                        } else {
                            currentPage += 1;
                            userReviewsLists.addAll(reviewsDataList);
                        }
                        userReviewsListAdapter.loadMoreComplete();
                        // A short page means there are no further pages. For example, if
                        // pageNumber were 10, a reply of 7 reviews would end loading more.
                        if (reviewsDataList.size() < pageNumber) {
                            userReviewsListAdapter.loadMoreEnd();
                        }
                        userReviewsListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page, like a null reply, swaps in the empty view and leaves the
                        // list unchanged.
                        createEmptyView(userReviewsListAdapter);
                    }

                } else {
                    createEmptyView(userReviewsListAdapter);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Failures only show the server message; the list and the empty view are left as
                // they were.
                ToastUtils.showLong(errorMsg);
            }
        });

    }

    /**
     * The view is inflated without a parent, so its layout params are set here: full width and 500
     * dp tall, converted to pixels. The hint text is replaced with a fixed message before the view
     * becomes the adapter's empty view.
     */
    private void createEmptyView(BaseQuickAdapter baseQuickAdapter) {
        View view = View.inflate(mActivity, R.layout.include_empty_view_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(500f));
        view.setLayoutParams(layoutParams);
        ImageView ivHitImage = view.findViewById(R.id.ivHitImage);
        TextView tvHitText = view.findViewById(R.id.tvHitText);
        tvHitText.setText("暂无评论，敬请期待");
        baseQuickAdapter.setEmptyView(view);
    }
}
