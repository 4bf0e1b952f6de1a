/*
 * Callbacks through which a settings dialog reports a password or phone-number choice.
 */
package com.dalratix.motorke.mine.callback;

public interface OnChangePhoneListener {


    /**
     * 修改密码回调
     */
    void onChangePassword(int passwordStatus);


    /**
     * 修改手机号回调
     */
    void onChangePhoneNumber();
}
