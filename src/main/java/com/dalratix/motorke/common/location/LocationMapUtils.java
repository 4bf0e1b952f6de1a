/*
 * Wraps an AMap location client to get a single position fix and pass it to a listener supplied by
 * the caller. The constructor only stores the context and listener. initOnLocationMap then builds
 * the client, applies the options from getDefaultOption, registers the listener and starts
 * locating. stopLocation and destroyLocation act only while a client exists, and destroyLocation
 * releases it so that a later init builds a new one.
 */
package com.dalratix.motorke.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationMapUtils {
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    private Context mContext;

    private AMapLocationListener aMapLocationListener;

    public LocationMapUtils(Context context, AMapLocationListener aMapLocationListener) {
        this.mContext = context;
        this.aMapLocationListener = aMapLocationListener;
    }

    /**
     * 初始化定位相应的方法
     */
    public void initOnLocationMap() {
        // Call destroyLocation before calling this again, because the field is simply replaced by
        // a new client.
        locationClient = new AMapLocationClient(mContext);
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // The listener has to be registered before startLocation so that the first result reaches
        // it.
        locationClient.setLocationListener(aMapLocationListener);
        startLocation();
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        if (null != locationClient) {
            locationClient.startLocation();//启动定位
        }
    }


    /**
     * 获取默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false); // 可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000); // 可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(3000); // 可选，设置定位间隔。默认为3秒
        mOption.setNeedAddress(true); // 可选，设置是否返回逆地理地址信息。默认是true
        // With single-shot mode on, the 3000 ms interval does not produce repeated fixes.
        mOption.setOnceLocation(true); // 可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(true); // 可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is static, so it sets the protocol for every option object, not only
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false); // 可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); // 可选，设置是否使用缓存定位，默认为true
        return mOption;
    }


    /**
     * 停止定位
     */
    public void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }


    /**
     * 销毁定位
     */
    public void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Clearing both fields turns later stop and destroy calls into no-ops and lets
            // initOnLocationMap rebuild from scratch.
            locationClient = null;
            locationOption = null;
        }
    }

}
