/*
 * Lets the current user edit the name and surname they show in a group chat, then sends both to
 * the server. initData fills the two fields from intent extras, shows how many of maxLength
 * characters are left, and adds length listeners that recolor the title bar's right-side action as
 * the name field fills or empties. Tapping that action trims both fields, rejects an empty name
 * and calls editMyGroupNickName, which posts the values as JSON and closes the screen on success.
 */
package com.dalratix.library_chat.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.vondear.rxtool.RxKeyboardTool;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.common.net.bean.LoginBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.utils.EditTextHelper;
import com.dalratix.library_chat.common.view.ImageTextView;
import com.dalratix.library_http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 群聊中修改自己的昵称
 *
 */
public class ModifyGroupNicknamesActivity extends BaseLibActivity {

    private TitleView titleView;
    private ImageTextView tvContactBackground;
    private EditText editName;
    private EditText editSurname;
    private TextView tvNameNumber;
    private TextView tvSurnameNumber;
    private String groupID;
    private String groupAvatar;
    private String memberId;
    private String thatName;
    private String thatNickName;
    private String thatSurName;
    private String thatSurname;
    /**
     * Budget shared by both counters: the counter shows maxLength minus the current text length,
     * so a 3-character nickname shows 5.
     */
    private int maxLength = 8;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_group_nicknames;
    }

    @Override
    public void initView() {
        titleView = get(R.id.titleView);
        tvContactBackground = get(R.id.tvContactBackground);
        editName = get(R.id.editName);
        editSurname = get(R.id.editSurname);
        tvNameNumber = get(R.id.tvNameNumber);
        tvSurnameNumber = get(R.id.tvSurnameNumber);
    }

    @Override
    public void initData() {
        // Every value comes from the launching intent; a missing extra stays null, so the empty
        // checks below leave that field blank and its counter untouched.
        groupID = getIntent().getStringExtra("group_id");
        groupAvatar = getIntent().getStringExtra("group_avatar");
        thatSurName = getIntent().getStringExtra("surName");
        thatNickName = getIntent().getStringExtra("nickName");
        memberId = getIntent().getStringExtra("member_id");
        Log.e("xy", "groupID=" + groupID + "<-->memberId=" + memberId);
        if (!TextUtils.isEmpty(thatNickName)) {
            editName.setText(thatNickName);
            // Puts the cursor after the prefilled text so typing continues at the end.
            editName.setSelection(thatNickName.length());
            tvNameNumber.setText(String.valueOf(maxLength - thatNickName.length()));
        }
        if (!TextUtils.isEmpty(thatSurName)) {
            editSurname.setText(thatSurName);
            editSurname.setSelection(thatSurName.length());
            tvSurnameNumber.setText(String.valueOf(maxLength - thatSurName.length()));
            // A prefilled surname turns the action to the active color on its own, even when no
            // nickname was passed in.
            titleView.setRightTxColor(mContext.getResources().getColor(R.color.tx_color));
        }
        /**
         * 设置头像
         */
        LoginBean.DataBean userInfo = LoginBean.getUserInfo();
        // The logged-in user's avatar is used when user info is available; otherwise the group
        // avatar extra is used, together with the passed names.
        if (userInfo != null) {
            tvContactBackground.setRes(mContext, userInfo.getAvatar(), thatNickName, thatSurName);
        } else {
            tvContactBackground.setRes(mContext, groupAvatar, thatNickName, thatSurName);
        }
        /**名字*/
        EditTextHelper editTextHelper = new EditTextHelper(mContext);
        // Non-empty name text marks the action active, keeps a copy in thatName and updates the
        // counter; clearing it greys the action and resets the counter to the full 8.
        editTextHelper.editInputLengthListener(editName, (s, isRealLength) -> {
            if (!TextUtils.isEmpty(s)) {
                titleView.setRightTxColor(mContext.getResources().getColor(R.color.tx_color));
                thatName = s;
                tvNameNumber.setText(String.valueOf(maxLength - editName.getText().toString().length()));
            } else {
                titleView.setRightTxColor(mContext.getResources().getColor(R.color.color_d5d5d5));
                tvNameNumber.setText(String.valueOf(maxLength));
            }
        });

        /**姓氏*/
        editTextHelper.editInputLengthListener(editSurname, (s, isRealLength) -> {
            if (!TextUtils.isEmpty(s)) {
                thatSurname = s;
                // A surname change only makes the action active when the name field also has text,
                // matching the rule that a name is required to submit.
                titleView.setRightTxColor(mContext.getResources().getColor(TextUtils.isEmpty(editName.getText()) ? R.color.color_d5d5d5 : R.color.tx_color));
                tvSurnameNumber.setText(String.valueOf(maxLength - editSurname.getText().toString().length()));
            } else {
                // Clearing the surname resets its counter but leaves the action color as the name
                // field set it.
                tvSurnameNumber.setText(String.valueOf(maxLength));
            }
        });

        // Both fields are re-read and trimmed here instead of using the listeners' copies, so a
        // name of only spaces counts as empty and is rejected with a toast.
        titleView.setRightTextViewClick(view -> {
            thatSurname = editSurname.getText().toString().trim();
            thatName = editName.getText().toString().trim();
            if (TextUtils.isEmpty(thatName)) {
                ToastUtils.showToast(mContext.getString(R.string.Name_cannot_be_empty));
                return;
            }
            editMyGroupNickName();
        });
    }


    /**
     * 修改我的昵称
     */
    private void editMyGroupNickName() {
        // The keyboard is hidden and a loading dialog shown before the request; both callbacks
        // dismiss the dialog.
        RxKeyboardTool.hideSoftInput(this);
        this.showLoadDialog("");
        Map<String, String> MyGroupNickParam = new HashMap<>();
        // The "method" entry carries the API route; the whole map goes out as one JSON object.
        MyGroupNickParam.put("method", "api/group_member/nickname");
        MyGroupNickParam.put("group_id", groupID);
        MyGroupNickParam.put("member_id", "");
        MyGroupNickParam.put("nick", thatName);
        MyGroupNickParam.put("surname", thatSurname);
        String MyGroupNickParamJson = new Gson().toJson(MyGroupNickParam);
        ChatRequest.requestResultIsObject(this, MyGroupNickParamJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadDialog();
                // Success closes the screen without passing any result back.
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoadDialog();
                // On failure the screen stays open and shows the server's message, so the user can
                // retry.
                ToastUtils.showToast(msg);
            }
        });

    }

}
