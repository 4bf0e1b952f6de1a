/*
 * Reports a clicked nine-grid image by its position and URL.
 */
package com.dalratix.motorke.common.callback;

/**
 * <p>
 * #文件描述:九宫格图片点击监听
 * </p>
 */
public interface OnNineItemClickListener {

    void onNineItemClick(int position, String url);
}
