/*
 * Static helpers that give a youth Banner a BannerImageAdapter and a 5 second loop time before
 * starting it. showDynamicDetailsBanner wraps plain image URLs in BannerList items. With more than
 * one image it adds a RoundNumIndicator and fills a caller-supplied LinearLayout with one dot view
 * per image; with a single image it hides that layout. A click on a page opens a picture preview.
 * The other two helpers take ready BannerList data with an image type: showBannerData adds a
 * BannerCircleIndicator, and showEquipmentBanner adds no indicator.
 */
package com.dalratix.motorke.common.banner;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;
import com.dalratix.motorke.R;
import com.dalratix.motorke.common.model.BannerList;
import com.dalratix.motorke.common.pictureSelect.PictureSelectorUtils;
import com.dalratix.motorke.common.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerViewHelper {

    public static void showDynamicDetailsBanner(Context mContext, Banner detailsBanner, LinearLayout LLIndicatorLayout, List<String> bannerImage) {
        // Null or empty input returns before the indicator layout is cleared, so dots from an
        // earlier call stay in place.
        if (bannerImage == null || bannerImage.isEmpty()) return;
        List<BannerList> bannerLists = new ArrayList<>();
        if (!bannerLists.isEmpty()) bannerLists.clear();
        // Clears dots from a previous call so that repeated calls do not stack extra dots.
        LLIndicatorLayout.removeAllViews();
        for (int i = 0; i < bannerImage.size(); i++) {
            bannerLists.add(new BannerList(bannerImage.get(i)));
        }
        if (bannerLists.size() > 1) {
            LLIndicatorLayout.setVisibility(View.VISIBLE);
            // The image type is fixed at 1 here, while the other helpers take it as a parameter.
            // The margins give 16dp offsets on the right and bottom.
            detailsBanner.setAdapter(new BannerImageAdapter(bannerLists, 1))
                    .setLoopTime(5000L)
                    .setIndicator(new RoundNumIndicator(mContext))
                    .setIndicatorGravity(2)
                    .setIndicatorMargins(new IndicatorConfig.Margins(
                            0, 0, BannerUtils.dp2px(16f), BannerUtils.dp2px(16f)))
                    .start();
            for (int i = 0; i < bannerLists.size(); i++) {
                ImageView point = new ImageView(mContext);
                point.setImageResource(R.drawable.select_banner_indicator_bg);
                // 6dp yields a 12dp by 6dp dot with a 3dp gap to its right.
                int margin = SizeUtils.dp2px(6f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin * 2, margin);
                params.gravity = Gravity.CENTER;
                params.rightMargin = margin / 2;
                point.setLayoutParams(params);
                // Only the first dot starts enabled, matching the first page shown.
                if (i == 0) {
                    point.setEnabled(true);
                } else {
                    point.setEnabled(false);
                }
                LLIndicatorLayout.addView(point);
            }
        } else {
            // With a single image, no indicator is set and the dot row is hidden, but the loop
            // time is still configured.
            detailsBanner.setAdapter(new BannerImageAdapter(bannerLists, 1))
                    .setLoopTime(5000L)
                    .start();
            LLIndicatorLayout.setVisibility(View.GONE);
        }

        // The preview gets the clicked position and the original URL list, not the BannerList
        // wrappers; the cast requires mContext to be an Activity.
        detailsBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                //图片预览
                PictureSelectorUtils.previewPicture((Activity) mContext, position, bannerImage);
            }
        });
    }

    /**
     * 带圆点指示器的 banner
     */
    public static void showBannerData(Context mContext, Banner banner, int imageType, List<BannerList> bannerLists) {
        // A null banner returns silently; the list goes to the adapter unchecked.
        if (banner == null) return;
        banner.setAdapter(new BannerImageAdapter(bannerLists, imageType))
                .setLoopTime(5000L)
                .setIndicator(new BannerCircleIndicator(mContext))
                .start();
    }

    public static void showEquipmentBanner(Banner detailsBanner, int imageType, List<BannerList> bannerLists) {
        // Same setup as showBannerData, but without an indicator.
        if (detailsBanner == null) return;
        detailsBanner.setAdapter(new BannerImageAdapter(bannerLists, imageType))
                .setLoopTime(5000L)
                .start();
    }
}
