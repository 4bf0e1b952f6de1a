/*
 * Binds the address form's views to the activity's fields and routes clicks. The constructor finds
 * each view in the source view, which is the window's decor view by default, and assigns it to the
 * matching field. It hooks four clickable views to debouncing listeners that call onViewClicked.
 * It keeps those four views so that unbind can remove their listeners. unbind then nulls every
 * field; a second call throws IllegalStateException.
 */
package com.dalratix.motorke.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.view.TitleView;

public class EditTheShippingAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat unbind is detected.
   */
  private EditTheShippingAddressActivity target;

  private View tvSelectCityView;

  private View ivRightArrowView;

  private View tvSetDefaultView;

  private View tvSaveView;

  public EditTheShippingAddressActivity_ViewBinding(EditTheShippingAddressActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public EditTheShippingAddressActivity_ViewBinding(final EditTheShippingAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that is missing or has the wrong type throws, with the quoted text naming the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.editFillTheConsigneeName = Utils.findRequiredViewAsType(source, R.id.editFillTheConsigneeName, "field 'editFillTheConsigneeName'", EditText.class);
    target.editEnterMobilePhoneNumber = Utils.findRequiredViewAsType(source, R.id.editEnterMobilePhoneNumber, "field 'editEnterMobilePhoneNumber'", EditText.class);
    // Found and cast in two steps because the same view also gets a click listener and is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tvSelectCity, "field 'tvSelectCity' and method 'onViewClicked'");
    target.tvSelectCity = Utils.castView(view, R.id.tvSelectCity, "field 'tvSelectCity'", TextView.class);
    tvSelectCityView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRightArrow, "field 'ivRightArrow' and method 'onViewClicked'");
    target.ivRightArrow = Utils.castView(view, R.id.ivRightArrow, "field 'ivRightArrow'", ImageView.class);
    ivRightArrowView = view;
    // The city text and its arrow both call onViewClicked, which handles them as one case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editDetailedAddress = Utils.findRequiredViewAsType(source, R.id.editDetailedAddress, "field 'editDetailedAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSetDefault, "field 'tvSetDefault' and method 'onViewClicked'");
    target.tvSetDefault = Utils.castView(view, R.id.tvSetDefault, "field 'tvSetDefault'", TextView.class);
    tvSetDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditTheShippingAddressActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.editFillTheConsigneeName = null;
    target.editEnterMobilePhoneNumber = null;
    target.tvSelectCity = null;
    target.ivRightArrow = null;
    target.editDetailedAddress = null;
    target.tvSetDefault = null;
    target.tvSave = null;

    // Removing the listeners drops their hold on the activity once it is unbound.
    tvSelectCityView.setOnClickListener(null);
    tvSelectCityView = null;
    ivRightArrowView.setOnClickListener(null);
    ivRightArrowView = null;
    tvSetDefaultView.setOnClickListener(null);
    tvSetDefaultView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
