/*
 * Shows one paged list of gifts, chosen by the index given to newInstance: index 1 asks the server
 * for sent gifts and index 2 for received gifts. initView reads the index and wires
 * pull-to-refresh, initData builds the adapter with that index and hooks load-more, and
 * onLazyInitView makes the first request. Every request goes through getGiftListData, which sends
 * the inherited currentPage and pageNumber and, on success, takes the page number back from the
 * server and moves it one ahead for the next load. The isRefresh flag decides whether new rows
 * replace giftDataList or are appended to it.
 */
package com.dalratix.motorke.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseFragment;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.home.model.GiftDetailsBean;
import com.dalratix.motorke.mine.adapter.GiftListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftListFragment extends BaseFragment {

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

    private GiftListAdapter giftListAdapter;
    /**
     * Backing list handed to the adapter in initData; it is cleared and refilled in place, and
     * setNewData receives this same list, so the adapter keeps one list object throughout.
     */
    private List<GiftDetailsBean> giftDataList = new ArrayList<>();
    private int fragmentIndex;

    /**
     * The index travels in the arguments bundle so it is restored with the fragment; initView
     * reads it back under the same "index" key.
     */
    public static GiftListFragment newInstance(int index) {
        GiftListFragment fragment = new GiftListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_refresh_layout;
    }

    @Override
    public void initView() {
        // initData passes fragmentIndex to the adapter constructor, so it has to be set here
        // before initData runs.
        fragmentIndex = getArguments().getInt("index");

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1; the swipe spinner is stopped at once and
                // the load dialog is shown instead, and both callbacks close that dialog.
                currentPage = 1;
                getGiftListData(true);
                showLoadDialog();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initData() {
        giftListAdapter = new GiftListAdapter(giftDataList, fragmentIndex);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(giftListAdapter);
        // Each load-more request appends rows, using the currentPage left by the previous
        // successful load.
        giftListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getGiftListData(false);
            }
        }, recyclerView);
        // when not full page, should call disableLoadMoreIfNotFullPage to make it right.
        giftListAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load takes the append path (isRefresh false), so while giftDataList is still
        // empty an empty reply shows the empty view rather than ending load-more.
        getGiftListData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the visible hint in step with the resumed state: it is set true here and false
        // again in onPause.
        setUserVisibleHint(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
    }

    /**
     * Loads sent gifts (index 1) or received gifts (index 2).
     */
    private void getGiftListData(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        switch (fragmentIndex) {
            case 1:
                map.put("method", "api/gift/my_send_gift");
                break;
            case 2:
                map.put("method", "api/gift/my_income_gift");
                break;
            default:
                break;
        }
        // currentPage, pageNumber and totalPage are inherited fields, shared by the refresh
        // listener, the load-more listener and this callback.
        map.put("page", String.valueOf(currentPage));
        map.put("size", String.valueOf(pageNumber));
        String param = GsonUtils.toJson(map);
        GsonUtils.LogTag(param);
        HttpRequest.getGiftList(this, param, new HttpCallBack<BasePageList<GiftDetailsBean>>() {
            @Override
            public void onSuccess(BasePageList<GiftDetailsBean> giftDetailsBeanBasePageList) {
                dismissLoadDialog();
                if (giftDetailsBeanBasePageList != null) {
                    // The server's page number overwrites the local one; for example, a reply with
                    // current_page 2 sets currentPage to 2, and the increment below makes the next
                    // load-more ask for page 3.
                    currentPage = giftDetailsBeanBasePageList.getCurrent_page();
                    totalPage = giftDetailsBeanBasePageList.getLast_page();
                    List<GiftDetailsBean> dataList = giftDetailsBeanBasePageList.getData();
                    if (dataList != null && !dataList.isEmpty()) {
                        rlEmptyView.setVisibility(View.GONE);
                        if (isRefresh) {
                            currentPage += 1;
                            giftDataList.clear();
                            giftDataList.addAll(dataList);
                        } else {
                            currentPage += 1;
                            giftDataList.addAll(dataList);
                        }
                        giftListAdapter.loadMoreComplete();
                        // A short page marks the end: with pageNumber 10 and 4 rows returned,
                        // loadMoreComplete is followed by loadMoreEnd, so no further page is
                        // offered.
                        if (dataList.size() < pageNumber) {
                            giftListAdapter.loadMoreEnd();
                        }
                        giftListAdapter.notifyDataSetChanged();
                    } else if (!isRefresh && !giftDataList.isEmpty()) {
                        giftListAdapter.loadMoreEnd();
                    } else {
                        rlEmptyView.setVisibility(View.VISIBLE);
                        giftDataList.clear();
                        giftListAdapter.setNewData(giftDataList);
                    }
                } else if (!isRefresh && !giftDataList.isEmpty()) {
                    giftListAdapter.loadMoreFail();
                } else {
                    rlEmptyView.setVisibility(View.VISIBLE);
                    giftDataList.clear();
                    giftListAdapter.setNewData(giftDataList);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure the list and the page counter are left as they were. The dialog is
                // closed and a failed load-more is reported to the adapter.
                dismissLoadDialog();
                if (!isRefresh) {
                    giftListAdapter.loadMoreFail();
                }
                ToastUtils.showLong(errorMsg);
            }
        });
    }
}
