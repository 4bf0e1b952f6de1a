/*
 * Builds its content in code inside the shared layout's container: an ImageView that fills it,
 * loaded by Glide, with a ScaleGestureDetector fed from a touch listener. Ordinary touches still
 * reach the view's own handling, so a tap fires the click listener and finishes. For any gesture
 * that used two fingers, the listener turns the final up into a cancel, so a pinch never closes
 * the screen.
 */
package com.dalratix.library_chat.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.galsavan.library_chat.R;

/**
 * Shows one image (extra "path", a file or URL) on black; pinch to zoom, tap to close. The extra
 * "name" is the title.
 */
public class ImageZoomActivity extends BaseLibActivity {
    /**
     * The zoom factor, kept between 1 and 4 and applied to both axes around the view's centre.
     */
    private float scale = 1f;
    private boolean pinching;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("name"));
        FrameLayout container = get(R.id.fragment);
        container.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(getIntent().getStringExtra("path")).into(imageView);
        ScaleGestureDetector detector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Example: at 3, a factor of 1.5 gives 4.5, which is clamped to 4; shrinking stops
                // at 1, the fitted size.
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                return true;
            }
        });
        imageView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            // Each new gesture starts as not pinching; once a second pointer appears, the flag
            // stays set until the next down.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                pinching = false;
            } else if (event.getPointerCount() > 1) {
                pinching = true;
            }
            if (pinching && event.getActionMasked() == MotionEvent.ACTION_UP) {
                // A copy is passed to the view's own handler as a cancel, which clears its pressed
                // state so no click follows; returning true keeps the real up away from it.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                v.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
            return false;
        });
        imageView.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
    }
}
