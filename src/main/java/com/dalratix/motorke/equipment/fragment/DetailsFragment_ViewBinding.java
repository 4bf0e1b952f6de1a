/*
 * Connects a DetailsFragment to its inflated view. The constructor finds llRootLayout in the
 * source view and assigns it to the target. unbind clears that field and drops the target
 * reference.
 */
package com.dalratix.motorke.equipment.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;

public class DetailsFragment_ViewBinding implements Unbinder {
  private DetailsFragment target;

  public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
    this.target = target;

    target.llRootLayout = Utils.findRequiredViewAsType(source, R.id.llRootLayout, "field 'llRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailsFragment target = this.target;
    // A second unbind call throws, because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootLayout = null;
  }
}
