/*
 * Connects FindFriendsActivity to its layout. The back arrow is bound to a field and, through a
 * debouncing listener, to the activity's no-argument onViewClicked(). The tab layout and the pager
 * are bound as fields only. unbind() works once: it clears the three fields and detaches the one
 * listener.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.NoScrollViewPager;

public class FindFriendsActivity_ViewBinding implements Unbinder {
    private FindFriendsActivity target;

    private View ivReturnBackView;

    /**
     * Lookups start at the window's decor view, so call this only after the content view is set.
     */
    public FindFriendsActivity_ViewBinding(FindFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FindFriendsActivity_ViewBinding(FindFriendsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivReturnBack, "field 'ivReturnBack' and method 'onViewClicked'");
        target.ivReturnBack = Utils.castView(view, R.id.ivReturnBack, "field 'ivReturnBack'", ImageView.class);
        ivReturnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is discarded because the target handler takes no arguments.
                target.onViewClicked();
            }
        });
        target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segmentTabLayout, "field 'segmentTabLayout'", SegmentTabLayout.class);
        target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'noScrollViewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        FindFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivReturnBack = null;
        target.segmentTabLayout = null;
        target.noScrollViewPager = null;

        // Detaching the listener releases the activity reference that the anonymous listener
        // captured.
        ivReturnBackView.setOnClickListener(null);
        ivReturnBackView = null;
    }
}
