/*
 * Binds each group-buy entry to a card with its image, the original price struck through, the
 * group price, a discount label, a highlighted sales count, a progress bar and a countdown to the
 * event's end. All fields come from the entry's product info, so entries without it are left
 * unbound. Taps on the snap-up button are registered as child clicks for the host to handle. The
 * countdown is reset on every bind and restarted only when a future end time can be read.
 */
package com.dalratix.motorke.equipment.adapter;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.DateHelpUtils;
import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.StringUtils;
import com.dalratix.motorke.equipment.model.GetTogetherList;
import com.dalratix.motorke.equipment.model.ProductActive;
import com.dalratix.motorke.equipment.model.ProductItemInfo;

import java.util.List;

/**
 * @描述 一起拼列表
 */
public class GetTogetherListAdapter extends BaseQuickAdapter<GetTogetherList, BaseViewHolder> {


    public GetTogetherListAdapter(List<GetTogetherList> data) {
        super(R.layout.include_get_toger_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetTogetherList item) {
        CountdownView mCvCountdownView = helper.getView(R.id.mCvCountdownView);
        ProductItemInfo productInfo = item.getIteminfo();
        if (productInfo != null) {
            GlideUtils.loadObjectImage(mContext, productInfo.getSmallimage(), (ImageView) helper.getView(R.id.ivProducePhoto));
            TextView tvOriginalPrice = helper.getView(R.id.tvOriginalPrice);
            // The strike-through flag marks this as the old price. Anti-aliasing is set in the
            // same call because setFlags replaces all flags on the paint.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvOriginalPrice.setText(mContext.getString(R.string.the_price, productInfo.getPrice()));
            helper.setText(R.id.tvCurrentPrice, mContext.getString(R.string.the_price, item.getPrice()))
                    .setText(R.id.tvProductName, productInfo.getName())
                    .setText(R.id.rtvDiscount, item.getDiscount() + "折起").addOnClickListener(R.id.tvSnapUpNow);
            int sales = productInfo.getSales();
            String format = mContext.getString(R.string.Number_of_panic_buying, sales);
            // The span covers as many characters as sales has digits, starting at index 3. For
            // example, sales 125 gives endLength 6, so characters 3 to 5 are colored.
            int endLength = String.valueOf(sales).length() + 3;
            SpannableString salesTextString = StringUtils.getTheCpecifiedTextColor(format, 3, endLength, mContext.getResources().getColor(R.color.color_e53d3d));
            helper.setText(R.id.tvNumberOfPanicBuying, salesTextString);

            ProgressBar progressBar = helper.getView(R.id.scheduleProgress);
            int maxProgress = item.getNum();
            // Sales measured against num, guarded against a zero or negative num. For example, sales 50 with
            // num 200 gives progress 50 of 200.
            int currentProgress = maxProgress > 0 ? sales : 0;
            progressBar.setMax(maxProgress);
            progressBar.setProgress(currentProgress);

            // View holders are reused, so a countdown started for an earlier row is stopped and
            // zeroed before this row decides whether to start its own.
            mCvCountdownView.stop();
            mCvCountdownView.allShowZero();
            ProductActive productActive = item.getActive();
            if (productActive != null) {
                String endTimeText = productActive.getEndtime_text();
                // Without an end time the countdown stays stopped at zero.
                if (TextUtils.isEmpty(endTimeText)) return;
                long endTimeTimestamp = DateHelpUtils.getStringToDate(endTimeText, "yyyy-MM-dd HH:mm:ss");
                long currentTimeTimestamp = System.currentTimeMillis();
                // Remaining time is the parsed end time minus the current time. A result of zero
                // or less means the event has ended, and the countdown stays at zero.
                long currentTimestamp = endTimeTimestamp - currentTimeTimestamp;
                if (currentTimestamp > 0) {
                    mCvCountdownView.start(currentTimestamp);
                } else {
                    mCvCountdownView.stop();
                    mCvCountdownView.allShowZero();
                }
            }
        }
    }
}
