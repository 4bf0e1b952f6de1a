// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that can't run here. There is no
// Alipay app or cashier: every order is answered unpaid, with the result status of a payment the user left (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return Collections.singletonMap("resultStatus", "6001");
    }
}
