/*
 * Connects FindGroupActivity to its layout. tvAddress and the two recommendation lists become
 * fields. tvAddress, clearEditText and tvCancel each get a debouncing listener that passes the
 * tapped view to onViewClicked(View), whose switch picks the action by id. clearEditText and
 * tvCancel are click-only and have no activity field. unbind() may run only once; it nulls the
 * three fields and detaches the three listeners.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;

public class FindGroupActivity_ViewBinding implements Unbinder {
    private FindGroupActivity target;

    /**
     * The clickable views, kept so unbind() can remove their listeners. Two of them have no
     * counterpart field on the activity.
     */
    private View tvAddressView;
    private View clearEditTextView;
    private View tvCancelView;

    /**
     * Lookups start at the window's decor view, so this must be called after the content view is
     * set.
     */
    public FindGroupActivity_ViewBinding(FindGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FindGroupActivity_ViewBinding(FindGroupActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recommendGroupView = Utils.findRequiredViewAsType(source, R.id.recommendGroupView, "field 'recommendGroupView'", RecyclerView.class);
        target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommendView, "field 'recommendView'", RecyclerView.class);
        // A click-only binding: the view is found but not cast, since no field receives it.
        view = Utils.findRequiredView(source, R.id.clearEditText, "method 'onViewClicked'");
        clearEditTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FindGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddress = null;
        target.recommendGroupView = null;
        target.recommendView = null;

        // Each listener captures the activity, so detaching it is what allows the activity to be
        // released after unbind.
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        clearEditTextView.setOnClickListener(null);
        clearEditTextView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
