/*
 * Looks up three required TextViews by id in a view tree and stores them in an
 * InviteLinkActivity's fields, then nulls them again on unbind; the one-argument constructor
 * searches the activity's window decor view.
 */
package com.dalratix.library_chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsavan.library_chat.R;

public class InviteLinkActivity_ViewBinding implements Unbinder {
  private InviteLinkActivity target;

  @UiThread
  public InviteLinkActivity_ViewBinding(InviteLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteLinkActivity_ViewBinding(InviteLinkActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, naming the field in
    // the message.
    target.txt_link_address = Utils.findRequiredViewAsType(source, R.id.txt_link_address, "field 'txt_link_address'", TextView.class);
    target.copy_link = Utils.findRequiredViewAsType(source, R.id.copy_link, "field 'copy_link'", TextView.class);
    target.share_link = Utils.findRequiredViewAsType(source, R.id.share_link, "field 'share_link'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteLinkActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_link_address = null;
    target.copy_link = null;
    target.share_link = null;
  }
}
