// Stands in for JVerification (cn.jiguang.verifysdk), the one-click sign-in with the device's own
// number. The number comes from the setting "motorke.device.number"; the login token names it.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    public static boolean isInitSuccess() {
        return true;
    }

    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
    }

    public static void loginAuth(Context context, VerifyListener listener) {
        String number = System.getProperty("motorke.device.number");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (number == null || number.isEmpty()) {
                listener.onResult(6001, "no number for this device", "");
            } else {
                listener.onResult(6000, "number:" + number, "");
            }
        });
    }
}
