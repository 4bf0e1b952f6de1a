/*
 * Shows a people-finding screen with a horizontal row of recommended users and a set of entry
 * tiles. The tiles open search, the user's QR code, scanning, nearby friends and several
 * SameModelActivity lists. initData builds the adapter over userInfoList and starts
 * getRecommendUserList, whose result replaces the adapter's data. initListener attaches the item
 * handlers to that adapter, so it depends on initData having run first. Tapping a user opens their
 * home page, while tapping a child view toggles following through addFollowSelectedFriends. The
 * scan and nearby entries open only after the camera or location permission request succeeds.
 */
package com.dalratix.motorke.home.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalratix.library_chat.activity.ScanQRCodeActivity;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.base.BaseFragment;
import com.dalratix.motorke.common.http.HttpCallBack;
import com.dalratix.motorke.common.http.HttpRequest;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.permission.AndPermissionListener;
import com.dalratix.motorke.common.permission.AndPermissionUtils;
import com.dalratix.motorke.common.utils.GsonUtils;
import com.dalratix.motorke.common.utils.ToastUtils;
import com.dalratix.motorke.home.activity.NearbyFriendActivity;
import com.dalratix.motorke.home.activity.SameModelActivity;
import com.dalratix.motorke.home.activity.SearchGroupActivity;
import com.dalratix.motorke.home.adapter.AttentionHorizontalListAdapter;
import com.dalratix.motorke.mine.activity.QrCodeActivity;
import com.dalratix.motorke.mine.activity.UserHomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于找人
 */
public class FindSomeoneFragment extends BaseFragment {

    @BindView(R.id.recommendUserView)
    RecyclerView recommendUserView;
    /**
     * setNewData later hands the fetched list to the adapter, so after loading, this field may no
     * longer be the adapter's list; the handlers read users through getData().
     */
    AttentionHorizontalListAdapter attentionHorizontalListAdapter;
    List<UserInfo> userInfoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.include_find_someone_fragment;
    }

    @Override
    public void initView() {
        recommendUserView.setFocusable(false);
    }

    @Override
    public void initData() {
        attentionHorizontalListAdapter = new AttentionHorizontalListAdapter(userInfoList, 2);
        // Horizontal linear layout, so the recommended users scroll sideways in one row.
        recommendUserView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recommendUserView.setAdapter(attentionHorizontalListAdapter);
        getRecommendUserList();
    }

    @Override
    public void initListener() {
        super.initListener();
        attentionHorizontalListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The user's id is sent as a string under the key "id".
            bundle.putString("id", attentionHorizontalListAdapter.getData().get(position).getId() + "");
            startActivity(UserHomePageActivity.class, bundle);
        });
        // Any child-view click in a user item toggles following; the handler does not check which
        // child was tapped.
        attentionHorizontalListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            addFollowSelectedFriends(attentionHorizontalListAdapter.getData().get(position));
        });
    }

    @OnClick({R.id.rlScanLayout, R.id.llSearchLayout, R.id.tvMyQRCode, R.id.rlPlayGamesLayout, R.id.rlSameModelLayout, R.id.tvSeeMore, R.id.rlNearbyLayout, R.id.rlMediaNumberLayout})
    public void onViewClicked(View view) {
        // A new Bundle is made for every click, but only the QR code and search cases fill it and
        // pass it on.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rlMediaNumberLayout: //自媒体号
                // Each of the four list entries passes its own fixed integer to
                // SameModelActivity.start.
                SameModelActivity.start(mActivity, 3);
                break;
            case R.id.tvSeeMore: //同城同款-查看更多
                SameModelActivity.start(mActivity, 4);
                break;
            case R.id.rlSameModelLayout: //同城同款
                SameModelActivity.start(mActivity, 1);
                break;
            case R.id.rlPlayGamesLayout: //游戏玩伴
                SameModelActivity.start(mActivity, 2);
                break;
            case R.id.tvMyQRCode: //我的二维码
                // QrCodeActivity receives the current user's id as a string, type 1, the avatar
                // and the nickname.
                bundle.putString("id", UserInfo.getUserInfo().getId() + "");
                bundle.putInt("type", 1);
                bundle.putString("images", UserInfo.getUserInfo().getAvatar());
                bundle.putString("name", UserInfo.getUserInfo().getNickname());
                startActivity(QrCodeActivity.class, bundle);
                break;
            case R.id.rlScanLayout: //扫一扫
                // The scanner opens only after camera permission is granted; a denial shows a
                // toast instead.
                AndPermissionUtils.requestPermission(mActivity, new AndPermissionListener() {
                    @Override
                    public void PermissionSuccess(List<String> permissions) {
                        startActivity(ScanQRCodeActivity.class);
                    }

                    @Override
                    public void PermissionFailure(List<String> permissions) {
                        ToastUtils.showLong("权限未开启");
                    }
                }, Manifest.permission.CAMERA);
                break;
            case R.id.llSearchLayout: //搜索框
                // The search screen is opened with type 0.
                bundle.putInt("type", 0);
                startActivity(SearchGroupActivity.class, bundle);
                break;
            case R.id.rlNearbyLayout: //附近的朋友
                getLocalPermission();
                break;
            default: {

            }
        }
    }


    private void getLocalPermission() {
        // Runtime permissions exist from API 23 onward. Older devices go straight to
        // NearbyFriendActivity, while newer ones open it only after the location permission
        // request succeeds.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermissionUtils.requestPermission(mActivity, new AndPermissionListener() {
                @Override
                public void PermissionSuccess(List<String> permissions) {
                    startActivity(NearbyFriendActivity.class);
                }

                @Override
                public void PermissionFailure(List<String> permissions) {
                    ToastUtils.showLong("权限未开启");
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            startActivity(NearbyFriendActivity.class);
        }
    }

    /**
     * 关注或取消关注所选用户
     * uid : 被关注的用户ID
     */
    private void addFollowSelectedFriends(UserInfo userInfo) {
        Map<String, String> map = new HashMap<>();
        // The user's select flag holds the current follow state: false sends api/follow/add and
        // true sends api/follow/remove. uid carries the user id as a string.
        map.put("method", !userInfo.isSelect() ? "api/follow/add" : "api/follow/remove");
        map.put("uid", userInfo.getId() + "");
        String param = GsonUtils.toJson(map);
        // The loading dialog is dismissed in both callbacks, so every request that shows it also
        // closes it.
        showLoadDialog();
        HttpRequest.resultObjectData(this, UserInfo.getUserToken(), param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadDialog();
                // The flag flips only after the server accepts the request, so a failure leaves
                // the shown state unchanged. The row is found by indexOf on the same object and
                // redrawn on its own.
                userInfo.setSelect(!userInfo.isSelect());
                attentionHorizontalListAdapter.notifyItemChanged(attentionHorizontalListAdapter.getData().indexOf(userInfo));
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoadDialog();
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 获取推荐成员列表
     */
    private void getRecommendUserList() {
        Map<String, String> map = new HashMap<>();
        // Requests up to 20 recommended users with type "0".
        map.put("method", "api/follow/spread_mem");
        map.put("type", "0");
        map.put("size", "20");
        String param = GsonUtils.toJson(map);
        showLoadDialog();
        HttpRequest.getRecommendUserList(this, UserInfo.getUserToken(), param, new HttpCallBack<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> userInfoList) {
                dismissLoadDialog();
                // The parameter shadows the field. A null or empty result keeps the current list,
                // which is the empty initial list on first load.
                if (userInfoList == null || userInfoList.isEmpty()) {
                    return;
                }
                attentionHorizontalListAdapter.setNewData(userInfoList);
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoadDialog();
                ToastUtils.showLong(msg);
            }
        });
    }

}
