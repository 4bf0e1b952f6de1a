/*
 * Start-up screen that asks for location permission, starts positioning, and routes to login or
 * the main screen depending on whether a user token is stored. initData creates LocationMapUtils
 * with this activity as listener. getLocalPermission then requests location permission, or skips
 * the request on older SDKs; both success paths start positioning and call jumpToActivityByToken.
 * Fixes arrive in onLocationChanged, which copies them into LocationInfo, and onDestroy stops and
 * destroys the locator.
 */
package com.dalratix.motorke.common.activity;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dalratix.baselibrary.base.BaseLibActivity;
import com.dalratix.baselibrary.utils.ActivityManager;
import com.dalratix.baselibrary.utils.SPUtils;
import com.dalratix.library_chat.ChatConfig;
import com.dalratix.library_datebase.Database;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.location.LocationInfo;
import com.dalratix.motorke.common.location.LocationMapUtils;
import com.dalratix.motorke.common.model.UserInfo;
import com.dalratix.motorke.common.permission.AndPermissionListener;
import com.dalratix.motorke.common.permission.AndPermissionUtils;
import com.dalratix.motorke.common.utils.ToastUtils;

import java.util.List;

/**
 * <pre>
 *     desc  : 启动页面
 * </pre>
 */
public class SplashActivity extends BaseLibActivity implements AMapLocationListener {

    private Handler mHandler = new Handler();
    /**
     * Created in initData; onDestroy uses it, so it needs initData to have run first.
     */
    private LocationMapUtils locationMapUtils ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Must exist before getLocalPermission, whose callbacks call initOnLocationMap on it.
        locationMapUtils = new LocationMapUtils(mContext,this);

        getLocalPermission();
    }

    /**
     * 根据 Token 来跳转到下个页面
     */
    private void jumpToActivityByToken() {
        boolean isGoMain = (boolean) SPUtils.get("main", false);
        String token = UserInfo.getUserToken();
        // An empty or missing token sends the user to LoginActivity and restores no session.
        if (TextUtils.isEmpty(token)) {
            startActivity(LoginActivity.class);
        } else {
            // Restores the stored session the same way password login does: the database user
            // first, then the chat tokens, with user_id as text.
            Database.getInstance().setUser(UserInfo.getUserInfo().getUser_id() + "");
            ChatConfig.getChatConfig().setTokenId(UserInfo.getUserInfo().getIm_token(),
                    UserInfo.getUserInfo().getJava_token(),
                    UserInfo.getUserInfo().getUser_id() + "");
            startActivity(MainActivity.class);
        }
        // Called on both branches, after the target activity is started.
        ActivityManager.getAppInstance().finishActivity();
    }

    private void getLocalPermission() {
        // The runtime request only happens on SDK 23 and above; below that location and the jump
        // start directly.
        if (Build.VERSION.SDK_INT >= 23){
            AndPermissionUtils.requestPermission(mContext, new AndPermissionListener() {
                @Override
                public void PermissionSuccess(List<String> permissionsList) {
                    locationMapUtils.initOnLocationMap();
                    jumpToActivityByToken();
                }

                @Override
                public void PermissionFailure(List<String> permissionsList) {
                    // On refusal only a toast is shown; neither positioning nor the jump runs, so
                    // the user stays on this screen.
                    ToastUtils.showLong("权限未开启");
                }
            },Manifest.permission.ACCESS_FINE_LOCATION ,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            locationMapUtils.initOnLocationMap();
            jumpToActivityByToken();
        }

    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null){
            // Error code 0 is the success case; only then is a new LocationInfo built and stored.
            if (aMapLocation.getErrorCode() == 0){
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.setLatitude(aMapLocation.getLatitude());
                locationInfo.setLongitude(aMapLocation.getLongitude());
                locationInfo.setProvince(aMapLocation.getProvince());
                locationInfo.setCity(aMapLocation.getCity());
                locationInfo.setDistrict(aMapLocation.getDistrict());
                locationInfo.setAddress(aMapLocation.getAddress());
                // Stored through LocationInfo.setLocationInfo, which is where the log line below
                // reads it back from.
                LocationInfo.setLocationInfo(locationInfo);
                Log.e("xy","当前位置："+LocationInfo.getLocationInfo().getAddress());
            }else {
                // Failures are only logged with their code and info; any location stored earlier
                // stays in place.
                Log.e("xy","定位失败："+aMapLocation.getErrorCode()+aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stop comes before destroy, and both run before super.onDestroy.
        locationMapUtils.stopLocation();
        locationMapUtils.destroyLocation();
        super.onDestroy();
    }
}
