/*
 * Binds SelectAltActivity's four view fields to views looked up by id and clears them again on
 * unbind. A missing id, or a view of another type, fails with an error naming the field, so the
 * layout and the field types must agree.
 */
package com.dalratix.motorke.home.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.TitleView;

public class SelectAltActivity_ViewBinding implements Unbinder {
  private SelectAltActivity target;

  public SelectAltActivity_ViewBinding(SelectAltActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectAltActivity_ViewBinding(SelectAltActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearch'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mIndexRecycler = Utils.findRequiredViewAsType(source, R.id.index_recycler, "field 'mIndexRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectAltActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSearch = null;
    target.mRecycler = null;
    target.mIndexRecycler = null;
  }
}
