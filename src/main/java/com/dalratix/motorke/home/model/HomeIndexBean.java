/*
 * Pairs a list of BannerList entries with a list of HomeLabelList categories; both getters return
 * the stored lists.
 */
package com.dalratix.motorke.home.model;

import com.dalratix.motorke.common.model.BannerList;
import java.util.List;

public class HomeIndexBean {

    private List<BannerList> banner;
    private List<HomeLabelList> category;

    public List<BannerList> getBanner() {
        return banner;
    }

    public List<HomeLabelList> getCategory() {
        return category;
    }
}
