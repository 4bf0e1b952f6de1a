/*
 * Callback that receives the int type chosen when opening VIP.
 */
package com.dalratix.motorke.mine.callback;

/**
 * 描述: 开通vip类型回调接口
 */
public interface OnOpenVipClickListener {

    void onClickOpenVip(int openVipType);
}
