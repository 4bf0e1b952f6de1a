/*
 * Defines storage paths and an image URL suffix for the chat library. All values are computed
 * once, when the class is first loaded, and many include the current ChatConfig id or the
 * application's cache directories. ChatConfig and BaseApplication must therefore be ready before
 * any field here is read, and the final paths keep the id that was current at that moment.
 */
package com.dalratix.library_chat.common.utils;

import android.os.Environment;

import com.dalratix.baselibrary.base.BaseApplication;
import com.dalratix.library_chat.ChatConfig;

import java.io.File;

public class ChatConstants {

    public static String SD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String APPLICATION_PATH = SD_ROOT + File.separator + "motuoke";
    /**
     * LOG_PATH ends with a separator, unlike the other paths, so a file name can be appended
     * directly.
     */
    public static String LOG_PATH = APPLICATION_PATH + File.separator + "log" + File.separator + ChatConfig.getChatConfig().getId() + File.separator;
    /**
     * 网络图片 后缀
     */
    public final static String IMAGE_SUFF = "?imageMogr2/auto-orient/thumbnail/200x200>/blur/1x0/quality/75";

    /**
     * Internal cache paths nest per user id, e.g. for id 42 images go under cacheDir/42/image.
     */
    public final static String IMAGE_CACHE_PATH = BaseApplication.getInstance().getCacheDir().getPath() + File.separator
            + ChatConfig.getChatConfig().getId() + File.separator +"image";

    public final static String VIOCE_CACHE_PATH = BaseApplication.getInstance().getCacheDir().getPath() + File.separator
            + ChatConfig.getChatConfig().getId() + File.separator +"voice";

    public final static String IMAGE_THUMB_CACHE_PATH = BaseApplication.getInstance().getCacheDir().getPath() + File.separator
            + ChatConfig.getChatConfig().getId() + File.separator + "image_thumb";

    /**
     * Download paths sit under the external cache dir, with the user id one level below
     * file_download, e.g. file_download/42/video.
     */
    public final static String FILE_MESSAGE_DOWNLOAD_PATH = BaseApplication.getInstance().getExternalCacheDir().getPath() + File.separator + "file_download";
    public final static String FILE_VIDEO_CACHE_PATH = FILE_MESSAGE_DOWNLOAD_PATH + File.separator
            + ChatConfig.getChatConfig().getId() + File.separator +"video";
    public final static String FILE_IMAGE_CACHE_PATH = FILE_MESSAGE_DOWNLOAD_PATH + File.separator
            + ChatConfig.getChatConfig().getId() + File.separator + "image";
    public final static String FILE_OTHER_CACHE_PATH = FILE_MESSAGE_DOWNLOAD_PATH + File.separator
            + ChatConfig.getChatConfig().getId() + File.separator +"file";
}
