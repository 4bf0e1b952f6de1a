/*
 * Keeps the single platform scroll listener for itself and lets callers add their own through
 * addOnScrollListener. That internal listener forwards every event and tracks the scroll state.
 * When the list is moving, has rows, has a refresh listener and no request is pending, it calls
 * the start or end refresh as the mode allows and sets refreshing until onRefreshComplete clears
 * it.
 */
package com.dalratix.library_chat.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that asks for more rows when it is scrolled to its start or its end (as its mode allows).
 * One request runs at a time: onRefreshComplete ends it.
 */
public class AutoRefreshListView extends ListView {
    private Mode mode = Mode.START;
    private OnRefreshListener refreshListener;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private boolean refreshing;
    /**
     * Stays idle until the first scroll-state change, so onScroll calls caused by layout before
     * any user scroll start no load.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public AutoRefreshListView(Context context) {
        this(context, null);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                for (OnScrollListener listener : scrollListeners)
                    listener.onScrollStateChanged(view, state);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (OnScrollListener listener : scrollListeners)
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Loads start only while the list is being dragged or flung, with a refresh
                // listener set, rows present and no request outstanding.
                if (refreshing || refreshListener == null || scrollState == SCROLL_STATE_IDLE || totalItemCount == 0)
                    return;
                // The start wins when both ends are visible: with BOTH and a list shorter than the
                // screen, only onRefreshFromStart fires.
                if (firstVisibleItem == 0 && mode != Mode.END) {
                    refreshing = true;
                    refreshListener.onRefreshFromStart();
                } else if (firstVisibleItem + visibleItemCount >= totalItemCount && mode != Mode.START) {
                    refreshing = true;
                    refreshListener.onRefreshFromEnd();
                }
            }
        });
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * Ends the running request; count rows of pageSize arrived.
     */
    public void onRefreshComplete(int count, int pageSize, boolean scrollToEnd) {
        // Clearing the flag lets the next qualifying scroll start another request; scrollToEnd
        // jumps to the last row.
        refreshing = false;
        if (scrollToEnd)
            setSelection(getCount() - 1);
    }

    /**
     * START loads at the top only, END at the bottom only, BOTH at either end; START is the
     * default.
     */
    public enum Mode {
        START, END, BOTH
    }

    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }
}
