/*
 * Shows the find-people screen: entry tiles open other screens, and a horizontal list of
 * recommended members, requested with a size of 20, lets the user follow or unfollow each one.
 * initView creates the adapter, initData loads the recommendations into it, and initListener wires
 * the follow toggle, so initView must run before initListener and before the load callback
 * arrives. Follow state lives in each UserInfo's select flag, which addFollowSelectedFriends flips
 * only after the server accepts the change. Camera and location access are requested at runtime
 * before the scanner and nearby screens open.
 */
package com.dalratix.motorke.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.library_chat.activity.ScanQRCodeActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.permission.AndPermissionListener;
import com.dalratix.motorke.common.permission.AndPermissionUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.home.adapter.AttentionHorizontalListAdapter;
import com.dalratix.motorke.mine.activity.QrCodeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查找好友
 */

@com.alibaba.android.arouter.facade.annotation.Route(path = "/home/search_user")
public class SearchFriendsActivity extends BaseLibActivity {

    @BindView(R.id.head)
    RelativeLayout mHead;
    @BindView(R.id.scan)
    RelativeLayout mScan;
    @BindView(R.id.clearEditText)
    TextView mClearEditText;
    @BindView(R.id.rlSameModelLayout)
    RelativeLayout mRlSameModelLayout;
    @BindView(R.id.rlPlayGamesLayout)
    RelativeLayout mRlPlayGamesLayout;
    @BindView(R.id.rlNearbyLayout)
    RelativeLayout mRlNearbyLayout;
    @BindView(R.id.rlMediaNumberLayout)
    RelativeLayout mRlMediaNumberLayout;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;
    @BindView(R.id.tvMyQRCode)
    RelativeLayout mTvMyQRCode;
    @BindView(R.id.tvSeeMore)
    TextView mTvSeeMore;
    @BindView(R.id.recommendUserView)
    RecyclerView mRecommendUserView;
    /**
     * Created in initView and shared by initListener, the follow callback and the recommendation
     * callback; each of them dereferences it without a null check.
     */
    AttentionHorizontalListAdapter attentionHorizontalListAdapter;
    /**
     * Starting data for the adapter; the load callback's parameter of the same name shadows this
     * field, so responses go to the adapter through setNewData and are not stored here.
     */
    List<UserInfo> userInfoList = new ArrayList<>();

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, SearchFriendsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_someone;
    }

    @Override
    public void initView() {
        // The adapter starts on the empty list so the view can be attached before any data
        // arrives.
        attentionHorizontalListAdapter = new AttentionHorizontalListAdapter(userInfoList, 2);
        mRecommendUserView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecommendUserView.setAdapter(attentionHorizontalListAdapter);
    }

    @Override
    public void initData() {
        // 推荐会员
        getRecommendUserList();
    }

    @Override
    public void initListener() {
        super.initListener();
        attentionHorizontalListAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        // Looks the user up in the adapter's current data, so after setNewData the clicked
        // position maps to the loaded member, then sends a follow or unfollow for that member.
        attentionHorizontalListAdapter.setOnItemChildClickListener((adapter, view, position) ->
                addFollowSelectedFriends(attentionHorizontalListAdapter.getData().get(position)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the onViewClicked handler against this activity's
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.clearEditText, R.id.scan, R.id.rlSameModelLayout, R.id.rlPlayGamesLayout, R.id.rlNearbyLayout,
            R.id.rlMediaNumberLayout, R.id.tvCancel, R.id.tvSeeMore, R.id.tvMyQRCode})
    public void onViewClicked(View view) {
        // A fresh Bundle is made per click; only the QR-code and search-tile branches fill it, and
        // the other branches ignore it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tvMyQRCode: // 我的二维码
                // The id is appended to an empty string to pass it as a String, and the avatar and
                // nickname are sent along with it.
                bundle.putString("id", UserInfo.getUserInfo().getId() + "");
                bundle.putInt("type", 1);
                bundle.putString("images", UserInfo.getUserInfo().getAvatar());
                bundle.putString("name", UserInfo.getUserInfo().getNickname());
                startActivity(QrCodeActivity.class, bundle);
                break;
            case R.id.tvSeeMore: // 查看更多
                // The tiles pass distinct integers, 1 to 4, so the same screen serves four
                // entries.
                SameModelActivity.start(mContext, 4);
                break;
            case R.id.scan: // 扫一扫
                // The scanner opens only after CAMERA is granted; a denial shows a toast and keeps
                // the user on this screen.
                AndPermissionUtils.requestPermission(mContext, new AndPermissionListener() {
                    @Override
                    public void PermissionSuccess(List<String> grantedPermissions) {
                        startActivity(ScanQRCodeActivity.class);
                    }

                    @Override
                    public void PermissionFailure(List<String> deniedPermissions) {
                        ToastUtils.showLong("权限未开启");
                    }
                }, Manifest.permission.CAMERA);
                break;
            case R.id.clearEditText:
                bundle.putInt("type", 1);
                // Type 1 makes SearchGroupActivity search users by phone number or nickname.
                startActivity(SearchGroupActivity.class, bundle);
                break;
            case R.id.rlSameModelLayout: // 同型车手
                SameModelActivity.start(mContext, 1);
                break;
            case R.id.rlPlayGamesLayout: // 玩乐之友
                SameModelActivity.start(mContext, 2);
                break;
            case R.id.rlNearbyLayout: // 附近的车手
                // Runtime permission prompts exist only from API 23 (M); on older versions the
                // location permissions are granted at install, so the nearby screen opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AndPermissionUtils.requestPermission(mContext, new AndPermissionListener() {
                        @Override
                        public void PermissionSuccess(List<String> grantedPermissions) {
                            startActivity(NearbyFriendActivity.class);
                        }

                        @Override
                        public void PermissionFailure(List<String> deniedPermissions) {
                            ToastUtils.showLong("权限未开启");
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    startActivity(NearbyFriendActivity.class);
                }

                break;
            case R.id.rlMediaNumberLayout: // 自媒体号
                SameModelActivity.start(mContext, 3);
                break;

            case R.id.tvCancel: // 取消按钮
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 加好友
     */
    private void addFollowSelectedFriends(UserInfo userInfo) {
        Map<String, String> params = new HashMap<>();
        // A selected user is treated as already followed: isSelect true sends "api/follow/remove"
        // and false sends "api/follow/add"; for example a user with isSelect false gets
        // "api/follow/add" and turns true once the server replies.
        params.put("method", userInfo.isSelect() ? "api/follow/remove" : "api/follow/add");
        params.put("uid", userInfo.getId() + "");
        // The method name and uid travel as one JSON string alongside the user token.
        String param = GsonUtils.toJson(params);
        // The loading dialog is dismissed in both callbacks, so every request that returns closes
        // it.
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                // Local state changes only after success; on failure the flag stays as it was and
                // the server's message is shown.
                userInfo.setSelect(!userInfo.isSelect());
                // The whole list is redrawn because the changed user's row index is not tracked
                // here.
                attentionHorizontalListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });

    }

    /**
     * 获取推荐会员
     */
    private void getRecommendUserList() {
        Map<String, String> params = new HashMap<>();
        // Asks for recommended members with type "0" and a size of 20, both sent as strings inside
        // the JSON body.
        params.put("method", "api/follow/spread_mem");
        params.put("type", "0");
        params.put("size", "20");
        String param = GsonUtils.toJson(params);
        showLoadDialog();
        HttpRequest.getRecommendUserList(this, UserInfo.getUserToken(), param, new HttpCallBack<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> userInfoList) {
                dismissLoadDialog();
                // A null or empty result keeps whatever the adapter already holds, at first the
                // empty starting list.
                if (userInfoList == null || userInfoList.isEmpty()) return;
                attentionHorizontalListAdapter.setNewData(userInfoList);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dismissLoadDialog();
                ToastUtils.showLong(errorMsg);
            }
        });
    }


}
