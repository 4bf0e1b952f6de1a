// Stands in for Diooto's CircleIndexIndicator: a row of dots at the bottom of the viewer marking the shown image.
package net.moyokoo.diooto.interfaces;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class CircleIndexIndicator {
    private LinearLayout dots;

    public void attach(FrameLayout parent, int count, int visibility) {
        dots = new LinearLayout(parent.getContext());
        dots.setVisibility(visibility);
        for (int i = 0; i < count; i++) {
            TextView dot = new TextView(parent.getContext());
            dot.setText("●");
            dot.setTextColor(Color.WHITE);
            dot.setPadding(6, 0, 6, 0);
            dots.addView(dot);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (24 * parent.getResources().getDisplayMetrics().density);
        parent.addView(dots, lp);
    }

    public void onShow(ViewPager viewPager) {
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            View dot = dots.getChildAt(i);
            dot.setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
