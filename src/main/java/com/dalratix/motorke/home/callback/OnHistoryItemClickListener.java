package com.dalratix.motorke.home.callback;

/**
 * 功能描述：历史记录的点击事件
 */
public interface OnHistoryItemClickListener {

    /**
     * 点击历史记录
     *
     * @param keyword 关键词
     */
    void onItemClick(String keyword);
}
