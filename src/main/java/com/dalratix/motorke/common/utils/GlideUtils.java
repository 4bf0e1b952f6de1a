/*
 * Loads images into ImageViews through Glide: any model Glide accepts, or a url with one resource
 * shown while loading and on failure. The avatar call fixes that resource to the default head.
 */
package com.dalratix.motorke.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalratix.motorke.R;

public class GlideUtils {

    public static void loadObjectImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void loadUrlWithDefault(Context context, String url, int defaultRes, ImageView imageView) {
        // One resource serves as both placeholder and error, so a missing or failed url leaves it
        // showing.
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /**
     * The user's avatar, with the default head while it loads or when there is none.
     */
    public static void loadUserPhotoForLogin(Context context, String url, ImageView imageView) {
        loadUrlWithDefault(context, url, R.mipmap.user_default, imageView);
    }
}
