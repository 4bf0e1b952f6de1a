/*
 * Edits a group's announcement. The current notice and group id arrive as "Notice" and "group_id"
 * intent extras, the text is prefilled, and the title bar's right text is enabled only while the
 * input is non-empty. Tapping it trims the text, hides the keyboard and sends it with
 * api/groups/edit, closing the screen after success.
 */
package com.dalratix.library_chat.activity;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;

import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.vondear.rxtool.RxKeyboardTool;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.EditTextHelper;
import com.dalratix.library_http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class GroupNoticesActivity extends BaseLibActivity {

    private TitleView titleView;
    private String groupId, groupAnnouncement;
    private AppCompatEditText editGroupNotices;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_notices;
    }

    @Override
    public void initView() {
        titleView = (TitleView) get(R.id.titleView);
        editGroupNotices = (AppCompatEditText) get(R.id.editGroupNotices);
    }

    @Override
    public void initData() {
        groupAnnouncement = getIntent().getStringExtra("Notice");
        groupId = getIntent().getStringExtra("group_id");
        // For an existing notice, the cursor goes to the end of the text and the right action is
        // shown in the active colour.
        if (!TextUtils.isEmpty(groupAnnouncement)) {
            editGroupNotices.setText(groupAnnouncement);
            editGroupNotices.setSelection(groupAnnouncement.length());
            titleView.setRightTxColor(getResources().getColor(R.color.tx_color));
        }

        EditTextHelper editTextHelper = new EditTextHelper(mContext);
        // Recolours and enables the right text while there is input, and greys and disables it
        // when the field is emptied.
        editTextHelper.editInputLengthListener(editGroupNotices, (inputText, count) -> {
            if (!TextUtils.isEmpty(inputText)) {
                titleView.setRightTxColor(getResources().getColor(R.color.tx_color));
                titleView.getRightTextView().setEnabled(true);
            } else {
                titleView.setRightTxColor(getResources().getColor(R.color.color_d5d5d5));
                titleView.getRightTextView().setEnabled(false);
            }
        });
        titleView.setRightTextViewClick(v -> {
            // The trimmed text replaces groupAnnouncement, so the request sends exactly what
            // passed this check. Whitespace-only input is dropped and nothing is sent.
            groupAnnouncement = editGroupNotices.getText().toString().trim();
            if (!TextUtils.isEmpty(groupAnnouncement)) {
                RxKeyboardTool.hideSoftInput(this);
                setEditGroupNotices();
            }
        });
    }

    /**
     * Sends the notice and group id in one JSON request. Success closes the screen; failure shows
     * the server message and keeps the editor open.
     */
    private void setEditGroupNotices() {
        showLoadDialog("");
        Map<String, String> unGroupParam = new HashMap<>();
        unGroupParam.put("method", "api/groups/edit");
        unGroupParam.put("notice", groupAnnouncement);
        unGroupParam.put("group_id", groupId);
        String unGroupParamJson = new Gson().toJson(unGroupParam);
        ChatRequest.requestResultIsObject(this, unGroupParamJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                dismissLoadDialog();
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }
}
