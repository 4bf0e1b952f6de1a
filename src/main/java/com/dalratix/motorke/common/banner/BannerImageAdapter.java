/*
 * Binds each BannerList's image into the banner library's image holder with Glide, and chooses the
 * look by imageType.
 */
package com.dalratix.motorke.common.banner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dalratix.motorke.common.model.BannerList;
import com.dalratix.motorke.common.utils.SizeUtils;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages from BannerList images. imageType 1: plain centre-cropped image; 2: with 8dp
 * rounded corners.
 */
public class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<BannerList> {

    private final int imageType;

    public BannerImageAdapter(List<BannerList> bannerLists, int imageType) {
        super(bannerLists);
        this.imageType = imageType;
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerList data, int position, int size) {
        // Without an explicit transform, Glide follows the ImageView's scale type, so this line
        // gives the plain path its centre crop.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (imageType == 2) {
            // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
            // frame. Any imageType other than 2 takes the plain path.
            Glide.with(holder.imageView).load(data.getImage())
                    .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(8))).into(holder.imageView);
        } else {
            Glide.with(holder.imageView).load(data.getImage()).into(holder.imageView);
        }
    }
}
