/*
 * Shows a paged list of gift details for the id passed in the intent. initData builds the adapter
 * over the shared datas list and loads the first page. initListener wires pull-to-refresh, which
 * resets page to 1 and replaces the list, and load-more, which appends to it. Each successful
 * response advances page and tells the adapter whether more pages may follow.
 */
package com.dalratix.motorke.home.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.adapter.GiftDetailAdapter;
import com.dalratix.motorke.home.model.GiftDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class GiftDetailsActivity extends BaseLibActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    GiftDetailAdapter adapter;

    /**
     * page is the next page to request and grows by one on each successful response; size is both
     * the page size sent and the threshold for detecting the last page.
     */
    int page = 1,size = 10;

    ArrayList<GiftDetailsBean> datas = new ArrayList<>();

    /**
     * Read from the "id" extra, the key GiftRankActivity uses when it opens this screen.
     */
    String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_details;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initData() {
        adapter = new GiftDetailAdapter(datas);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(adapter);
        getGiftDetail(false);
    }

    @Override
    public void initListener() {
        // adapter must already exist here, so this relies on initData having run first.
        super.initListener();
        mRefresh.setOnRefreshListener(() -> {
            page = 1;
            getGiftDetail(true);
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getGiftDetail(false);
            }
        }, mRecycler);
    }


    private void getGiftDetail(boolean isRefresh) {
        // page and size are sent as strings. onFail leaves page unchanged, so the next attempt
        // asks for the same page.
        HttpRequest.giftDetails(mContext, id, "" + page, "" + size, new HttpCallBack<BasePageList<GiftDetailsBean>>() {
            @Override
            public void onSuccess(BasePageList<GiftDetailsBean> bean) {
                page++;
                if (bean != null) {
                    mRefresh.setRefreshing(false);
                    List<GiftDetailsBean> beans = bean.getData();
                    if (beans != null) {
                        // A refresh clears the old rows before adding the new ones; a load-more
                        // only appends. The isRefresh flag is fixed by the caller when the request
                        // is made.
                        if (isRefresh) {
                            datas.clear();
                            datas.addAll(beans);
                        } else {
                            datas.addAll(beans);
                        }
                        adapter.notifyDataSetChanged();
                        // A short page ends paging: with size 10, a page of 10 rows marks
                        // load-more complete so another page can be fetched, while 7 rows mark the
                        // end.
                        if (beans.size() < size)
                            adapter.loadMoreEnd();
                        else
                            adapter.loadMoreComplete();
                    } else {
                        // A null data list is also treated as the end of paging.
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mRefresh.setRefreshing(false);
                adapter.loadMoreFail();
            }
        });
    }

}
