package com.dalratix.motorke.home.callback;

/**
 * 功能描述：选择朋友列表Item点击事件
 */
public interface OnShareItemClickListener {

    /**
     * 点击分享
     */
    void onItemShareClick(int position);

}
