package com.dalratix.library_chat.common.listener;

/**
 * Delivers the search content together with the type of search.
 */
public interface OnSearchContactResultListener {

    /**
     * @param content 搜索结果
     * @param type 搜索类型
     */
    void onSearchContactMessage(String content, int type);
}
