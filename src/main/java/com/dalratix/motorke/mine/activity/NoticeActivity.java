/*
 * Shows a paged notice list with pull-to-refresh and load-more, both served by getNotice. The page
 * field is shared: a refresh resets it to 1 and replaces the list, a load-more keeps it and
 * appends, and every successful response advances it by one.
 */
package com.dalratix.motorke.mine.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.mine.adapter.NoticeAdapter;
import com.dalratix.motorke.mine.model.NoticeBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseLibActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    ArrayList<NoticeBean> datas = new ArrayList<>();
    NoticeAdapter adapter;
    /**
     * The next page to request, starting at 1. It advances only on success, so after a failure
     * load-more asks for the same page again.
     */
    int page = 1;
    /**
     * The page size sent to the server, and also the threshold for detecting the last page.
     */
    int size = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
         adapter = new NoticeAdapter(datas);
         mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
         mRecycler.setAdapter(adapter);
         adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
             @Override
             public void onLoadMoreRequested() {
                 // Appends the next page, using page as the last successful response left it.
                 getNotice(false);
             }
         }, mRecycler);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getNotice(true);
            }
        });
        // The first load runs as a refresh of page 1.
        getNotice(true);
    }

    /**
     * 获取消息列表
     */
    private void getNotice(boolean isNotify) {
        HttpRequest.getNotice(mContext, "" + page, "" + size, new HttpCallBack<BasePageList<NoticeBean>>(){

            @Override
            public void onSuccess(BasePageList<NoticeBean> data) {
                mRefresh.setRefreshing(false);
                List<NoticeBean> noticeBeans = data.getData();
                // Incremented before the result is checked, so an empty response still moves the
                // page on; load-more has been ended by then.
                page++;
                if (noticeBeans != null && noticeBeans.size() > 0) {
                    if (isNotify) {
                        datas.clear();
                        datas.addAll(noticeBeans);
                    } else {
                        datas.addAll(noticeBeans);
                    }
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    // A short page means there is no more data: with size 20, a response of 20
                    // rows leaves load-more on, while 7 rows ends it.
                    if (noticeBeans.size() < size) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    // An empty refresh clears rows still shown from before; an empty load-more
                    // leaves them in place.
                    if (isNotify) {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mRefresh.setRefreshing(false);
                // Marks the load-more footer as failed and leaves datas untouched.
                adapter.loadMoreFail();
                RxToast.normal(errorMsg);
            }
        });
    }
}
