package com.dalratix.library_chat.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Image picking through PictureSelector; the result returns to the activity's onActivityResult.
 */
public class PictureSelectorUtils {

    /**
     * Up to maxNum images from the album, answered under PictureConfig.CHOOSE_REQUEST.
     */
    public static void selectImageOfMore(Activity activity, int maxNum, boolean showCamera, List<LocalMedia> selected) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxNum).isCamera(showCamera).selectionData(selected).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void takingPictures(Activity activity, int requestCode, boolean compress) {
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .isCompress(compress).forResult(requestCode);
    }

    /**
     * The file path of a picked image: compressed, else the Android Q copy, else its real path.
     */
    public static String getPath(LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()))
            return media.getCompressPath();
        if (!TextUtils.isEmpty(media.getAndroidQToPath()))
            return media.getAndroidQToPath();
        return TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }
}
