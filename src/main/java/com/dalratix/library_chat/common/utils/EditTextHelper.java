/*
 * Attaches a text watcher to an EditText and reports the full text and its character count after
 * each edit.
 */
package com.dalratix.library_chat.common.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Tells a listener the text of an EditText and its length after every change.
 */
public class EditTextHelper {
    private Context context;

    public EditTextHelper(Context context) {
        this.context = context;
    }

    public void editInputLengthListener(EditText editText, OnEditTextLengthListener listener) {
        // Each call adds another watcher, so calling twice for one field reports every change
        // twice; a programmatic setText also triggers it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the change is applied, so the text and length are the new values.
                listener.onEditLength(s.toString(), s.length());
            }
        });
    }

    public interface OnEditTextLengthListener {
        void onEditLength(String text, int length);
    }
}
