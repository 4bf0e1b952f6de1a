/*
 * Lets the user type feedback and submit it through ChatRequest.feedbacks with the token from
 * ChatConfig. A text watcher keeps the submit button's colour, its background and a character
 * counter in step with the input, while the click handler sends only non-empty text. Success hides
 * the keyboard, shows a thank-you toast and closes the screen. Failure shows the returned message
 * and leaves the text in place.
 */
package com.dalratix.library_chat.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galsavan.library_chat.R;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.UiUtil;
import com.dalratix.library_http.HttpCallBack;

/**
 * 问题反馈
 */
public class FeedbackActivity extends BaseLibActivity {

    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.edt)
    EditText mEdt;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.Number)
    TextView mNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        mEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input gets the hint style and any text gets the blue style; only the look
                // changes, and the click handler separately ignores empty text.
                if (TextUtils.isEmpty(mEdt.getText().toString())) {
                    mSubmit.setTextColor(getResources().getColor(R.color.tx_hint));
                    mSubmit.setBackgroundResource(R.drawable.button_5dp_hint);
                } else {
                    mSubmit.setTextColor(getResources().getColor(R.color.white));
                    mSubmit.setBackgroundResource(R.drawable.button_5dp_blue);
                }
                // Counts the characters typed, so 12 characters show as 12/500; nothing here caps
                // the length.
                mNumber.setText(mEdt.getText().toString().length() + "/500");


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.submit})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Empty text sends nothing and shows no message.
                if (!TextUtils.isEmpty(mEdt.getText().toString())) {
                    ChatRequest.feedbacks(this, ChatConfig.getChatConfig().getToken(), mEdt.getText().toString(), new HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            RxKeyboardTool.hideSoftInput(FeedbackActivity.this);
                            RxToast.normal("提交成功，感谢您的反馈");
                            FeedbackActivity.this.finish();
                        }

                        @Override
                        public void onFail(int error, String msg) {
                            // Shows msg as returned by the request; the screen stays open with the
                            // text kept, so the user can retry.
                            UiUtil.showToast(FeedbackActivity.this, msg);
                        }
                    });

                }
                break;
        }
    }

}
