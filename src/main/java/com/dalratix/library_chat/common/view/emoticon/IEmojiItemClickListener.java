/*
 * Callback for an emoji grid: a picked emoji code, or a delete press.
 */
package com.dalratix.library_chat.common.view.emoticon;

public interface IEmojiItemClickListener {

    void onEmojiClick(String code);

    void onDeleteClick();
}
