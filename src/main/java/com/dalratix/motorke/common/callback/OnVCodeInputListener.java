/*
 * Reports verification code input as complete or incomplete, passing the current code.
 */
package com.dalratix.motorke.common.callback;

public interface OnVCodeInputListener {

    public abstract void vCodeComplete(String code);

    public abstract void vCodeIncomplete(String code);
}
