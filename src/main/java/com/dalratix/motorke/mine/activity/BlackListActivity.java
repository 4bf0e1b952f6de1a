/*
 * Shows a paged list of blocked users, loading pages of 20 through HttpRequest.blackList.
 * Pull-to-refresh restarts at page 1 and replaces the list, and reaching the end appends the next
 * page. Both paths share the page counter: it is advanced after every successful load and reset
 * only by the refresh listener. Tapping an item's child view with id right calls HttpRequest.black
 * with that item's id, and removes the item from the adapter when the call succeeds.
 */
package com.dalratix.motorke.mine.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.mine.adapter.BlackListAdapter;
import com.dalratix.motorke.mine.model.BlackListBean;

import java.util.List;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseLibActivity {


    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    BlackListAdapter adapter;
    /**
     * Next page to request; it starts at 1 and grows by one on every successful response, even an
     * empty one.
     */
    int page = 1;
    /**
     * Sent as the page size, and also the threshold below which a page is taken to be the last
     * one.
     */
    int size = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        adapter = new BlackListAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(adapter);
        // Load-more passes false so results are appended; it requests whatever page the last
        // success left in page.
        adapter.setOnLoadMoreListener(() -> getBlackList(false), mRecycler);
        mRefresh.setOnRefreshListener(() -> {
            // Reset before the call so the refresh asks for page 1; on success page becomes 2.
            page = 1;
            getBlackList(true);
        });
        // The first load uses refresh mode so the first page replaces the adapter's data.
        getBlackList(true);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            if (view.getId()==R.id.right){
                BlackListBean bean = adapter.getData().get(position);
                HttpRequest.black(mContext, bean.getId() + "", new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // The item is looked up again instead of reusing position, because the
                        // list may have changed while the request ran; if it is gone, index is -1
                        // and nothing is removed.
                        int index = adapter.getData().indexOf(bean);
                        if (index >= 0) {
                            adapter.remove(index);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        RxToast.normal(errorMsg);
                    }
                });
            }
        });

    }

    private void getBlackList(boolean isRefresh) {
        HttpRequest.blackList(mContext, page + "", size + "", new HttpCallBack<BasePageList<BlackListBean>>() {
            @Override
            public void onSuccess(BasePageList<BlackListBean> blackListBeanBasePageList) {
                // Stops the spinner for both refresh and load-more responses.
                mRefresh.setRefreshing(false);
                List<BlackListBean> blackListBeans = blackListBeanBasePageList.getData();
                page += 1;
                if (blackListBeans!=null&&blackListBeans.size()>0){
                    if (isRefresh) {
                        adapter.setNewData(blackListBeans);
                    } else {
                        adapter.addData(blackListBeans);
                    }
                    // With size 20, a page of 13 items ends loading, while exactly 20 allows one
                    // more request; if that next page is empty, the else branch ends it.
                    if (blackListBeans.size() < size) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }else {
                    // An empty refresh replaces the shown items with the returned empty or null
                    // list, but an empty load-more keeps the existing items.
                    if (isRefresh) {
                        adapter.setNewData(blackListBeans);
                    }
                    adapter.loadMoreEnd();
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mRefresh.setRefreshing(false);
                // page is not advanced on failure, so a retried load-more asks for the same page.
                adapter.loadMoreFail();
                RxToast.normal(errorMsg);
            }
        });
    }

}
