package com.dalratix.motorke.common.callback;

import android.view.View;

/**
 *  <p>
 *    @desc : 九宫图item 点击回调
 *  </p>
 */
public interface OnNineGridItemClickListener {
    /**
     *  添加图片
     */
    void onAddPictureClick();

    /**
     *  item 点击
     * @param position  当前位置
     * @param view      当前view
     */
    void onItemClick(int position, View view);
}
