/*
 * Binds each car model entry to one row of the model chooser, showing its image, its title and a
 * secondary line taken from getShow_text. Rows are built from the fixed item_choose_model layout.
 */
package com.dalratix.motorke.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.CarBrandList;

import java.util.List;

/**
 * 选择车型列表适配器
 */
public class ChooseModelAdapter extends BaseQuickAdapter<CarBrandList, BaseViewHolder> {


    public ChooseModelAdapter(@Nullable List<CarBrandList> data) {
        super(R.layout.item_choose_model, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandList item) {
        GlideUtils.loadObjectImage(mContext, item.getImage(), ((ImageView) helper.getView(R.id.image)));
        // Both setText calls chain on the same holder, so title and show text are written to two
        // separate views of one row.
        helper.setText(R.id.text, item.getTitle()).setText(R.id.showText, item.getShow_text());
    }
}
