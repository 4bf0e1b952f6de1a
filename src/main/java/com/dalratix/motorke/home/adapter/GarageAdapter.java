package com.dalratix.motorke.home.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.mine.model.UserHomeBean;

import java.util.List;

/**
 * Garage list. Each car row has a title and a nested image grid, and that grid's layout manager
 * and adapter are rebuilt on every bind.
 */
public class GarageAdapter extends BaseQuickAdapter<UserHomeBean.CarBean, BaseViewHolder> {

    public GarageAdapter(@Nullable List<UserHomeBean.CarBean> data) {
        super(R.layout.item_user_garage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHomeBean.CarBean item) {

        helper.setText(R.id.title, item.getTitle());
        RecyclerView rlv = helper.getView(R.id.recycler);
        List<String> imags = item.getImage();
        // The image count picks both the column count and the item layout: one image gets one
        // column, two get a two-column grid, and three or more get a three-column grid. With a
        // null or empty list the adapter is cleared and the recycler's child views are removed.
        if (imags != null && imags.size() > 0) {
            if (imags.size() == 1) {
                rlv.setLayoutManager(new LinearLayoutManager(mContext));
                rlv.setAdapter(new GarageChileOneAdapter(R.layout.item_user_garage_one, imags));
            } else if (imags.size() == 2) {
                rlv.setLayoutManager(new GridLayoutManager(mContext, 2));
                rlv.setAdapter(new GarageChileOneAdapter(R.layout.item_user_garage_two, imags));
            } else {
                rlv.setLayoutManager(new GridLayoutManager(mContext, 3));
                rlv.setAdapter(new GarageChileOneAdapter(R.layout.item_user_garage_third, imags));
            }
        } else {
            rlv.setAdapter(null);
            rlv.removeAllViews();
        }
    }
}
