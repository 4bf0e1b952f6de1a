/*
 * Contract for a panel of extra actions: bind a list of actions into a parent for an activity, ask
 * whether the panel is shown, hide it, and enable or disable it.
 */
package com.dalratix.library_chat.common.view.moreclick;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

public interface IMoreClickAdapter {

    void bindView(ViewGroup parent, Activity activity, List<MoreClickAdapter.IClickActions> actions);

    boolean isMoreActionShown();

    void hideMoreActionLayout();

    void setMoreActionEnable(boolean enable);
}
