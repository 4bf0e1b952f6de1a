/*
 * Assembles a fixed-height bar from views made in code: a back image with its word at the start, a
 * centred title, and a right text and right image that share the end edge. The constructor reads
 * the layout attributes once to colour the words, fill the texts and image, and hide the right
 * views that get no value. Clicks are chained: the back word clicks the back image and the right
 * text clicks the right image, until the setters replace those listeners.
 */
package com.dalratix.motorke.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.utils.SizeUtils;

/**
 * Title bar: back button with its word, centred title (android:title), and an optional right text
 * (android:text) and right image (android:src), the text as the image's word; android:textColor colours
 * the words. Back finishes through onBackPressed unless a listener is set.
 */
public class TitleView extends RelativeLayout {

    private final ImageView mBack;
    private final TextView mTitle;
    private final TextView mRightText;
    private final ImageView mRightImage;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = SizeUtils.dp2px(12);
        setMinimumHeight(SizeUtils.dp2px(44));
        mBack = new ImageView(context);
        mBack.setImageResource(R.mipmap.icon_return);
        mBack.setPadding(padding, padding, padding, padding);
        // The back image is 44 wide, the same figure the back word's start margin uses, so the
        // word begins where the image ends.
        addView(mBack, new LayoutParams(SizeUtils.dp2px(44), ViewGroup.LayoutParams.MATCH_PARENT));
        TextView backWord = new TextView(context);
        backWord.setText("返回");
        backWord.setTextSize(15);
        backWord.setGravity(Gravity.CENTER);
        // Forwarding through performClick makes the word follow whatever listener mBack has,
        // including one set later through setBackListener.
        backWord.setOnClickListener(v -> mBack.performClick());
        LayoutParams backWordParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backWordParams.setMarginStart(SizeUtils.dp2px(44));
        addView(backWord, backWordParams);
        mTitle = new TextView(context);
        mTitle.setTextSize(17);
        mTitle.setSingleLine();
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, not between the side views, so a long single-line title can
        // run under them.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);
        mRightText = new TextView(context);
        mRightText.setTextSize(15);
        mRightText.setGravity(Gravity.CENTER);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        // End gap for the text when there is no image; raised to 44 below when an image takes the
        // end, since both views align to the parent's end.
        rightParams.setMarginEnd(SizeUtils.dp2px(16));
        addView(mRightText, rightParams);
        mRightImage = new ImageView(context);
        mRightImage.setPadding(padding, padding, padding, padding);
        LayoutParams imageParams = new LayoutParams(SizeUtils.dp2px(44), ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.addRule(ALIGN_PARENT_END);
        addView(mRightImage, imageParams);

        // Attribute ids in ascending order, as obtainStyledAttributes needs them.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.src, android.R.attr.text, android.R.attr.title});
        // The indexes follow the array order: 0 textColor, 1 src, 2 text, 3 title.
        int color = a.getColor(0, Color.parseColor("#333333"));
        backWord.setTextColor(color);
        mTitle.setTextColor(color);
        mRightText.setTextColor(color);
        mRightImage.setImageDrawable(a.getDrawable(1));
        mRightImage.setVisibility(a.hasValue(1) ? VISIBLE : GONE);
        // With an image the right text is its word, just before it; a tap on it taps the image unless the screen
        // gives the text its own listener.
        if (a.hasValue(1)) rightParams.setMarginEnd(SizeUtils.dp2px(44));
        mRightText.setOnClickListener(v -> mRightImage.performClick());
        mRightText.setText(a.getText(2));
        // An empty or missing android:text hides the right text; its click forwarding stays set
        // either way.
        mRightText.setVisibility(TextUtils.isEmpty(a.getText(2)) ? GONE : VISIBLE);
        mTitle.setText(a.getText(3));
        a.recycle();
        mBack.setOnClickListener(v -> {
            // Only an Activity context can go back here; with any other context, such as a
            // wrapper, the default back click does nothing.
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
    }

    /** The bar keeps its own height, whatever height its layout gives it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The EXACTLY spec replaces the parent's height spec, so match_parent or a taller height
        // in XML has no effect.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(44), MeasureSpec.EXACTLY));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setBackListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setRightTextViewClick(View.OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }

    public void setRightImageViewClick(View.OnClickListener listener) {
        mRightImage.setOnClickListener(listener);
    }

    public ImageView getmBack() {
        return mBack;
    }

    public TextView getRightTextView() {
        return mRightText;
    }

    public ImageView getRightImage() {
        return mRightImage;
    }

    /**
     * Works only on views whose layout params are MarginLayoutParams, such as this bar's children.
     * The end margin is set as well because an end margin already present, as on mRightText, takes
     * precedence over the right margin and would otherwise win.
     */
    public void setMargins(View view, int left, int top, int right, int bottom) {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        params.setMarginEnd(right);
        view.requestLayout();
    }
}
