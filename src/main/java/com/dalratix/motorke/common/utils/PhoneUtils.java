package com.dalratix.motorke.common.utils;

public class PhoneUtils {

    /**
     * An 11-digit mainland mobile number; otherwise false, with a toast when showToast is set.
     */
    public static boolean checkPhone(String phone, boolean showToast) {
        boolean valid = phone != null && phone.matches("1[3-9]\\d{9}");
        if (!valid && showToast) ToastUtils.showLong("请输入正确的手机号");
        return valid;
    }

    /**
     * The number with its middle four digits hidden, e.g. 138****5678.
     */
    public static String mobilNumber(String phone) {
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
