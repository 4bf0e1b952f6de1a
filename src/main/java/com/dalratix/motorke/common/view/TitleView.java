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
 * Title bar: back button, centred title (android:title), and an optional right text
 * (android:text) or right image (android:src). Back finishes through onBackPressed unless a
 * listener is set.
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
        addView(mBack, new LayoutParams(SizeUtils.dp2px(44), ViewGroup.LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setTextSize(17);
        mTitle.setSingleLine();
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);
        mRightText = new TextView(context);
        mRightText.setTextColor(Color.parseColor("#333333"));
        mRightText.setTextSize(15);
        mRightText.setGravity(Gravity.CENTER);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.setMarginEnd(SizeUtils.dp2px(16));
        addView(mRightText, rightParams);
        mRightImage = new ImageView(context);
        mRightImage.setPadding(padding, padding, padding, padding);
        LayoutParams imageParams = new LayoutParams(SizeUtils.dp2px(44), ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.addRule(ALIGN_PARENT_END);
        addView(mRightImage, imageParams);

        // Attribute ids in ascending order, as obtainStyledAttributes needs them.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text, android.R.attr.title});
        mRightImage.setImageDrawable(a.getDrawable(0));
        mRightImage.setVisibility(a.hasValue(0) ? VISIBLE : GONE);
        mRightText.setText(a.getText(1));
        mRightText.setVisibility(TextUtils.isEmpty(a.getText(1)) ? GONE : VISIBLE);
        mTitle.setText(a.getText(2));
        a.recycle();
        mBack.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
    }

    /** The bar keeps its own height, whatever height its layout gives it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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

    public void setMargins(View view, int left, int top, int right, int bottom) {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        params.setMarginEnd(right);
        view.requestLayout();
    }
}
