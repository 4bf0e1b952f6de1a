/*
 * Assigns six ChooseModelActivity view fields by id, each required and type-checked, with no click
 * listeners. unbind nulls them and throws if called a second time.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.TitleView;

public class ChooseModelActivity_ViewBinding implements Unbinder {
  private ChooseModelActivity target;

  /**
   * The decor view root means the lookups only succeed after the content view has been set.
   */
  public ChooseModelActivity_ViewBinding(ChooseModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseModelActivity_ViewBinding(ChooseModelActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view class throws here, and the message names the field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mCarName = Utils.findRequiredViewAsType(source, R.id.carName, "field 'mCarName'", TextView.class);
    target.mCarImage = Utils.findRequiredViewAsType(source, R.id.carImage, "field 'mCarImage'", ImageView.class);
    target.mCarName2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'mCarName2'", TextView.class);
    target.mNotModel = Utils.findRequiredViewAsType(source, R.id.not_model, "field 'mNotModel'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseModelActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCarName = null;
    target.mCarImage = null;
    target.mCarName2 = null;
    target.mNotModel = null;
    target.mRecycler = null;
  }
}
