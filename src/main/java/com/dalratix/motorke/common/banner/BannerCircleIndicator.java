package com.dalratix.motorke.common.banner;

import android.content.Context;

import com.youth.banner.indicator.CircleIndicator;

/**
 * Dot indicator of the list banners.
 */
public class BannerCircleIndicator extends CircleIndicator {

    public BannerCircleIndicator(Context context) {
        super(context);
    }
}
