/*
 * Shows vehicle style rows with an image and a title, and highlights the row at currentPosition.
 * The getters build comma-joined strings of the ids or titles of every row whose isAddItem flag is
 * set, and return null when no row is flagged.
 */
package com.dalratix.motorke.selectionCar.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.CarBrandList;
import com.dalratix.motorke.selectionCar.callback.OnCarStyleItemClickListener;

import java.util.List;

/**
 * 功能：选车 --> 筛选车辆 --> 车型列表
 */
public class CarStyleListAdapter extends BaseQuickAdapter<CarBrandList, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is highlighted until setCurrentPosition is called.
     */
    private int currentPosition;
    private OnCarStyleItemClickListener onCarStyleItemClickListener;

    public CarStyleListAdapter(@Nullable List<CarBrandList> data) {
        super(R.layout.include_car_style_item_view, data);

    }


    public void setOnCarStyleItemClickListener(OnCarStyleItemClickListener onCarStyleItemClickListener) {
        this.onCarStyleItemClickListener = onCarStyleItemClickListener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, CarBrandList item) {

        // Rows flagged with isAddItem load their image from getDrawableId, and the others load it
        // from getImage.
        if (item.isAddItem()){
            GlideUtils.loadObjectImage(mContext, item.getDrawableId(), helper.<ImageView>getView(R.id.ivStyleImage));
        }else {
            GlideUtils.loadObjectImage(mContext, item.getImage(), helper.<ImageView>getView(R.id.ivStyleImage));

        }
        helper.setText(R.id.tvStyleName, item.getTitle());

        // The highlight is decided by adapter position, so setCurrentPosition has to rebind every
        // row to move it.
        if (currentPosition==helper.getAdapterPosition()){
            helper.setBackgroundColor(R.id.flItemRootLayout,mContext.getResources().getColor(R.color.color_f2f2f2));
        }else {
            helper.setBackgroundColor(R.id.flItemRootLayout,mContext.getResources().getColor(R.color.color_white));

        }

    }


    /**
     * 车型是否全部选中
     *
     * @return 是否选中
     */
    private boolean isAllChildSelected() {
        // Returns false at the first unflagged row; an empty list returns true because the loop
        // never runs.
        for (int i = 0; i < mData.size(); i++) {
            boolean isChildSelected = mData.get(i).isAddItem();
            if (!isChildSelected) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取选中的车型ID
     */
    public String getSelectStyleID() {

        StringBuffer stringBuffer = new StringBuffer();
        String selectID = null;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isAddItem()) {
                    stringBuffer.append(mData.get(i).getId() + ",");
                }
            }
            // Removes the single trailing comma; for example, flagged ids 3 and 7 give "3,7". With
            // nothing flagged the buffer is empty and null is returned instead of an empty string.
            if (stringBuffer.length() > 1) {
                selectID = stringBuffer.substring(0, stringBuffer.length() - 1);
            }

        }
        return selectID;
    }

    /**
     * 获取选中的车型名称
     */
    public String getSelectStyleName() {

        StringBuffer stringBuffer = new StringBuffer();
        String selectStyleName = null;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isAddItem()) {
                    stringBuffer.append(mData.get(i).getTitle() + ",");
                }
            }
            // Joins the names the same way as the ids, so flagged titles A and B give "A,B", and
            // no flagged rows give null.
            if (stringBuffer.length() > 1) {
                selectStyleName = stringBuffer.substring(0, stringBuffer.length() - 1);
            }

        }
        return selectStyleName;
    }
}
