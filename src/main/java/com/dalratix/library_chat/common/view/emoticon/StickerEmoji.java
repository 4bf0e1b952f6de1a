package com.dalratix.library_chat.common.view.emoticon;

import com.galsavan.library_chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers the app ships; a received sticker is found again by its code.
 */
public class StickerEmoji {
    private static final List<StickerEmojiInfo> emojiList = new ArrayList<>();

    static {
        emojiList.add(new StickerEmojiInfo("nnx_1", R.mipmap.nnx_1));
    }

    public static List<StickerEmojiInfo> getEmojiList() {
        return emojiList;
    }
}
