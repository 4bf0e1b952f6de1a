package com.dalratix.motorke.home.callback;

/**
 * 功能描述：我知道了
 */
public interface OnNoticeButtonClickListener {

    /**
     * 提示弹框点击我知道了
     */
    void onClickIKnowButton();
}
