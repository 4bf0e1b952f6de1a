/*
 * Connects WriteModelActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id under the source view and assigns it to the matching
 * activity field. For publish and brand it also installs a debounced listener that forwards to
 * onViewClicked, and it keeps both views so unbind can detach them. unbind nulls every field and
 * listener and can run only once per binding.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.TitleView;

public class WriteModelActivity_ViewBinding implements Unbinder {
    private WriteModelActivity target;

    private View publishView;
    private View brandView;

    public WriteModelActivity_ViewBinding(WriteModelActivity target) {
        // With no source given, views are searched under the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WriteModelActivity_ViewBinding(WriteModelActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
        // findRequiredView throws if the id is not found; the description string names the field
        // and the method for that error message.
        View view = Utils.findRequiredView(source, R.id.publish, "field 'mPublish' and method 'onViewClicked'");
        target.mPublish = Utils.castView(view, R.id.publish, "field 'mPublish'", TextView.class);
        publishView = view;
        // The debouncing listener drops taps that come in quick succession, so a fast double tap
        // on publish is unlikely to send two add requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mModel = Utils.findRequiredViewAsType(source, R.id.model, "field 'mModel'", EditText.class);
        target.mLength = Utils.findRequiredViewAsType(source, R.id.length, "field 'mLength'", TextView.class);
        view = Utils.findRequiredView(source, R.id.brand, "field 'mBrand' and method 'onViewClicked'");
        target.mBrand = Utils.castView(view, R.id.brand, "field 'mBrand'", TextView.class);
        brandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WriteModelActivity target = this.target;
        // A second unbind finds target already null and fails at once instead of silently doing
        // nothing.
        if (target == null) {
          throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mPublish = null;
        target.mModel = null;
        target.mLength = null;
        target.mBrand = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // listener classes.
        publishView.setOnClickListener(null);
        publishView = null;
        brandView.setOnClickListener(null);
        brandView = null;
    }
}
