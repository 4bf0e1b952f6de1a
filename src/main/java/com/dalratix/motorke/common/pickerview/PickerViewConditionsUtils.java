/*
 * Shows the entries' names in a single-choice dialog with selectIndex pre-checked. A tap closes
 * the dialog before the listener runs.
 */
package com.dalratix.motorke.common.pickerview;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/**
 * 条件选择：单选列表，返回所选项的名称和 id
 */
public class PickerViewConditionsUtils {

    public static void selectConditionsView(Activity activity, List<SelectPickerList> list, int selectIndex, OnSelectConditionsClickListener listener) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) names[i] = list.get(i).getName();
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, selectIndex, (dialog, which) -> {
                    dialog.dismiss();
                    // names was filled in list order, so the tapped position which picks the
                    // matching SelectPickerList for both name and id.
                    listener.onConditionsSelect(list.get(which).getName(), list.get(which).getId());
                })
                .show();
    }
}
