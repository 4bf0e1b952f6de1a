// Stands in for AMap's AMapLocationClient (com.amap.api.location). There is no device fix here: each
// startLocation answers, on the main thread, with the place in the settings "motorke.location.lat",
// "motorke.location.lng", "motorke.location.province", "motorke.location.city" and "motorke.location.address",
// or with an error code when they are not set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(() -> {
            if (listener != null) listener.onLocationChanged(locate());
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        String lat = System.getProperty("motorke.location.lat");
        String lng = System.getProperty("motorke.location.lng");
        if (lat == null || lng == null) {
            location.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            location.errorInfo = "no location set";
            return location;
        }
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        location.province = System.getProperty("motorke.location.province", "");
        location.city = System.getProperty("motorke.location.city", "");
        location.address = System.getProperty("motorke.location.address", "");
        return location;
    }
}
