/*
 * Binds a list of EquipmentLeftList entries to item views, putting each entry's image and name
 * into one cell.
 */
package com.dalratix.motorke.equipment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.equipment.model.EquipmentLeftList;

import java.util.List;

/***
 *  分类头部列表adapter
 */
public class CategoryItemListAdapter extends BaseQuickAdapter<EquipmentLeftList, BaseViewHolder> {

    public CategoryItemListAdapter(List<EquipmentLeftList> data) {
        super(R.layout.include_category_top_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipmentLeftList item) {
        // The picture comes from getImage, not from the small-image field the product adapters
        // use.
        GlideUtils.loadObjectImage(mContext,item.getImage(),helper.getView(R.id.ivProductPhoto));
        helper.setText(R.id.tvProductName,item.getName());
    }

}
