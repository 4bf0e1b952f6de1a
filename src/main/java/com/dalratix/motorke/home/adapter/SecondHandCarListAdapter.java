/*
 * Binds second-hand vehicle cards with cover image, seller avatar and nickname, title, read count
 * and a post-type tag icon. fromClassType decides the price area: type 1 shows the current price,
 * type 6 adds the struck-through original price, and types 2 to 5 and 7 to 9 hide the price block.
 * setFromClassType rebinds every row so the choice applies at once. Taps on the card root and the
 * cover image are child clicks.
 */
package com.dalratix.motorke.home.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.home.model.SecondHandCarList;
import com.dalratix.motorke.home.widget.SetTagsToViewHelper;

import java.util.List;

public class SecondHandCarListAdapter extends BaseQuickAdapter<SecondHandCarList, BaseViewHolder> {

    /**
     * Defaults to 0, which matches no case, so the price views keep the visibility set by the
     * layout or a recycled row.
     */
    private int fromClassType;

    public SecondHandCarListAdapter(List<SecondHandCarList> data) {
        super(R.layout.include_second_hand_car_item_view, data);

    }

    public void setFromClassType(int fromClassType) {
        this.fromClassType = fromClassType;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondHandCarList item) {
        TextView tvOriginalPrice = helper.getView(R.id.tvOriginalPrice);
        switch (fromClassType) {
            case 1:
                // Shows the price block and the current price, and hides the original price.
                helper.setGone(R.id.llPriceLayout, true)
                        .setGone(R.id.tvTheCarPrice, true)
                        .setText(R.id.tvTheCarPrice, mContext.getString(R.string.Vehicle_price, item.getPrice()));

                tvOriginalPrice.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
                // Hides the whole price block. tvOriginalPrice's own visibility is left as it was,
                // but the parent being gone hides it anyway.
                helper.setGone(R.id.llPriceLayout, false);
                break;
            // shows the price plus the struck-through original price
            case 6:
                helper.setGone(R.id.llPriceLayout, true)
                        .setGone(R.id.tvTheCarPrice, true)
                        .setText(R.id.tvTheCarPrice, mContext.getString(R.string.Vehicle_price, item.getPrice()));
                tvOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText(mContext.getString(R.string.Vehicle_price, item.getOld_price()));
                // setPaintFlags replaces all paint flags with only the strike-through flag rather
                // than adding it to the existing ones.
                tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
        }

        GlideUtils.loadObjectImage(mContext, item.getBg_image(), helper.getView(R.id.rivCarPhoto));
        GlideUtils.loadObjectImage(mContext, item.getAvatar(), helper.getView(R.id.civUserPhoto));
        helper.setText(R.id.tvCarName, item.getTitle())
                .setText(R.id.tvUserNickName, item.getNickname())
                .setText(R.id.tvFabulousNumber, item.getRead_num())
                .addOnClickListener(R.id.llItemRootView)
                .addOnClickListener(R.id.rivCarPhoto);

        // The tag icon for ivTagTypeImage is chosen by the helper from bg_image_type.
        SetTagsToViewHelper.setPostTypeImageView(helper, item.getBg_image_type(), R.id.ivTagTypeImage);

    }


}
