/*
 * Lets the user search for other users by typed text, showing one of several panels below the
 * search box: a scan panel when the box is empty, a result list, or an empty notice. Each text
 * change first hides all panels through cleanState, then shows the one that fits the new text.
 * Texts longer than four characters query ChatRequest.getUserInfos and fill the dataBeanList that
 * SearchFriendAdapter displays. Replies whose query no longer matches the field are dropped, so
 * only the latest text decides what is shown. Cancel hides the keyboard and closes the screen; the
 * scan entry asks for camera and storage permissions.
 */
package com.dalratix.library_chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsavan.library_chat.R;
import com.galsavan.library_chat.R2;
import com.gyf.immersionbar.ImmersionBar;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.adapter.SearchFriendAdapter;
import com.dalratix.library_chat.common.net.bean.LoginBean;
import com.dalratix.library_chat.common.net.bean.UserInfoBean;
import com.dalratix.library_chat.common.net.http.ChatRequest;
import com.dalratix.library_chat.common.view.ClearEditText;
import com.dalratix.library_chat.common.view.ImageTextView;
import com.dalratix.library_http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索好友
 */
public class SearchFriendActivity extends BaseLibActivity {

    /**
     * ButterKnife binds views by R2 ids because library-module R ids are not compile-time
     * constants; the click handler compares R.id values at runtime.
     */
    @BindView(R2.id.mPhoto)
    ImageTextView mPhoto;
    @BindView(R2.id.mName)
    TextView mName;
    @BindView(R2.id.mMine)
    RelativeLayout mMine;
    @BindView(R2.id.mRecycle)
    RecyclerView mRecycle;
    @BindView(R2.id.mEmpty)
    LinearLayout mEmpty;
    @BindView(R2.id.mClearEdit)
    ClearEditText mClearEdit;
    @BindView(R2.id.mLlScan)
    LinearLayout mLlScan;
    @BindView(R2.id.mLlResult)
    LinearLayout mLlResult;

    private LoginBean.DataBean dataBean;
    private LinearLayoutManager mLayoutManager;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<UserInfoBean.DataBean> dataBeanList = new ArrayList<>();
    private SearchFriendAdapter searchFriendAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void initView() {
        dataBean = LoginBean.getUserInfo();
        // All panels start hidden, then exactly one is shown by the text check below.
        cleanState();
        if (TextUtils.isEmpty(mClearEdit.getText().toString())) {
            mLlScan.setVisibility(View.VISIBLE);
        } else {
            mLlResult.setVisibility(View.VISIBLE);
        }
        //创建默认的线性LayoutManager
        mLayoutManager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(mLayoutManager);
        searchFriendAdapter = new SearchFriendAdapter(this, dataBeanList);
        mRecycle.setAdapter(searchFriendAdapter);
        searchFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(com.dalratix.baselibrary.R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0f)
                .init();
    }

    @Override
    public void initData() {
        mClearEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cleanState();
                // Only texts of five or more characters reach the server; for example, "abcd"
                // shows the empty notice and "abcde" sends a request. Each further keystroke past
                // that sends another request.
                if (s.length() > 4) {
                    // Captured per request so the callbacks can tell whether the field changed in
                    // the meantime.
                    final String query = mClearEdit.getText().toString();
                    ChatRequest.getUserInfos(SearchFriendActivity.this, query, "", new HttpCallBack<List<UserInfoBean.DataBean>>() {
                        @Override
                        public void onSuccess(List<UserInfoBean.DataBean> data) {
                            // If the user typed "abcdef" after "abcde", the reply for "abcde" is
                            // dropped here, so the view never falls back to stale results.
                            if (!query.equals(mClearEdit.getText().toString())) {
                                return;
                            }
                            // A non-empty list shows the result panel, otherwise the empty notice;
                            // the list below is refilled in both cases.
                            if (!data.isEmpty()) {
                                mLlResult.setVisibility(View.VISIBLE);
                            } else {
                                mEmpty.setVisibility(View.VISIBLE);
                            }
                            // Cleared and refilled in place rather than replaced, because the
                            // adapter keeps a reference to dataBeanList.
                            dataBeanList.clear();
                            for (UserInfoBean.DataBean dataBean : data) {
                                dataBeanList.add(dataBean);
                            }

                            searchFriendAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(int errCode, String errorMsg) {
                            if (!query.equals(mClearEdit.getText().toString())) {
                                return;
                            }
                            // On failure the old results are cleared too, so no earlier entries
                            // remain in the adapter.
                            dataBeanList.clear();
                            searchFriendAdapter.notifyDataSetChanged();
                            mEmpty.setVisibility(View.VISIBLE);

                        }

                    });

                } else {
                    // An empty field returns to the scan panel; one to four characters show the
                    // empty notice without a request.
                    if (TextUtils.isEmpty(s)) {
                        mLlScan.setVisibility(View.VISIBLE);

                    } else {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * One handler serves the cancel, QR and scan entries; the ids compared inside must match those
     * in the annotation.
     */
    @OnClick({R2.id.tvCancel, R2.id.rl_qr, R2.id.rl_scan})
    @SuppressLint("WrongConstant")
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.tvCancel) {
            // Hides the keyboard before finishing so it does not stay open over the previous
            // screen.
            RxKeyboardTool.hideSoftInput(this);
            finish();
        } else if (id == R.id.rl_qr) {
            //点击二维码
        } else if (id == R.id.rl_scan) {
            // Asks for camera and storage at runtime; on denial the user is sent to the system
            // settings screen.
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            RxToast.normal(mContext.getResources().getString(R.string.toast_pression));
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            mContext.startActivity(intent);
                        }
                    })
                    .start();

        }

    }

    /**
     * Hides all four panels; callers then show the one that fits.
     */
    private void cleanState() {
        mLlScan.setVisibility(View.GONE);
        mLlResult.setVisibility(View.GONE);
        mMine.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
    }


}
