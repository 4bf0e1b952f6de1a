/*
 * Shows a gift ranking for the id from the intent, with an optional header of received gifts above
 * the ranked rows. initView binds the list to the adapter and makes the title bar's right text
 * open GiftDetailsActivity for the same id. initData then issues one giftRank request. On success
 * the response's gift list becomes a header view, and its rank list is appended to datas.
 */
package com.dalratix.motorke.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vondear.rxtool.RxImageTool;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.view.TitleView;
import com.dalratix.motorke.home.adapter.GiftRankAdapter;
import com.dalratix.motorke.home.adapter.GiftReceiveAdapter;
import com.dalratix.motorke.home.model.GiftDetailBean;
import com.dalratix.motorke.home.model.GiftRankBean;

import java.util.ArrayList;
import java.util.List;

public class GiftRankActivity extends BaseLibActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.titleBar)
    TitleView mTitleBar;

    GiftRankAdapter adapter;

    /**
     * Read from the "id" extra and forwarded under the same key, which is the key
     * GiftDetailsActivity reads.
     */
    String f_id;

    /**
     * Backing list shared with the adapter; rows are added here and the adapter is then notified.
     */
    ArrayList<GiftRankBean.RankBean> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_rank;
    }

    @Override
    public void initView() {
        f_id = getIntent().getStringExtra("id");

        adapter = new GiftRankAdapter(datas);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(adapter);

        mTitleBar.setRightTextViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", f_id);
                startActivity(GiftDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        giftRank();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields after the base class's onCreate has run.
        ButterKnife.bind(this);
    }


    private void giftRank(){
        HttpRequest.giftRank(mContext, f_id, new HttpCallBack<GiftRankBean>() {
            @Override
            public void onSuccess(GiftRankBean giftRankBean) {
                if (null != giftRankBean) {
                    // Received gifts come from the gift section of the response, typed as the
                    // ListBean shared with GiftDetailBean.
                    List<GiftDetailBean.ReceiveLogBean.ListBean> giftDatas = giftRankBean.getGift().getList();
                    if (giftDatas != null && giftDatas.size() > 0) {
                        // Header built in code: a vertical LinearLayout holding a 4-column grid of
                        // received gifts followed by a divider strip.
                        LinearLayout linearLayout = new LinearLayout(mContext);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);

                        RecyclerView recyclerView = new RecyclerView(mContext);
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                        recyclerView.setAdapter(new GiftReceiveAdapter(giftDatas));
                        linearLayout.addView(recyclerView);

                        View view = new View(mContext);
                        view.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
                        // The divider View has no content, so its minimum height of 8dp, converted
                        // to pixels for the screen density, gives it its size.
                        view.setMinimumHeight(RxImageTool.dp2px(8));
                        linearLayout.addView(view);

                        // Added as a header, so it scrolls together with the ranked rows below it.
                        adapter.addHeaderView(linearLayout);
                    }

                    // Rank rows are appended, not replaced, and only a non-empty list triggers a
                    // notify.
                    if (giftRankBean.getRank() != null && giftRankBean.getRank().size() > 0) {
                        datas.addAll(giftRankBean.getRank());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Failures only show the server's message; the list stays as it was.
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
