/*
 * Binds and releases the four @BindView fields of CarSelectionFragment. The constructor looks up
 * each view by id in source and assigns it after checking its type. unbind clears those fields and
 * the target, and can run only once.
 */
package com.dalratix.motorke.selectionCar.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;

public class CarSelectionFragment_ViewBinding implements Unbinder {
    private CarSelectionFragment target;

    public CarSelectionFragment_ViewBinding(CarSelectionFragment target, View source) {
        this.target = target;

        // A lookup fails, quoting the field name in its message, if the view is missing or has
        // another type.
        target.tvCarSelect = Utils.findRequiredViewAsType(source, R.id.tvCarSelect, "field 'tvCarSelect'", TextView.class);
        target.brandRecyclerView = Utils.findRequiredViewAsType(source, R.id.brandRecyclerView, "field 'brandRecyclerView'", RecyclerView.class);
        target.indexRecyclerView = Utils.findRequiredViewAsType(source, R.id.indexRecyclerView, "field 'indexRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        CarSelectionFragment target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCarSelect = null;
        target.brandRecyclerView = null;
        target.indexRecyclerView = null;
        target.refreshLayout = null;
    }
}
