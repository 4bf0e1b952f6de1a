/*
 * Binds the four text views of CommunicationRecordActivity to their layout ids and later clears
 * them. The one-argument constructor looks the views up under the activity window's decor view,
 * and the two-argument form accepts any root view. After unbind the target fields are null, and a
 * second unbind call throws.
 */
package com.dalratix.motorke.equipment.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.motorke.R;

public class CommunicationRecordActivity_ViewBinding implements Unbinder {
  private CommunicationRecordActivity target;

  public CommunicationRecordActivity_ViewBinding(CommunicationRecordActivity target) {
    // The decor view is the window's root, so every view in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public CommunicationRecordActivity_ViewBinding(CommunicationRecordActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if no view with this id exists under source or the view is not a
    // TextView; the quoted text names the field in that error.
    target.tvTheMessageOfTheService = Utils.findRequiredViewAsType(source, R.id.tv_The_message_of_the_service, "field 'tvTheMessageOfTheService'", TextView.class);
    target.tvTvTheMessageOfTheServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_tv_The_message_of_the_service_time, "field 'tvTvTheMessageOfTheServiceTime'", TextView.class);
    target.tvProblemDescription = Utils.findRequiredViewAsType(source, R.id.tv_Problem_description, "field 'tvProblemDescription'", TextView.class);
    target.tvTvProblemDescriptionTime = Utils.findRequiredViewAsType(source, R.id.tv_tv_Problem_description_time, "field 'tvTvProblemDescriptionTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunicationRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeated unbind hits the null check
    // above and throws instead of running twice.
    this.target = null;

    target.tvTheMessageOfTheService = null;
    target.tvTvTheMessageOfTheServiceTime = null;
    target.tvProblemDescription = null;
    target.tvTvProblemDescriptionTime = null;
  }
}
