package com.dalratix.motorke.common.pickerview;

/**
 * @details 条件筛选点击监听
 **/
public interface OnSelectConditionsClickListener {

    /**
     * 选择某项
     * @param selectStr 选择的值
     * @param selectIndex 选择的索引
     */
    void onConditionsSelect(String selectStr ,int selectIndex);



}
