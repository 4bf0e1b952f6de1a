package com.dalratix.library_chat.common.listener;

/**
 * 涉及弹出dialog的场景，取消和确定以及x
 */
public interface OnButtonStatusListener {
    /**
     * 选择确定
     */
    void onDetermineClick();

    /**
     * x或者取消
     */
    void onCancelClick();
}
