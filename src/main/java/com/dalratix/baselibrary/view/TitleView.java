/*
 * Builds a title bar entirely in code from three standard attributes read off its layout tag.
 * RelativeLayout rules place the children: the back arrow at the start with its word after it, the
 * title centred over the whole bar, the right image at the end and the right text just before it.
 * The setters and click hooks let a screen change the title and the right side after inflation.
 */
package com.dalratix.baselibrary.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalratix.baselibrary.R;
import com.dalratix.baselibrary.utils.SizeUtils;

/**
 * Title bar: a back arrow with its word that finishes the activity, the title (android:text) in the middle, and a
 * right text (android:hint) and right image (android:src); the right text, beside the image, is its word and taps
 * it unless the screen gives the text its own listener.
 */
public class TitleView extends RelativeLayout {

    private final TextView titleText;
    private final TextView rightText;
    private final ImageView rightImage;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices into the TypedArray follow this array's order: 0 is src, 1 is text and 2 is
        // hint. An attribute that is not set gives null.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text, android.R.attr.hint});
        Drawable image = a.getDrawable(0);
        CharSequence title = a.getText(1), right = a.getText(2);
        a.recycle();
        // 12dp, used as the side padding of the back arrow and the right text and as the end
        // margin of the image.
        int padding = SizeUtils.dp2px(12);
        ImageView back = new ImageView(context);
        back.setImageResource(R.mipmap.icon_return);
        back.setPadding(padding, 0, padding, 0);
        // Calls onBackPressed rather than finish, so a BaseLibActivity first offers Back to its
        // visible fragments; if the context is not an Activity, the tap does nothing.
        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
        // The generated id lets the word be placed END_OF the arrow.
        back.setId(View.generateViewId());
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TextView backWord = new TextView(context);
        backWord.setText("返回");
        backWord.setTextSize(15);
        backWord.setGravity(Gravity.CENTER);
        // The word has no action of its own; it repeats the arrow's tap.
        backWord.setOnClickListener(v -> back.performClick());
        LayoutParams backWordParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backWordParams.addRule(END_OF, back.getId());
        addView(backWord, backWordParams);
        titleText = new TextView(context);
        titleText.setTextSize(17);
        titleText.setTextColor(Color.BLACK);
        titleText.setText(title);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than in the space between the sides, so a long title can
        // overlap them.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);
        rightImage = new ImageView(context);
        rightImage.setId(View.generateViewId());
        // A null src leaves the image empty; with wrap_content it then takes no width beyond its
        // margin.
        rightImage.setImageDrawable(image);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        imageParams.addRule(ALIGN_PARENT_END);
        imageParams.setMarginEnd(padding);
        addView(rightImage, imageParams);
        rightText = new TextView(context);
        rightText.setTextSize(15);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setText(right);
        // Tapping the text runs whatever listener the image has at that moment;
        // setRightTextViewClick replaces this forwarding.
        rightText.setOnClickListener(v -> rightImage.performClick());
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Placed START_OF the image, which needs the id generated above.
        textParams.addRule(START_OF, rightImage.getId());
        addView(rightText, textParams);
    }

    /** The bar keeps its own height, whatever height its layout gives it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 3 every child is measured against exactly 132px of height, whatever
        // height the layout asked for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(44), MeasureSpec.EXACTLY));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightTxColor(int color) {
        rightText.setTextColor(color);
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public void setRightTextViewClick(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setRightImageViewClick(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
