package com.dalratix.motorke.home.callback;

/**
 * 功能描述：发送评论和回复回调
 */
public interface OnSendMessageListener {

    /**
     * 发送信息
     */
    void onSendMessage(String message);

}
