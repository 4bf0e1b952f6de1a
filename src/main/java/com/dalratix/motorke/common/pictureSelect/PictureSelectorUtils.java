/*
 * Opens PictureSelector's gallery, camera and full-screen preview, each wired to the shared Glide
 * engine. getPath then picks which file of a returned LocalMedia to use. The image picks and the
 * selection-carrying camera call ask for compression. The multi-pick and that camera call also
 * pass the current selection back in. The preview turns plain path or url strings into LocalMedia
 * before showing them.
 */
package com.dalratix.motorke.common.pictureSelect;

import android.app.Activity;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片/视频选择、拍照与预览。Results come back in onActivityResult: gallery 188, camera 909, or
 * the given request code.
 */
public class PictureSelectorUtils {

    /**
     * Lets the user pick up to maxNum images. selectList marks the items already chosen, so they
     * open pre-selected and count toward maxNum. Files below the minimumCompressSize threshold of
     * 100 are left uncompressed.
     */
    public static void selectImageOfMore(Activity activity, int maxNum, boolean isCamera, List<LocalMedia> selectList) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxNum)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(isCamera)
                .isCompress(true)
                .minimumCompressSize(100)
                .selectionData(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Single image pick returned under the caller's requestCode, so several pickers on one screen
     * can tell their results apart.
     */
    public static void selectImageOfOne(Activity activity, int requestCode, boolean isCamera) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(isCamera)
                .isCompress(true)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * Picks one video with in-picker preview. No compression is requested, so getPath falls
     * through to the Android Q copy or the original path.
     */
    public static void selectVideoOfOne(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewVideo(true)
                .forResult(requestCode);
    }

    /**
     * Shoots one photo, compresses it and returns it together with the passed selection under
     * PictureConfig.REQUEST_CAMERA.
     */
    public static void takePhoto(Activity activity, List<LocalMedia> selectList) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .selectionData(selectList)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * Same as the other takePhoto but with no prior selection, and the result comes back under the
     * caller's requestCode.
     */
    public static void takePhoto(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(requestCode);
    }

    /**
     * Wraps the single path in a list and opens the preview at position 0.
     */
    public static void previewImage(Activity activity, String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        previewPicture(activity, 0, paths);
    }

    /**
     * position is the index in urls shown first. Each url becomes a LocalMedia with only its path
     * set, which is all the external preview needs to load it.
     */
    public static void previewPicture(Activity activity, int position, List<String> urls) {
        List<LocalMedia> medias = new ArrayList<>();
        for (String url : urls) {
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            medias.add(media);
        }
        PictureSelector.create(activity)
                .themeStyle(com.dalratix.motorke.R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, medias);
    }

    /**
     * The file to use for a picked item: the compressed copy, else the cropped one, else the
     * Android Q copy, else the original path.
     */
    public static String getPath(LocalMedia media) {
        // A compressed flag with an empty compress path falls through to the next choice instead
        // of returning an empty string. The same holds for the cut path.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) return media.getCompressPath();
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) return media.getCutPath();
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) return media.getAndroidQToPath();
        return media.getPath();
    }
}
