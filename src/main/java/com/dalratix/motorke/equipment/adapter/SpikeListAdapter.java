/*
 * Binds flash-sale rows. Each row shows its product's image and name, the row item's own price,
 * and a countdown to the end time of its activity. A recycled row might still carry a running
 * countdown, so every path stops the countdown and shows zeros before anything is started.
 */
package com.dalratix.motorke.equipment.adapter;

import android.text.TextUtils;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.equipment.model.GetTogetherList;
import com.dalratix.motorke.equipment.model.ProductActive;
import com.dalratix.motorke.equipment.model.ProductItemInfo;

import java.util.List;

public class SpikeListAdapter extends BaseQuickAdapter<GetTogetherList, BaseViewHolder> {

    public SpikeListAdapter(List<GetTogetherList> data) {
        super(R.layout.include_spike_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetTogetherList item) {
        // All of the product's display data comes from this nested object. Only the price and the
        // activity are read from the row item.
        ProductItemInfo productInfo = item.getIteminfo();
        // Without product info the row's views are cleared before returning.
        if (productInfo == null) {
            CountdownView countdownView = helper.getView(R.id.mCvCountdownView);
            countdownView.stop();
            countdownView.allShowZero();
            helper.setImageDrawable(R.id.rivProductPhoto, null)
                    .setText(R.id.tvProductName, "")
                    .setText(R.id.tvProductPrice, "");
            return;
        }

        CountdownView mCvCountdownView = helper.getView(R.id.mCvCountdownView);

        GlideUtils.loadObjectImage(mContext, productInfo.getSmallimage(), helper.getView(R.id.rivProductPhoto));
        // The price comes from the row item, not from the product info, and is formatted through
        // the the_price string resource.
        helper.setText(R.id.tvProductName, productInfo.getName())
                .setText(R.id.tvProductPrice, mContext.getString(R.string.the_price, item.getPrice()));

        ProductActive productActive = item.getActive();
        // With no activity or an empty end time, the countdown stays stopped at all zeros.
        mCvCountdownView.stop();
        mCvCountdownView.allShowZero();
        if (productActive != null) {
            String endtime = productActive.getEndtime_text();
            if (TextUtils.isEmpty(endtime))
                return;
            // The end-time text is parsed with the pattern yyyy-MM-dd HH:mm:ss into epoch
            // milliseconds, and the current time is subtracted. For example, an end of 10:00:00
            // checked at 09:58:30 gives 90000, so the countdown starts from 1:30.
            long endTime = DateHelpUtils.getStringToDate(endtime, "yyyy-MM-dd HH:mm:ss");
            long nowTime = System.currentTimeMillis();
            long millisInFuture = endTime - nowTime;
            if (millisInFuture > 0) {
                mCvCountdownView.start(millisInFuture);
            } else {
                mCvCountdownView.stop();
                mCvCountdownView.allShowZero();
            }
        }

    }

}
