/*
 * Serves a fixed list of GridView pages to a ViewPager, using each GridView itself as the page
 * key.
 */
package com.dalratix.library_chat.common.view.emoji;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per grid of stickers.
 */
public class EmotionPagerAdapter extends PagerAdapter {
    private final List<GridView> views;

    public EmotionPagerAdapter(List<GridView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same GridView object is added each time its page is shown, so destroyItem must have
        // removed it first, because adding a view that still has a parent throws.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
