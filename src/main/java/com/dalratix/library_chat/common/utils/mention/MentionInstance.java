package com.dalratix.library_chat.common.utils.mention;

import android.widget.EditText;

import java.util.List;

/**
 * 每一个 at 实例.
 */
public class MentionInstance {

    /**
     * No constructor sets these fields; each stays null until a caller assigns it.
     */
    public List<MentionBlock> mentionBlocks; //输入框中存在的 @ block.

    public EditText inputEditText; // 执行此次 @ 行为的输入框实例.

    public String key;

}
