/*
 * Lets the user choose whether group members are shown online or offline, then saves the choice.
 * The launching intent supplies the group id and the current state, and initData marks the
 * matching option. Tapping an option changes only the local state and tick mark. The title bar's
 * right-hand action sends the setOnline request with the current state and closes the screen once
 * the request succeeds.
 */
package com.dalratix.library_chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galsavan.library_chat.R;
import com.google.gson.Gson;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ToastUtils;
import com.dalratix.baselibrary.view.TitleView;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class SettingUpOnLineStateActivity extends BaseLibActivity implements View.OnClickListener {

    private TitleView titleView;

    private ImageView ivOnLine, ivOffLine;

    private String groupID;

    /**
     * Holds "1" for online and "0" for offline after a tap; before any tap it keeps whatever value
     * the intent carried.
     */
    private String onlineState;

    public static void start(Context context, String groupId, String onlineState) {
        Intent intent = new Intent(context, SettingUpOnLineStateActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("online_state", onlineState);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_up_on_line_state;
    }

    @Override
    public void initView() {
        get(R.id.rlOnLineLayout).setOnClickListener(this);
        get(R.id.rlOffLineLayout).setOnClickListener(this);
        titleView = get(R.id.titleView);
        ivOnLine = (ImageView) get(R.id.ivOnLine);
        ivOffLine = (ImageView) get(R.id.ivOffLine);

    }

    @Override
    public void initData() {
        groupID = getIntent().getStringExtra("group_id");
        onlineState = getIntent().getStringExtra("online_state");
        // Only the exact string "1" ticks online; any other value, including a missing extra,
        // ticks offline.
        if (TextUtils.equals("1", onlineState)) {
            clearStatus();
            ivOnLine.setVisibility(View.VISIBLE);
        } else {
            clearStatus();
            ivOffLine.setVisibility(View.VISIBLE);
        }
        // Nothing is saved until this title action is tapped; leaving another way discards the
        // selection.
        titleView.setRightTextViewClick(v -> setOnLineStatus());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each option hides both ticks, shows its own tick and records its state string locally.
        if (viewId == R.id.rlOnLineLayout) {
            clearStatus();
            ivOnLine.setVisibility(View.VISIBLE);
            onlineState = "1";
        } else if (viewId == R.id.rlOffLineLayout) {
            clearStatus();
            ivOffLine.setVisibility(View.VISIBLE);
            onlineState = "0";
        }
    }

    /**
     * 将所有选项设置为非选中状态
     */
    private void clearStatus() {
        ivOnLine.setVisibility(View.GONE);
        ivOffLine.setVisibility(View.GONE);
    }

    /**
     * 设置群成员在线状态
     */
    private void setOnLineStatus() {
        showLoadDialog("");
        Map<String, String> settingGroupParam = new HashMap<>();
        settingGroupParam.put("method", "api/group_member/setOnline");
        settingGroupParam.put("group_id", groupID);
        // Sends the group id and the state string as JSON through requestResultIsObject.
        settingGroupParam.put("online_state", onlineState);
        String settingGroupParamJson = new Gson().toJson(settingGroupParam);
        ChatRequest.requestResultIsObject(this, settingGroupParamJson, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                // The screen closes only on success; on failure the toast appears and the user can
                // retry.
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
