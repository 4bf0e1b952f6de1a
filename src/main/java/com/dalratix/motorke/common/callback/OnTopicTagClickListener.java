/*
 * Reports a tag click with its index, name and a dialog-display flag.
 */
package com.dalratix.motorke.common.callback;

public interface OnTopicTagClickListener {
    void onTagsClick(boolean isShowDialog, int index, String name);
}
