package com.dalratix.motorke.common.pickerview;

/**
 * 描    述：选择城市的点击事件
 */
public interface OnCitySelectClickListener {

    /**
     * @param province 省 字符串
     * @param city     市 字符串
     * @param district 区 字符串
     * @param provincePosition 省 索引
     * @param cityPosition 市 索引
     * @param districtPosition 区 索引
     */
    void onSelectCityResult(String province, String city, String district, int provincePosition, int cityPosition, int districtPosition);


}
