/*
 * Binds each good on the order-confirmation list: photo, name, specification, quantity shown as
 * "x" plus the count, price and delivery method, with a divider under every row but the last.
 */
package com.dalratix.motorke.equipment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.equipment.model.GoodActivityBean;
import com.dalratix.motorke.equipment.model.GoodItemMessage;

import java.util.List;

public class MakeSureTheOrderGoodAdapter extends BaseQuickAdapter<GoodItemMessage, BaseViewHolder> {

    public MakeSureTheOrderGoodAdapter(List<GoodItemMessage> data) {
        super(R.layout.include_make_sure_order_good_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodItemMessage item) {
        GlideUtils.loadObjectImage(mContext, item.getSmallimage(), (ImageView) helper.getView(R.id.civ_good_photo));
        List<GoodActivityBean> goodItemList = item.getActive();
        // The first activity entry's price wins over the good's own price. For example, active
        // [80.0] with a price of 100.0 shows 80.0, while a null or empty active list shows 100.0.
        double goodPrice;
        if (goodItemList != null && !goodItemList.isEmpty()){
            goodPrice = goodItemList.get(0).getPrice();
        }else {
            goodPrice = item.getPrice();
        }

        // The divider is hidden only where the adapter position equals mData.size()-1; with three
        // goods, rows 0 and 1 show it and row 2 does not.
        helper.setText(R.id.tv_good_name, item.getName())
                .setText(R.id.tv_good_specifications, item.getSpecification())
                .setText(R.id.tv_good_number, "x"+item.getItem_num())
                .setText(R.id.tv_good_price,  mContext.getString(R.string.the_price,String.valueOf(goodPrice)))
                .setText(R.id.tvDeliveryMethod, item.getExpress())
                .setVisible(R.id.Divide_line, helper.getAdapterPosition() != mData.size()-1);
    }
}
