package com.dalratix.motorke.common.callback;

/**
 *  <p>
 *    @desc : 提示信息弹框监听器
 *  </p>
 */
public interface CenteringTipDialogClickListener {
    /**
     *  确定
     */
    void onDetermineClick();

    /**
     *  取消
     */
    void onCancelClick();
}
