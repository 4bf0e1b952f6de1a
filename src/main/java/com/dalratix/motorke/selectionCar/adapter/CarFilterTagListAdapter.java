/*
 * Lists the chosen filter tags, each showing its title and a delete icon. A tap on the icon
 * reports the tag's id and title to the listener set through setOnCarFilterTagClickListener. The
 * adapter does not remove the row itself, so the listener owner must update the data.
 */
package com.dalratix.motorke.selectionCar.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.home.model.TagList;
import com.dalratix.motorke.selectionCar.callback.OnCarFilterTagClickListener;

import java.util.List;

/**
 * 功能：选车 --> 筛选车辆 --> 对应的标签列表
 */
public class CarFilterTagListAdapter extends BaseQuickAdapter<TagList, BaseViewHolder> {
    /**
     * May be null, and taps on the delete icon are ignored until a listener is set.
     */
    private OnCarFilterTagClickListener onCarFilterTagClickListener;

    public CarFilterTagListAdapter(@Nullable List<TagList> data) {
        super(R.layout.include_car_filter_tag_item_view_layout, data);


    }


    public void setOnCarFilterTagClickListener(OnCarFilterTagClickListener onCarFilterTagClickListener) {
        this.onCarFilterTagClickListener = onCarFilterTagClickListener;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, TagList item) {
       helper.setText(R.id.tvTagTitle,item.getTitle())
       .getView(R.id.ivDeleteTag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCarFilterTagClickListener != null) {
                    onCarFilterTagClickListener.onCarTagDeleteClick(item.getId(), item.getTitle());
                }
            }
        });

    }
}
