/*
 * Limits input to at most four digits and, after every edit, hands the whole current text to the
 * listener: vCodeComplete at four characters, vCodeIncomplete otherwise, including when the field
 * is emptied. Edits made before a listener is set are not reported.
 */
package com.dalratix.motorke.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalratix.motorke.common.callback.OnVCodeInputListener;

/**
 * Input of the 4-digit SMS code; reports the code typed so far on every change.
 */
public class VerificationCodView extends AppCompatEditText {

    private static final int CODE_LENGTH = 4;
    private OnVCodeInputListener onVCodeInputListener;

    public VerificationCodView(Context context) {
        this(context, null);
    }

    public VerificationCodView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter caps both typed and pasted input at CODE_LENGTH, so the length never
        // exceeds 4 and the equality test below catches every full code.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Letter spacing is measured in ems; 1f adds one em between the digits.
        setLetterSpacing(1f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onVCodeInputListener == null) return;
                if (s.length() == CODE_LENGTH) {
                    onVCodeInputListener.vCodeComplete(s.toString());
                } else {
                    onVCodeInputListener.vCodeIncomplete(s.toString());
                }
            }
        });
    }

    public void setOnVCodeCompleteListener(OnVCodeInputListener listener) {
        onVCodeInputListener = listener;
    }
}
