/*
 * A horizontal strip of video thumbnails with a line drawn at the view's centre. setup() stores
 * the settings and pads the strip by half the screen width on each side, and addBitmap() appends
 * thumbnails. onScrollChanged turns the scroll offset into a time in milliseconds and reports it,
 * and lifting the finger reports that last time again as finished.
 */
package com.dalratix.motorke.video.view.thumbline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalratix.motorke.common.utils.SizeUtils;
import com.dalratix.motorke.video.utils.ThumbLineViewSettings;

/**
 * A strip of video thumbnails scrolled under a fixed centre mark; the time under the mark is
 * reported while scrolling and when the finger lifts.
 */
public class ThumbLineView extends HorizontalScrollView {

    public interface OnThumbLineSeekListener {
        void onThumbLineSeek(int duration);

        void onThumbLineSeekFinish(int duration);
    }

    private final LinearLayout thumbLayout;
    private final Paint paint = new Paint();
    private ThumbLineViewSettings settings;
    private OnThumbLineSeekListener onThumbLineSeekListener;
    /**
     * Last time computed in onScrollChanged, reused when the finger lifts.
     */
    private int currentDuration;

    public ThumbLineView(Context context) {
        this(context, null);
    }

    public ThumbLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        thumbLayout = new LinearLayout(context);
        addView(thumbLayout);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(SizeUtils.dp2px(2));
    }

    public void setup(ThumbLineViewSettings settings, OnThumbLineSeekListener listener) {
        this.settings = settings;
        onThumbLineSeekListener = listener;
        // With the view as wide as the screen, this padding puts the strip's start under the
        // centre line at scroll 0, so scrollX measures distance along the strip.
        int half = settings.getScreenWidth() / 2;
        thumbLayout.setPadding(half, 0, half, 0);
    }

    public void addBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        thumbLayout.addView(imageView, new LinearLayout.LayoutParams(SizeUtils.dp2px(settings.getThumbnailWidth()), SizeUtils.dp2px(settings.getThumbnailHeight())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolls before setup() report nothing.
        if (settings == null) return;
        int total = SizeUtils.dp2px(settings.getThumbnailWidth()) * settings.getThumbnailCount();
        // Example: 10 thumbnails of 60 dp at density 2 give total 1200 px; with a 30000 ms video,
        // scroll 600 gives 600 × 30000 / 1200 = 15000 ms, and min keeps the result at or below the
        // duration.
        currentDuration = (int) Math.min(settings.getVideoDuration(), (long) l * settings.getVideoDuration() / total);
        if (onThumbLineSeekListener != null) onThumbLineSeekListener.onThumbLineSeek(currentDuration);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A fling keeps scrolling after the lift and keeps calling onThumbLineSeek, but the finish
        // value is the time at the moment of lifting.
        if (ev.getAction() == MotionEvent.ACTION_UP && onThumbLineSeekListener != null) {
            onThumbLineSeekListener.onThumbLineSeekFinish(currentDuration);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The canvas is in content coordinates, so adding getScrollX keeps the line at the visible
        // centre as the strip moves.
        float x = getScrollX() + getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), paint);
    }
}
