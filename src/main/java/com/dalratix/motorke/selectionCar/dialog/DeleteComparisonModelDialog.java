/*
 * Bottom sheet that asks the user to confirm deleting comparison models. The caller registers a
 * listener with setOnDeleteComparisonClickListener before showing it. initView wires the delete
 * and cancel views to onClick, which notifies that listener only for delete and then closes the
 * sheet either way.
 */
package com.dalratix.motorke.selectionCar.dialog;

import android.view.View;

import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseBottomSheetFragment;
import com.dalratix.motorke.selectionCar.callback.OnDeleteComparisonClickListener;

public class DeleteComparisonModelDialog extends BaseBottomSheetFragment implements View.OnClickListener {

    private OnDeleteComparisonClickListener onDeleteComparisonClickListener;

    @Override
    public int getLayoutResId() {
        return R.layout.include_delete_comparison_model_layout;
    }

    public void setOnDeleteComparisonClickListener(OnDeleteComparisonClickListener onDeleteComparisonClickListener) {
        this.onDeleteComparisonClickListener = onDeleteComparisonClickListener;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.tvDelete).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.tvCancel).setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvDelete) {
            // With no listener set, a delete tap only closes the sheet.
            if (onDeleteComparisonClickListener!=null) onDeleteComparisonClickListener.onDeleteComparison();
        }
        dismiss();
    }
}
