/*
 * Binds each group-buy entry to a grid cell with the product's small image, its name and the
 * group-buy price, skipping entries that carry no product info.
 */
package com.dalratix.motorke.equipment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.equipment.model.GetTogetherList;
import com.dalratix.motorke.equipment.model.ProductItemInfo;

import java.util.List;

/**
 * @描述 一起拼主题列表
 */
public class EquipmentRightCostListAdapter extends BaseQuickAdapter<GetTogetherList, BaseViewHolder> {


    public EquipmentRightCostListAdapter(List<GetTogetherList> data) {
        super(R.layout.include_right_cost_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetTogetherList item) {
        ProductItemInfo productInfo = item.getIteminfo();
        // A row without item info keeps whatever its views already show, and nothing is bound.
        if (productInfo == null) return;
        GlideUtils.loadObjectImage(mContext,productInfo.getSmallimage(),(ImageView) helper.getView(R.id.rivProductPhoto));
        // The price comes from the group-buy entry itself, not from the product info, and is
        // formatted through the the_price string.
        helper.setText(R.id.tvProductName,productInfo.getName())
                .setText(R.id.tvProductPrice,mContext.getString(R.string.the_price,item.getPrice()));

    }
}
