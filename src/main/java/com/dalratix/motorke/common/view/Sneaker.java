/*
 * Builds the notice in code and adds it to the top of the activity's decor view. The setters only
 * record values and return the builder, and nothing is shown until sneak. A single static
 * currentView holds the notice on screen, so each sneak first removes the previous one, and the
 * delayed removal acts only if its own view is still current.
 */
package com.dalratix.motorke.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalratix.motorke.common.utils.GlideUtils;
import com.dalratix.motorke.common.utils.SizeUtils;

/**
 * In-app notice that drops in at the top of the current activity for a while: icon, title and
 * message. A colour of -1 keeps the default white text.
 */
public class Sneaker {

    /**
     * Static so any Sneaker, even one made for another activity, can remove the notice an earlier
     * one left.
     */
    private static View currentView;
    private final Activity activity;
    private String title;
    private int titleColor = -1;
    private String message;
    private int messageColor = -1;
    private String iconUrl;
    /**
     * Display time in milliseconds, handed straight to postDelayed.
     */
    private int duration = 3000;
    private View.OnClickListener onClickListener;

    private Sneaker(Activity activity) {
        this.activity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setTitle(String title, int color) {
        this.title = title;
        titleColor = color;
        return this;
    }

    public Sneaker setMessage(String message, int color) {
        this.message = message;
        messageColor = color;
        return this;
    }

    public Sneaker setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public Sneaker setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public Sneaker setOnSneakerClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    public void sneak(int backgroundColorRes) {
        hide();
        LinearLayout layout = new LinearLayout(activity);
        int padding = SizeUtils.dp2px(12);
        layout.setPadding(padding, padding * 2, padding, padding);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(activity.getResources().getColor(backgroundColorRes));
        ImageView icon = new ImageView(activity);
        GlideUtils.loadUserPhotoForLogin(activity, iconUrl, icon);
        layout.addView(icon, new LinearLayout.LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(40)));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        texts.addView(text(title, titleColor, 15));
        texts.addView(text(message, messageColor, 13));
        layout.addView(texts);
        layout.setOnClickListener(onClickListener);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Recorded after the view is attached, so hide can reach its parent to remove it.
        currentView = layout;
        // The identity check keeps an old timer from removing a newer notice: if another sneak ran
        // before this delay ended, currentView is that newer layout and this callback does
        // nothing.
        layout.postDelayed(() -> { if (currentView == layout) hide(); }, duration);
    }

    private TextView text(String value, int color, int size) {
        TextView textView = new TextView(activity);
        textView.setText(value);
        textView.setTextSize(size);
        textView.setSingleLine();
        // -1 means "default", so a colour int that equals -1, opaque white 0xFFFFFFFF, also ends
        // up white.
        textView.setTextColor(color == -1 ? Color.WHITE : color);
        return textView;
    }

    public static void hide() {
        // Removing through the parent works whatever ViewGroup holds it; clearing currentView
        // afterwards makes a second hide do nothing.
        if (currentView != null && currentView.getParent() != null) ((ViewGroup) currentView.getParent()).removeView(currentView);
        currentView = null;
    }
}
