/*
 * Binds the six view fields of SelectCityFilterGroupActivity by id and nulls them again on unbind.
 * Binding happens in the constructor, so every view must exist in the layout at that point. A
 * missing id or a wrong view type fails with an error naming the field.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.RefreshLayout;
import com.dalratix.motorke.common.view.TitleView;

public class SelectCityFilterGroupActivity_ViewBinding implements Unbinder {
  private SelectCityFilterGroupActivity target;

  public SelectCityFilterGroupActivity_ViewBinding(SelectCityFilterGroupActivity target) {
    // Defaults the lookup root to the window's decor view, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCityFilterGroupActivity_ViewBinding(SelectCityFilterGroupActivity target,
      View source) {
    // target is kept only so unbind can clear the same fields later.
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivHitImage = Utils.findRequiredViewAsType(source, R.id.ivHitImage, "field 'ivHitImage'", ImageView.class);
    target.tvHitText = Utils.findRequiredViewAsType(source, R.id.tvHitText, "field 'tvHitText'", TextView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rlEmptyView, "field 'rlEmptyView'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectCityFilterGroupActivity target = this.target;
    // Guards against a double unbind: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.ivHitImage = null;
    target.tvHitText = null;
    target.rlEmptyView = null;
    target.refreshLayout = null;
  }
}
