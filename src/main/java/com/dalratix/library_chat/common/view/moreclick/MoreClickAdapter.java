/*
 * Builds a horizontal row of equal-width buttons, one per action, inside the given parent and
 * tracks whether that row is shown. The row is created and attached on the first bindView and
 * reused afterwards, so a later bindView only replaces its buttons. Until that first call, the
 * hide and enable methods do nothing and the shown check returns false.
 */
package com.dalratix.library_chat.common.view.moreclick;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The row of actions shown in place of the input bar while messages are being selected.
 */
public class MoreClickAdapter implements IMoreClickAdapter {
    private LinearLayout layout;

    @Override
    public void bindView(ViewGroup parent, Activity activity, List<IClickActions> actions) {
        if (layout == null) {
            layout = new LinearLayout(parent.getContext());
            layout.setGravity(Gravity.CENTER);
            parent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Clearing first keeps the buttons of an earlier bind from piling up.
        layout.removeAllViews();
        for (IClickActions action : actions) {
            TextView button = new TextView(activity);
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(null, action.obtainDrawable(activity), null, null);
            button.setText(action.obtainTitle(activity));
            // Padding in pixels comes from the screen density: a 480 dpi screen gives 30 px on
            // every side.
            int pad = parent.getResources().getDisplayMetrics().densityDpi / 16;
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(v -> action.onClick(activity));
            // Width 0 with weight 1 splits the row evenly, so three actions get a third each.
            layout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isMoreActionShown() {
        return layout != null && layout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideMoreActionLayout() {
        if (layout != null)
            layout.setVisibility(View.GONE);
    }

    @Override
    public void setMoreActionEnable(boolean enable) {
        if (layout == null)
            return;
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setEnabled(enable);
            // Disabled buttons are dimmed to 40% opacity as well as made unclickable.
            layout.getChildAt(i).setAlpha(enable ? 1f : 0.4f);
        }
    }

    public interface IClickActions {
        Drawable obtainDrawable(Context context);

        String obtainTitle(Context context);

        void onClick(Activity activity);
    }
}
