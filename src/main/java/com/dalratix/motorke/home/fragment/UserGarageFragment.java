/*
 * Shows a user's cars in a vertical RecyclerView, with the rows supplied from outside through
 * setData. The row list is created with the fragment and handed to GarageAdapter in initView. Rows
 * supplied before that are kept and shown once the view is built, and each later call appends and
 * refreshes the adapter.
 */
package com.dalratix.motorke.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalratix.baselibrary.base.BaseLibFragment;
import com.dalratix.motorke.R;
import com.dalratix.motorke.home.adapter.GarageAdapter;
import com.dalratix.motorke.mine.model.UserHomeBean;

import java.util.ArrayList;
import java.util.List;

public class UserGarageFragment extends BaseLibFragment {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private GarageAdapter garageAdapter;
    /**
     * Shared with the adapter from initView onward; nothing in this class clears it, it is only
     * appended to.
     */
    private List<UserHomeBean.CarBean> recommendLists = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public void initTitleBar() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        garageAdapter = new GarageAdapter(recommendLists);
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycler.setAdapter(garageAdapter);
    }

    /**
     * Appends instead of replacing, so repeated calls add up. Before initView the rows wait in the
     * list that initView hands to the adapter. Never call it with a null list, which addAll rejects.
     */
    public void setData(List<UserHomeBean.CarBean> datas) {
        recommendLists.addAll(datas);
        if (garageAdapter == null) return;
        garageAdapter.notifyDataSetChanged();
        // Checked after the append, so the empty hint is attached only when the adapter reports no
        // rows, for example when the first call after initView passes an empty list.
        if (garageAdapter.getData() == null || garageAdapter.getData().size() == 0) {
            View emptyView = View.inflate(mActivity, R.layout.include_empty_view_layout, null);
            TextView textView = emptyView.findViewById(R.id.tvHitText);
            textView.setText("当前页面赞无数据");
            garageAdapter.setEmptyView(emptyView);
        }
    }
}
