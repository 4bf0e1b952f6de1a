/*
 * Runs a keyword search for either users or tags and shows the results in a pull-to-refresh list.
 * newInstance stores the mode index and keywords in the arguments, initView reads them back and
 * wires the refresh, and initData picks the adapter and fires the first request. Index 1 means
 * users, 2 means tags, and any other value loads nothing. Each successful response either replaces
 * the adapter's rows or attaches an empty view. In user mode, tapping a photo opens that user's
 * home page, and tapping the status button toggles following and reruns the search.
 */
package com.dalratix.motorke.home.fragment;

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
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.home.adapter.SameModelListAdapter;
import com.dalratix.motorke.home.adapter.SearchTagListAdapter;
import com.dalratix.motorke.home.model.SearchTopicBean;
import com.dalratix.motorke.home.model.SearchUserResultList;
import com.dalratix.motorke.mine.activity.UserHomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户 和 标签
 */

public class UsersAndTagListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private List<SearchUserResultList> searchUserResultList = new ArrayList<>();
    private List<SearchTopicBean> topicBeansList = new ArrayList<>();

    private int fragmentIndex;
    private String keyWords;
    private SameModelListAdapter sameModelListAdapter;
    private SearchTagListAdapter searchTagListAdapter;

    /**
     * The keys "index" and "contnet" must stay identical to the ones initView reads, or the
     * fragment gets 0 and null.
     */
    public static UsersAndTagListFragment newInstance(int index, String keywords) {
        UsersAndTagListFragment fragment = new UsersAndTagListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("contnet", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_refresh_layout;
    }

    @Override
    public void initView() {
        fragmentIndex = getArguments().getInt("index");
        keyWords = getArguments().getString("contnet");
        // Pull-to-refresh repeats the search for the current mode with the same keywords and
        // paging values; the spinner is stopped as soon as the request is sent, not when it
        // answers.
        refreshLayout.setOnRefreshListener(() -> {
            switch (fragmentIndex) {
                case 1:
                    searchUser();
                    break;
                case 2:
                    searchTags();
                    break;
            }
            refreshLayout.setRefreshing(false);
        });
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Relies on initView having already read fragmentIndex; with the default 0 neither branch
        // runs and no adapter is set.
        switch (fragmentIndex) {
            case 1://用户
                searchUser();
                // The request above is sent before this adapter exists, and its callback calls
                // setNewData on sameModelListAdapter, so this assignment has to be done before the
                // response is handled.
                sameModelListAdapter = new SameModelListAdapter(searchUserResultList, 5);
                recyclerView.setAdapter(sameModelListAdapter);
                sameModelListAdapter.setOnItemChildClickListener(this);
                break;
            case 2: //标签
                searchTags();
                searchTagListAdapter = new SearchTagListAdapter(topicBeansList);
                recyclerView.setAdapter(searchTagListAdapter);
                break;
        }
    }

    private void searchUser() {
        // Nothing in this class changes currentPage, so refreshes and re-searches ask for the same
        // page with the inherited paging values as strings.
        HttpRequest.searchUser(this, keyWords, String.valueOf(currentPage), String.valueOf(pageNumber), new HttpCallBack<BasePageList<SearchUserResultList>>() {
            @Override
            public void onSuccess(BasePageList<SearchUserResultList> searchUserResultLists) {
                // Three outcomes: a non-empty page replaces the rows; an empty or null data list
                // clears them and shows the empty view; a null response keeps the old rows and
                // only adds the empty view.
                if (searchUserResultLists != null) {
                    searchUserResultList = searchUserResultLists.getData();
                    if (searchUserResultList != null && !searchUserResultList.isEmpty()) {
                        sameModelListAdapter.setNewData(searchUserResultList);
                    } else {
                        sameModelListAdapter.setNewData(new ArrayList<>());
                        createEmptyView(sameModelListAdapter);
                    }
                } else {
                    createEmptyView(sameModelListAdapter);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    private void searchTags() {
        // Same flow as searchUser but for the topic search and the tag adapter; a failure only
        // shows the error message and leaves the current rows in place.
        HttpRequest.searchTopic(mActivity, keyWords, String.valueOf(currentPage), String.valueOf(pageNumber), new HttpCallBack<BasePageList<SearchTopicBean>>() {
            @Override
            public void onSuccess(BasePageList<SearchTopicBean> searchTopicBeanBasePageList) {
                if (searchTopicBeanBasePageList != null) {
                    topicBeansList = searchTopicBeanBasePageList.getData();
                    if (topicBeansList != null && !topicBeansList.isEmpty()) {
                        searchTagListAdapter.setNewData(topicBeansList);
                    } else {
                        searchTagListAdapter.setNewData(new ArrayList<>());
                        createEmptyView(searchTagListAdapter);
                    }
                } else {
                    createEmptyView(searchTagListAdapter);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    private void createEmptyView(BaseQuickAdapter adapter) {
        View emptyView = View.inflate(mActivity, R.layout.include_empty_view_layout, null);
        // Fixes the empty view to full width and 400dp tall, converted to pixels for the screen
        // density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(400f));
        emptyView.setLayoutParams(layoutParams);
        ImageView imageView = emptyView.findViewById(R.id.ivHitImage);
        TextView textView = emptyView.findViewById(R.id.tvHitText);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int userId = sameModelListAdapter.getItem(position).getId();
        int hasFollow = sameModelListAdapter.getItem(position).getHas_follow();
        switch (view.getId()) {
            case R.id.civUserPhoto:
                Bundle bundle = new Bundle();
                // UserHomePageActivity receives the user id as a string under the key "id".
                bundle.putString("id", String.valueOf(userId));
                startActivity(UserHomePageActivity.class, bundle);
                break;
            case R.id.rtvUserStatus://关注
                addFollowOrCancelUser(String.valueOf(userId), hasFollow);
                break;
        }
    }

    /**
     * 添加取消关注
     */
    private void addFollowOrCancelUser(String userId, int hasFollow) {
        Map<String, String> map = new HashMap<>();
        // Any value other than 0 counts as already following, so for example has_follow 1 sends
        // the remove call.
        if (hasFollow == 0) { //未关注
            map.put("method", "api/follow/add");
        } else {
            map.put("method", "api/follow/remove");
        }
        map.put("uid", userId);
        // Built from a HashMap, so the JSON key order is not fixed, e.g.
        // {"method":"api/follow/add","uid":"42"} or the same pairs reversed.
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                // On success the dialog closes and the search reruns so the rows pick up the new
                // follow state; on failure the dialog closes and only the message is shown.
                dismissLoadDialog();
                searchUser();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }
}
