/*
 * Thin wrappers that start a Glide request tied to the given context and load a resource id, any
 * source object Glide accepts, or a URL into an ImageView.
 */
package com.dalratix.library_chat.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * Loads a drawable resource; an animated GIF plays.
     */
    public static void loadGifDrawable(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadObjectImage(Context context, Object source, ImageView imageView) {
        Glide.with(context).load(source).into(imageView);
    }

    public static void loadUrlWithDefault(Context context, String url, int defaultRes, ImageView imageView) {
        // defaultRes serves twice: as the placeholder while the URL loads and as the image left in
        // place when the load fails.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)).into(imageView);
    }
}
