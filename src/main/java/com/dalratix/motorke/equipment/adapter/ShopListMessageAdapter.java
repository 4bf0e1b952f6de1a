/*
 * Binds each ShopItemMessage. Its nested GoodItemMessage supplies the image, name and
 * specification, while the unit price and quantity come from the line itself.
 */
package com.dalratix.motorke.equipment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.equipment.model.GoodItemMessage;
import com.dalratix.motorke.equipment.model.ShopItemMessage;

import java.util.List;

/**
 * One goods line of a shop order: photo, name, specification, unit price and quantity.
 */
public class ShopListMessageAdapter extends BaseQuickAdapter<ShopItemMessage, BaseViewHolder> {

    public ShopListMessageAdapter(List<ShopItemMessage> data) {
        super(R.layout.include_shop_list_message_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopItemMessage item) {
        GoodItemMessage good = item.getItem();
        // A null goods record skips the image, name and specification, but the price and quantity
        // below are still written.
        if (good != null) {
            GlideUtils.loadObjectImage(mContext, good.getSmallimage(), (ImageView) helper.getView(R.id.iv_good_imageView));
            helper.setText(R.id.tv_good_name, good.getName())
                    .setText(R.id.tv_good_specifications, good.getSpecification());
        }
        // The unit price goes through String.valueOf into the the_price format, so a value of 12.5
        // fills the format with 12.5. The quantity shows as x plus the count, for example x2.
        helper.setText(R.id.tv_good_price, mContext.getString(R.string.the_price, String.valueOf(item.getUnit_price())))
                .setText(R.id.tv_good_number, "x" + item.getNum());
    }
}
