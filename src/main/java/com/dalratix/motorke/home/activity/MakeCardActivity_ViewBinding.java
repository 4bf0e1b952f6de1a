/*
 * Generated binding that looks up each view of MakeCardActivity by id, stores it in the matching
 * field, and clears those fields on unbind. The one-argument constructor searches the window's
 * decor view; the two-argument one searches any given root. Utils.findRequiredViewAsType throws
 * when an id is missing or the view has a different type, and uses the quoted field description in
 * its message.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MakeCardActivity_ViewBinding implements Unbinder {
  private MakeCardActivity target;

  @UiThread
  public MakeCardActivity_ViewBinding(MakeCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeCardActivity_ViewBinding(MakeCardActivity target, View source) {
    // The activity reference is kept so that unbind can clear its fields later.
    this.target = target;

    target.mBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mBg'", ImageView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", ImageView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTint = Utils.findRequiredViewAsType(source, R.id.tint, "field 'mTint'", LinearLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mQrCode'", ImageView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mImageContent = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'mImageContent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeCardActivity target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference stops the activity from holding on to its views after
    // unbinding.
    target.mBg = null;
    target.mType = null;
    target.mHead = null;
    target.mName = null;
    target.mTint = null;
    target.mTime = null;
    target.mTitle = null;
    target.mContent = null;
    target.mQrCode = null;
    target.mLlContent = null;
    target.mTitleBar = null;
    target.mImageContent = null;
  }
}
