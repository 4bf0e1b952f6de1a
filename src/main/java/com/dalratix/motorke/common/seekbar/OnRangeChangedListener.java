/*
 * Callback contract for RangeSeekBar that reports value changes, with a flag for user-driven
 * changes, and the start and end of touch tracking with an isLeft flag.
 */
package com.dalratix.motorke.common.seekbar;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
