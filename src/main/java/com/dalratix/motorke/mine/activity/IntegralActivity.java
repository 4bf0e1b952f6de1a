/*
 * Shows the points count passed in the launching intent above a paged list of point records loaded
 * from the server. initData writes the count and requests the first page. The adapter's load-more
 * listener calls the same getIntegral for each later page. The shared page counter advances only
 * when a request succeeds, so a failed page is requested again on the next attempt. If the list is
 * still empty after a response, an empty-state view is attached.
 */
package com.dalratix.motorke.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.BasePageList;
import com.dalratix.motorke.mine.adapter.IntegralAdapter;
import com.dalratix.motorke.mine.model.IntegralBean;

import java.util.List;

public class IntegralActivity extends BaseLibActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.count)
    TextView mCount;

    IntegralAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void initView() {
        adapter = new IntegralAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(adapter);
        // The listener is bound to mRecycler. When the list is scrolled to its end, it fetches the
        // next page through the same getIntegral used for the first load.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getIntegral();
            }
        },mRecycler);
    }

    @Override
    public void initData() {
        // Prepending "" turns the int into text. When the intent has no "data" extra, the count
        // shows 0.
        mCount.setText(""+getIntent().getIntExtra("data",0));
        getIntegral();
    }


    /**
     * This is the page size sent to the server. It is also the threshold for ending load-more: any
     * page with fewer items is treated as the last one.
     */
    int size = 10;
    /**
     * This is the next 1-based page to request. Only onSuccess increments it.
     */
    int page = 1;

    private void getIntegral(){
        HttpRequest.integralList(mContext, "" + page, "" + size, new HttpCallBack<BasePageList<IntegralBean>>() {
            @Override
            public void onSuccess(BasePageList<IntegralBean> integralBeanBasePageList) {
                List<IntegralBean> noticeBeans = integralBeanBasePageList.getData();
                // The counter advances before the result is checked, so an empty page also moves
                // it forward.
                page++;
                if (noticeBeans != null && noticeBeans.size() > 0) {
                    adapter.addData(noticeBeans);
                    // With size 10, a page of 10 items calls loadMoreComplete so page+1 can be
                    // requested. A page of 7 calls loadMoreEnd. If the last page happens to be
                    // exactly full, one more request returns nothing and ends at the else branch.
                    if (noticeBeans.size() < size) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
                // This is checked after adding, so the empty view is set only when no page has
                // supplied any items.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    View emptyView = View.inflate(mContext, R.layout.include_empty_view_layout, null);
                    TextView emptyText = emptyView.findViewById(R.id.tvHitText);
                    ImageView ivHitImage  = emptyView.findViewById(R.id.ivHitImage);
                    ivHitImage.setImageResource(R.mipmap.empty_integral);
                    emptyText.setText("还没有任何积分");
                    adapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // page is not incremented here, so the next load-more retries the same page
                // number.
                RxToast.normal(errorMsg);
                adapter.loadMoreFail();
            }
        });
    }
}
