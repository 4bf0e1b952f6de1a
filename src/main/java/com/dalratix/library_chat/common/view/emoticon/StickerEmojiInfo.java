package com.dalratix.library_chat.common.view.emoticon;

/**
 * A sticker: the code sent in the message and the drawable that shows it.
 */
public class StickerEmojiInfo {
    private String code;
    private int resId;

    public StickerEmojiInfo(String code, int resId) {
        this.code = code;
        this.resId = resId;
    }

    public String getCode() {
        return code;
    }

    public int getResId() {
        return resId;
    }
}
