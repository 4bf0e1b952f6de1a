/*
 * Binds each car brand entry to one row of the brand chooser's child list, showing the entry's
 * image and title. The list library calls convert once for each row it binds, so no state is
 * carried from one row to the next.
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
 * 品牌列表子列表适配器
 */
public class ChooseBrandChildAdapter extends BaseQuickAdapter<CarBrandList, BaseViewHolder> {

    private int type;

    public ChooseBrandChildAdapter(@Nullable List<CarBrandList> data) {
        super(R.layout.item_choose_brand_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandList item) {
        // The image view is found by id in the inflated row and filled through GlideUtils with
        // whatever object getImage returns.
        GlideUtils.loadObjectImage(mContext, item.getImage(), ((ImageView) helper.getView(R.id.image)));
        helper.setText(R.id.text, item.getTitle());
    }
}
