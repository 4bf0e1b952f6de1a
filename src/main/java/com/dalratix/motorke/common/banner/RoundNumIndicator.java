/*
 * Draws the same "current/total" badge as CircleNumIndicator, but on a translucent rounded
 * rectangle 30dp by 15dp with 10dp text. BannerViewHelper uses it for multi-image detail banners.
 * onMeasure sets that size only when there is more than one page, but onDraw reads the config
 * directly and draws on every call, whatever the page count.
 */
package com.dalratix.motorke.common.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class RoundNumIndicator extends BaseIndicator {


    private int width;

    private int height;

    private int radius;


    public RoundNumIndicator(Context context) {
        this(context, null);
    }

    public RoundNumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundNumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(BannerUtils.dp2px(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        width = BannerUtils.dp2px(30f);
        height = BannerUtils.dp2px(15f);
        // The 15dp corner radius equals the full height, so the short ends are drawn fully
        // rounded.
        radius = BannerUtils.dp2px(15f);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With one page or none, the measured size from the base class is kept.
        if (config.getIndicatorSize() <= 1) return;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The rectangle starts at the origin and uses the fixed size, not the view's current
        // measured size.
        RectF rectF = new RectF(0, 0, width, height);

        mPaint.setColor(Color.parseColor("#70000000"));

        canvas.drawRoundRect(rectF, radius, radius, mPaint);
        // The zero-based position gets +1: the first of three pages shows "1/3".
        String str = (config.getCurrentPosition() + 1) + "/" + config.getIndicatorSize();
        mPaint.setColor(Color.WHITE);
        // The baseline sits at 70% of the 15dp height, about 10.5dp, which suits the 10dp text
        // size.
        canvas.drawText(str, width / 2, (float) (height * 0.7), mPaint);

    }

}
