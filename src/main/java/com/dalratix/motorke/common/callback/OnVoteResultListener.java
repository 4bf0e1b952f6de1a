/*
 * Reports a vote item click as a single result string.
 */
package com.dalratix.motorke.common.callback;

public interface OnVoteResultListener {
    void onClickItemResult(String result);
}
