/*
 * Edits the user's nickname. The field is pre-filled from the cached UserInfo and a live "n/10"
 * count follows each edit. On save, the non-empty text goes to the user-info edit endpoint along
 * with the location, when one is known. On success the returned UserInfo replaces the cache and
 * the screen closes; on failure the error message is shown and the screen stays open.
 */
package com.dalratix.motorke.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vondear.rxtool.view.RxToast;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.location.LocationInfo;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.utils.EditTextWatchListener;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 昵称修改
 */
public class ChangeNikeNameActivity extends BaseLibActivity {


    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.length)
    TextView mLength;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.close)
    ImageView mClose;


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_nike_name;
    }

    @Override
    public void initView() {
        // This needs cached user info when the screen opens; a null from getUserInfo would throw
        // here.
        mName.setText(UserInfo.getUserInfo().getNickname());
        // Puts the cursor after the existing text.
        mName.setSelection(mName.getText().length());
        // The count is the current length over 10, so "Rider" shows "5/10"; this code does not
        // enforce the 10.
        mLength.setText(mName.getText().length() + "/10");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        mName.addTextChangedListener(new EditTextWatchListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the clear done by the close button.
                mLength.setText(s.length() + "/10");
            }
        });
    }

    @OnClick({R.id.close, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Close clears the field instead of leaving the screen.
                mName.setText("");
                break;
            case R.id.save:
                // Only an empty field is rejected; text made of spaces is sent as it is.
                if (TextUtils.isEmpty(mName.getText().toString())) {
                    RxToast.normal("请填写昵称");
                    return;
                }
                changeUserDataMessage("nickname", mName.getText().toString());
                break;
        }
    }

    /**
     * 更新用户数据
     */
    private void changeUserDataMessage(String key, String value) {
        // The request body names the endpoint, the changed field, and the location as
        // "longitude,latitude" when known.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("method", "api/ucenter/edit_info");
        paramsMap.put(key, value);
        //添加定位信息
        LocationInfo userLocal = LocationInfo.getLocationInfo();
        if (userLocal != null) {
            String gpsValue = userLocal.getLongitude() + "," + userLocal.getLatitude();
            paramsMap.put("gps", gpsValue);
        }
        String param = GsonUtils.toJson(paramsMap);
        GsonUtils.LogTag(param);
        showLoadDialog();
        HttpRequest.loadUserInfoMessage(this, UserInfo.getUserToken(), param, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userinfo) {
                dismissLoadDialog();
                // A null result closes the dialog but leaves the screen open with no message.
                if (userinfo == null) {
                    return;
                }
                UserInfo.setUserInfo(userinfo);
                RxToast.normal("修改信息成功");
                // The screen closes only after the cache holds the new nickname.
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }
}
