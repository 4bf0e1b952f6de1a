/*
 * Shows a rating as a row of five stars, lighting the first N and dimming the rest. Each star's
 * click listener calls setRating with its own value, then tells the listener, if set, that value
 * and the maximum of 5. Calling setRating from code only redraws and does not notify.
 */
package com.dalratix.motorke.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalratix.motorke.common.utils.SizeUtils;

/**
 * Five-star rating; tapping a star sets the rating to its number and reports it with the maximum.
 */
public class DalraTixRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    public interface OnRatingChangedListener {
        void onRatingChanged(int ratingCount, int perfectCount);
    }

    private OnRatingChangedListener onRatingChangedListener;

    public DalraTixRatingBar(Context context) {
        this(context, null);
    }

    public DalraTixRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            // Copied into a per-iteration final local so each lambda keeps its own value; the loop
            // counter itself could not be captured.
            int rating = i + 1;
            star.setOnClickListener(v -> {
                setRating(rating);
                if (onRatingChangedListener != null) onRatingChangedListener.onRatingChanged(rating, STAR_COUNT);
            });
            addView(star, new LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24)));
        }
        setRating(1);
    }

    public void setRating(int rating) {
        // Rating 3 lights indexes 0 to 2 and dims 3 and 4; above 5 lights all, 0 or below none.
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        onRatingChangedListener = listener;
    }
}
