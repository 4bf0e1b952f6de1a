/*
 * Shows brand logos in cells whose container size is chosen by an adapter type, loading each
 * brand's logo into the cell's centre image.
 */
package com.dalratix.motorke.equipment.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.library.radius.RadiusRelativeLayout;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.equipment.model.BrandList;

import java.util.List;

/***
 *  右侧品牌推荐品牌列表adapter
 */
public class EquipmentBrandListAdapter extends BaseQuickAdapter<BrandList, BaseViewHolder> {

    /**
     * Chooses the cell size: 1 gives 108 by 108 dp, 2 gives 108 by 68 dp. Any other value makes
     * every bind throw.
     */
    private int adapterType;

    public EquipmentBrandListAdapter(List<BrandList> data, int type) {
        super(R.layout.include_right_brand_list_item_view, data);
        this.adapterType = type;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
        // Rebinds all rows so cells already on screen take the new size.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandList item) {
        RadiusRelativeLayout radiusRelativeLayout = helper.getView(R.id.rlItemLayout);
        ImageView ivImage = helper.getView(R.id.ivCenterPhoto);
        RelativeLayout.LayoutParams layoutParams = null;
        switch (adapterType) {
            case 1:
                // New layout params are built on each bind, replacing whatever the recycled view
                // held.
                layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(108), SizeUtils.dp2px(108));
                break;
            case 2:
                layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(108), SizeUtils.dp2px(68));
                break;
            default:
                // Thrown when a row is bound, not when the adapter is built or the type is set, so
                // a bad type only fails once items are shown.
                throw new IllegalStateException("Unexpected value: " + adapterType);

        }
        // 4 dp on every side, so two neighbouring cells sit 8 dp apart.
        layoutParams.setMargins(SizeUtils.dp2px(4), SizeUtils.dp2px(4),
                SizeUtils.dp2px(4), SizeUtils.dp2px(4));
        radiusRelativeLayout.setLayoutParams(layoutParams);
        GlideUtils.loadObjectImage(mContext, item.getLogoimage(), ivImage);
    }
}
