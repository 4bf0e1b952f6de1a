/*
 * Shows a list of GoodItemMessage entries as recommendation cards, each with a small image, a name
 * and a formatted price.
 */
package com.dalratix.motorke.equipment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.equipment.model.GoodItemMessage;

import java.util.List;

public class BestSellerRecommendAdapter extends BaseQuickAdapter<GoodItemMessage, BaseViewHolder> {



    public BestSellerRecommendAdapter(List<GoodItemMessage> data) {
        super(R.layout.include_best_seller_recommend_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodItemMessage item) {
        GlideUtils.loadObjectImage(mContext,item.getSmallimage(),helper.getView(R.id.rivRecommendProductPhoto));
        // The price number is turned to text with String.valueOf and placed into the the_price
        // string resource, so its display format comes from that resource.
        helper.setText(R.id.tvRecommendProductName,item.getName())
                .setText(R.id.tvRecommendProductPrice,mContext.getString(R.string.the_price,String.valueOf(item.getPrice())));
    }

}
