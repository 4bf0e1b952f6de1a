/*
 * Callback that delivers a picked sticker's code and a path string.
 */
package com.dalratix.library_chat.common.view.emoticon;

public interface IStickerEmoticonClickListener {

    void onStickerEmojiClick(String code, String path);
}
