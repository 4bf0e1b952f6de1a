package com.dalratix.motorke.home.callback;

/**
 * 功能描述：评论或者回复的接口
 */
public interface OnReplyOrReportListener {

    /**
     * 点击回复
     */
    void onReplyClick();

    /**
     * 点击举报
     */
    void onReportClick();
}
