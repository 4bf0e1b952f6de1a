package com.dalratix.library_chat.common.utils;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Turns Chinese text into its pinyin; other characters stay as they are.
 */
public class CharacterParser {
    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    public String getSpelling(String text) {
        return Pinyin.toPinyin(text, "");
    }
}
