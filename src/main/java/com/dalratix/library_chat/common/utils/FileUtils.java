/*
 * Reads one fixed-size chunk of a file by block index, so a file can be handled piece by piece.
 * The file is opened read-only for each call and always closed. The result is null past the end of
 * the file or on an I/O error.
 */
package com.dalratix.library_chat.common.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

    // 返回文件的某一块
    public static byte[] getBlock(int block, File file, int defaultBlockSize) {
        byte[] buffer = new byte[defaultBlockSize];
        RandomAccessFile raf = null;
        try {
            // 创建文件访问对象
            raf = new RandomAccessFile(file, "r");

            // 文件指针移到该块的开始位置
            raf.seek((long) block * defaultBlockSize);

            // 读取文件指针位置开始的字节数组，放到buffer中
            int length = raf.read(buffer);
            // read returns -1 when the offset is at or beyond the end, so an index past the last
            // block yields null.
            if (length == -1)
                return null;
            // 如果读到的大小是buffer数组的大小，则直接返回
            if (length == defaultBlockSize) {
                return buffer;

            } else {
                // 如果读到的大小小于buffer数组的大小，则需要截取一下
                byte[] buffer2 = new byte[length];
                System.arraycopy(buffer, 0, buffer2, 0, length);
                return buffer2;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
        }
        return null;
    }
}
