/*
 * Connects the views of a QrCodeActivity's layout to that activity's fields and wires its click
 * handlers; unbind later undoes the work. The constructor looks up each required view by id under
 * a source view, casts it, and stores it on the target. The two clickable views are also kept in
 * this object so unbind can detach their listeners. unbind may run only once, because it clears
 * the target reference that it checks first.
 */
package com.dalratix.motorke.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class QrCodeActivity_ViewBinding implements Unbinder {
    private QrCodeActivity target;

    /**
     * Holds the close view only so that unbind can remove its click listener.
     */
    private View view7f0900d9;
    private View view7f0902e8;

    public QrCodeActivity_ViewBinding(QrCodeActivity target) {
        // Uses the window's decor view as the lookup root, so every id is searched in the whole
        // window; the activity's content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // the methods that depend on this view, for use in that error.
        view = Utils.findRequiredView(source, R.id.close, "field 'mClose', method 'onViewClicked', and method 'onViewClicked'");
        target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
        view7f0900d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // A close click calls both onViewClicked overloads: first the no-argument one,
                // then the one that takes the clicked view.
                target.onViewClicked();
                target.onViewClicked(p0);
            }
        });
        target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", CircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mIvQrImage = Utils.findRequiredViewAsType(source, R.id.ivQrImage, "field 'mIvQrImage'", ImageView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mCenterHead = Utils.findRequiredViewAsType(source, R.id.centerHead, "field 'mCenterHead'", CircleImageView.class);
        target.mTvQrHitMessage = Utils.findRequiredViewAsType(source, R.id.tvQrHitMessage, "field 'mTvQrHitMessage'", TextView.class);
        target.mRlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'mRlCode'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onViewClicked'");
        target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", ImageView.class);
        view7f0902e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // A click on the more view calls only the overload that takes the view.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        QrCodeActivity target = this.target;
        // A second unbind finds the target already nulled and throws instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClose = null;
        target.mHead = null;
        target.mName = null;
        target.mIvQrImage = null;
        target.mLlContent = null;
        target.mCenterHead = null;
        target.mTvQrHitMessage = null;
        target.mRlCode = null;
        target.mMore = null;

        // Removing the listeners drops the anonymous listeners, which hold the target through the
        // captured final parameter.
        view7f0900d9.setOnClickListener(null);
        view7f0900d9 = null;
        view7f0902e8.setOnClickListener(null);
        view7f0902e8 = null;
    }
}
