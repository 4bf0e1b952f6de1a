package com.dalratix.library_chat.common.view.emoticon;

/**
 * Emoji in text are Unicode characters that the system font draws.
 */
public class AndroidEmoji {

    /**
     * The text ready for display; an empty text for null.
     */
    public static CharSequence ensure(String text) {
        return text == null ? "" : text;
    }
}
