/*
 * Binds coupons into item_my_coupons rows showing the amount, the spending threshold and the
 * expiry. The constructor's type sets the amount colour. classType, set afterwards through
 * setClassType, decides whether the select mark appears. convert reads it at each bind, so rows
 * bound before the call see 0 and hide the mark.
 */
package com.dalratix.motorke.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.mine.model.CouponList;

import java.util.List;

/**
 * Coupons: type 12 usable, 13 unusable (greyed). Class type 14 is the checkout picker, which
 * shows the select mark.
 */
public class MyCouponsAdapter extends BaseQuickAdapter<CouponList, BaseViewHolder> {

    /**
     * Only 12 counts as usable; any other value greys the amount.
     */
    private int type;
    /**
     * Stays 0 until setClassType is called; only 14 shows the select mark.
     */
    private int classType;

    public MyCouponsAdapter(List<CouponList> data, int type) {
        super(R.layout.item_my_coupons, data);
        this.type = type;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponList item) {
        boolean usable = type == 12;
        // A threshold of "0" means the coupon applies to any amount.
        String threshold = TextUtils.isEmpty(item.getUse_trade_amount()) || "0".equals(item.getUse_trade_amount())
                ? "无门槛" : "满" + item.getUse_trade_amount() + "元可用";
        // The mark image follows CouponList.selected, so a change of selection needs setSelected
        // on the item and then a notify on the adapter. For example, a threshold of "100" gives
        // the usable-above-100 text, and the amount is filled into the the_price string.
        helper.setText(R.id.tvCouponMoney, mContext.getString(R.string.the_price, item.getDiscount_amount()))
                .setText(R.id.tvCouponThreshold, threshold)
                .setText(R.id.tvCouponTime, "有效期至 " + DateHelpUtils.getStrTime(item.getEnd_time()))
                .setTextColor(R.id.tvCouponMoney, mContext.getResources().getColor(usable ? R.color.color_e53d3d : R.color.color_999))
                .setGone(R.id.ivCouponSelect, classType == 14)
                .setImageResource(R.id.ivCouponSelect, item.isSelected() ? R.mipmap.ic_but_select : R.mipmap.ic_but_default);
    }
}
