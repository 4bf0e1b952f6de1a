/*
 * Fills in beforeTextChanged and onTextChanged with no-ops. afterTextChanged stays abstract, so
 * every subclass must supply it.
 */
package com.dalratix.motorke.common.utils;

import android.text.TextWatcher;

/**
 * A TextWatcher whose users only need afterTextChanged.
 */
public abstract class EditTextWatchListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
