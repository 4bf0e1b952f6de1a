/*
 * Banner indicator that draws the current page as "current/total" in white over a translucent dark
 * circle 28dp across. onMeasure caches the page count from the banner config in countSize, and
 * onDraw reuses it. With one page or none, the view keeps the base class's measured size and
 * nothing extra is drawn.
 */
package com.dalratix.motorke.common.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class CircleNumIndicator extends BaseIndicator {

    private int countSize;

    private int width;

    private int height;

    private int radius;


    public CircleNumIndicator(Context context) {
        this(context, null);
    }

    public CircleNumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleNumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The text is centered on its x position. Diameter 28dp equals twice the 14dp radius, so
        // the circle fills the square view.
        mPaint.setTextSize(BannerUtils.dp2px(12));
        mPaint.setTextAlign(Paint.Align.CENTER);
        width = BannerUtils.dp2px(28f);
        height = BannerUtils.dp2px(28f);
        radius = BannerUtils.dp2px(14f);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw, which relies on measuring having happened before drawing.
        countSize = config.getIndicatorSize();

        if (countSize <= 1) return;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (countSize <= 1) return;

        mPaint.setColor(Color.parseColor("#70000000"));

        // Centered at (radius, radius), so the circle touches all four edges of the 28dp view.
        canvas.drawCircle(radius, radius, radius, mPaint);
        // The position is zero-based, hence the +1: the third of five pages shows "3/5".
        String str = (config.getCurrentPosition() + 1) + "/" + config.getIndicatorSize();
        mPaint.setColor(Color.WHITE);
        // Integer width / 2 centers the text horizontally; a baseline at 70% of the height roughly
        // centers the 12dp text vertically.
        canvas.drawText(str, width / 2, (float) (height * 0.7), mPaint);

    }

}
