/*
 * Compresses images with the Luban library on an IO thread and delivers the resulting files to
 * CompressListener on the Android main thread. The single-path overload wraps its path in a list
 * and delegates to the list version. Failures from Luban reach the listener through fail instead
 * of being thrown.
 */
package com.dalratix.library_chat.common.utils;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class LuBanUtils {
    /**
     * @Description: 压缩单张图片
     */
    public static void compress(Context ctx, String photo, final CompressListener mCompressListener) {
        ArrayList<String> photos = new ArrayList<>();
        // An empty or null path skips compression and calls success at once on the caller's thread
        // with an empty list.
        if (TextUtils.isEmpty(photo)) {
            ArrayList<File> compressFils = new ArrayList<>();
            mCompressListener.success(compressFils);
            return;
        }
        photos.add(photo);
        compress(ctx, photos, mCompressListener);
    }

    /**
     * @Description: 压缩多张图片
     */
    public static void compress(Context ctx, List<String> photos, final CompressListener mCompressListener) {
        // map runs Luban's blocking get() on the io scheduler, and ignoreBy(100) sets Luban's size
        // threshold below which files are left uncompressed; results and errors then switch to the
        // main thread.
        Flowable.just(photos)
                .observeOn(Schedulers.io())
                .map(list -> Luban.with(ctx)
                        .ignoreBy(100)
                        .load(list)
                        .get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> mCompressListener.success(files), throwable -> {
                    mCompressListener.fail(throwable);
                });
    }

    public interface CompressListener {
        void success(List<File> compressFils);

        void fail(Throwable throwable);
    }
}
