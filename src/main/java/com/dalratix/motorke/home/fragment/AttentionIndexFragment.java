/*
 * Shows a feed of posts from followed users, with one row of suggested users placed at index 2.
 * Each load sends the feed page request and the suggestion request together, merges their
 * responses on the main thread and rebuilds the single list that backs the adapter.
 * Pull-to-refresh, a successful follow and the lazy first load all run the same load. Adapter
 * callbacks send taps to profile, topic or detail screens, or share a post with its cover image.
 */
package com.dalratix.motorke.home.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.library_http.RetrofitFactory;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.ApiRequest;
import com.dalratix.motorke.common.http.ApiResponse;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ShareUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.home.activity.FindFriendsActivity;
import com.dalratix.motorke.home.activity.SecondHandCarActivity;
import com.dalratix.motorke.home.adapter.AttentionIndexListAdapter;
import com.dalratix.motorke.home.callback.OnFollowFriendClickListener;
import com.dalratix.motorke.home.model.AttentionIndexList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;
import com.dalratix.motorke.mine.activity.UserHomePageActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注
 */
public class AttentionIndexFragment extends BaseLibFragment implements OnFollowFriendClickListener {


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

    private AttentionIndexListAdapter attentionIndexListAdapter;

    /**
     * This is the one list handed to the adapter. Every load clears it and refills it in place, so
     * feed rows and the suggestion row live in this same list.
     */
    private List<AttentionIndexList> attentionIndexList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.include_refresh_layout;
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAttentionHomeData(false);
                // The spinner is turned off as soon as the load starts, not when the responses
                // arrive, so it hides before the new data is shown.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initData() {
        // The adapter wraps the same list instance that getAttentionHomeData clears and fills, so
        // that method depends on the adapter built here.
        attentionIndexListAdapter = new AttentionIndexListAdapter(attentionIndexList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(attentionIndexListAdapter);
        attentionIndexListAdapter.setOnFollowFriendClickListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load starts here rather than in initData, and it writes into the adapter that
        // initData creates.
        getAttentionHomeData(false);
    }


    /**
     * Builds two JSON parameter maps and sends the feed page request and a request for 10
     * suggested users of type 1, then merges both. The two responses may arrive in either order,
     * which is why a suggestion row can wait in pendingRecommend.
     */
    private void getAttentionHomeData(boolean isRefresh) {

        Map<String, String> attentionMap = new HashMap<>();
        attentionMap.put("method", "api/follow/forum");
        // currentPage and pageNumber come from the base class. currentPage is later overwritten
        // with the page number the server reports.
        attentionMap.put("page", String.valueOf(currentPage));
        attentionMap.put("size", String.valueOf(pageNumber));
        String attentionParam = GsonUtils.toJson(attentionMap);
        GsonUtils.LogTag(attentionParam);
        Observable<ApiResponse<BasePageList<AttentionIndexList>>> attentionListObservable =
                RetrofitFactory.getInstance().initRetrofit().create(ApiRequest.class)
                        .getHomeAttentionList(UserInfo.getUserToken(), attentionParam);

        Map<String, String> recommendMap = new HashMap<>();
        recommendMap.put("method", "api/follow/spread_mem");
        recommendMap.put("type", "1");
        recommendMap.put("size", "10");
        String recommendParam = GsonUtils.toJson(recommendMap);
        GsonUtils.LogTag(recommendParam);
        Observable<ApiResponse<List<UserInfo>>> recommendListObservable =
                RetrofitFactory.getInstance().initRetrofit().create(ApiRequest.class)
                        .getRecommendUserList(UserInfo.getUserToken(), recommendParam);

        // Clearing before either response arrives drops the previous rows, so a reload replaces
        // the list instead of appending to it.
        if (!attentionIndexList.isEmpty()) {
            attentionIndexList.clear();
        }
        // Holds the suggestion row when suggestions arrive while the feed list is still empty. It
        // is local, so each load starts without a waiting row.
        final List<AttentionIndexList> pendingRecommend = new ArrayList<>();
        // merge subscribes to both requests on the io scheduler and delivers each response on the
        // main thread as it arrives. An error from either request ends the whole stream, so the
        // other response is then not delivered.
        Observable.merge(attentionListObservable, recommendListObservable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<?>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResponse<?> apiResponse) {
                        // Responses are told apart by the runtime type of their data: a page
                        // object is the feed and a plain List is the suggestions. The generic
                        // casts are unchecked, so they depend on each endpoint returning its
                        // declared element type.
                        if (apiResponse.getData() instanceof BasePageList) {
                            BasePageList<AttentionIndexList> basePageList = (BasePageList<AttentionIndexList>) apiResponse.getData();
                            if (basePageList != null) {
                                // Paging state is taken from the server, so the next load asks for
                                // the page the server reported as current.
                                totalPage = basePageList.getLast_page();
                                currentPage = basePageList.getCurrent_page();
                                // An empty or missing page shows the empty view with its hint text
                                // and adds no rows. A waiting suggestion row is not placed in that
                                // case either.
                                if (basePageList.getData() == null || basePageList.getData().isEmpty()) { // 无数据
                                    rlEmptyView.setVisibility(View.VISIBLE);
                                    tvHitText.setText("\u6682\u65e0\u5173\u6ce8\u597d\u53cb\u7684\u6570\u636e");
                                } else {
                                    rlEmptyView.setVisibility(View.GONE);
                                    List<AttentionIndexList> attentionList = basePageList.getData();
                                    if (attentionList != null && !attentionList.isEmpty()) {
                                        for (AttentionIndexList indexList : attentionList) {
                                            // Type 1 tags feed rows and type 2 tags the suggestion
                                            // row, which lets one list carry both kinds.
                                            indexList.setItemType(1);
                                            attentionIndexList.add(indexList);
                                        }
                                        // For example, with 5 feed items and a waiting row, the
                                        // row goes in at index 2, giving feed0, feed1,
                                        // suggestions, then feed2 to feed4. With 2 or fewer items
                                        // the waiting row is never placed.
                                        if (!pendingRecommend.isEmpty() && attentionIndexList.size() > 2) {
                                            attentionIndexList.add(2, pendingRecommend.get(0));
                                        }
                                    }
                                }
                            }
                        } else {
                            if (apiResponse.getData() instanceof List) {
                                List<UserInfo> userInfoList = (List<UserInfo>) apiResponse.getData();
                                if (userInfoList != null && !userInfoList.isEmpty()) {
                                    AttentionIndexList attentionIndex = new AttentionIndexList();
                                    attentionIndex.setItemType(2);
                                    attentionIndex.setRecommendList(userInfoList);
                                    // The row is placed only if the feed has more than two items,
                                    // and then it is inserted at index 2. If recommendations
                                    // arrive first, the row is kept until the feed is added.
                                    if (!attentionIndexList.isEmpty()) {
                                        if (attentionIndexList.size() > 2) {
                                            attentionIndexList.add(2, attentionIndex);
                                        }
                                    } else {
                                        pendingRecommend.add(attentionIndex);
                                    }
                                }
                            }
                        }
                        // The adapter gets the list after every response, so the screen updates
                        // once per response and again in onComplete.
                        attentionIndexListAdapter.setNewData(attentionIndexList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the error message is shown, and the list stays cleared or partly
                        // filled.
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        attentionIndexListAdapter.setNewData(attentionIndexList);
                    }
                });
    }


    @Override
    public void onFollowFriend(int userItemId) {
        addFollowSelectedFriends(userItemId);
    }


    @Override
    public void onSeeMoreFriend() {
        FindFriendsActivity.start(mActivity);
    }

    @Override
    public void onClickUserPhone(int userId) {
        Bundle bundle = new Bundle();
        // The user id is passed as a String under the key "id".
        bundle.putString("id", String.valueOf(userId));
        startActivity(UserHomePageActivity.class, bundle);
    }

    @Override
    public void onClickCity(int cityId) {

    }

    @Override
    public void onClickShare(AttentionIndexList attentionIndexList) {
        // The parameter shadows the list field of the same name, so here it refers to the tapped
        // item. Sharing waits for the item's background image to load as a bitmap, and if loading
        // fails nothing is shared.
        Glide.with(mActivity).asBitmap().load(attentionIndexList.getBg_image()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // 1024 * 128 = 131,072 is the size argument given to compressBitmap. The shared
                // page path carries the item id.
                byte[] compressBitmap = ShareUtils.compressBitmap(resource, 1024 * 128);
                ShareUtils.shareWX(mActivity, "pages/details/index?id="+attentionIndexList.getId(),
                        attentionIndexList.getTitle(),"",compressBitmap);
            }
        });
    }

    @Override
    public void onClickItem(int imageType, int itemType, int itemId) {
        SetTagsToViewHelper.setListItemOnClick(mActivity, imageType, itemType, itemId,1);
    }

    @Override
    public void onClickTopicTagItem(int tagId, String tagName) {
        SecondHandCarActivity.start(mActivity, 4, String.valueOf(tagId));
    }


    /**
     * 关注朋友
     *
     * @param userId
     */
    private void addFollowSelectedFriends(int userId) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "api/follow/add");
        map.put("uid", String.valueOf(userId));
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        // The loading dialog covers the request and is dismissed on both success and failure.
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                // After a successful follow, the feed and the suggestions are reloaded from
                // currentPage rather than the row being updated locally.
                getAttentionHomeData(false);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }
}
