/*
 * Keeps one MentionInstance per conversation, each holding its EditText and a list of mention
 * blocks. current points at the instance last created or whose member picker was last opened.
 * onTextEdit shifts or drops blocks as the text changes, and mentionMember inserts the picked
 * member at the cursor of current. onSendButtonClick turns the blocks into MentionedInfo and
 * clears them. Blocks from a draft are parked by restoreMentionBlocks and taken by the next
 * createInstance, so restoring must come first.
 */
package com.dalratix.library_chat.common.utils.mention;

import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;

import com.dalratix.library_chat.activity.MemberMentionedActivity;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.MentionedInfo;
import com.dalratix.library_datebase.model.GroupMemberEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tracks the @ mentions typed into a group chat's input. Typing "@" opens the member list
 * (MemberMentionedActivity); the chosen member is written in as "@name " and kept as a block,
 * which moves with later edits, is removed whole by one delete and becomes the MentionedInfo of
 * the sent text. Member id "-1" mentions everyone.
 */
public class RongMentionManager implements ITextInputListener {
    private static final RongMentionManager instance = new RongMentionManager();
    /**
     * Keyed by key(). Creating an instance for a key already present replaces the old one.
     */
    private final Map<String, MentionInstance> instances = new HashMap<>();
    /**
     * The instance that mentionMember writes into and that onSendButtonClick and
     * getMentionBlockInfo read.
     */
    private MentionInstance current;
    private List<MentionBlock> restored;

    public static RongMentionManager getInstance() {
        return instance;
    }

    private static String key(Conversation.ConversationType conversationType, String targetId) {
        // For example, a type whose value is 1 and the target id "42" give "1_42".
        return conversationType.getValue() + "_" + targetId;
    }

    public void createInstance(Conversation.ConversationType conversationType, String targetId, EditText editText) {
        MentionInstance mentionInstance = new MentionInstance();
        mentionInstance.key = key(conversationType, targetId);
        mentionInstance.inputEditText = editText;
        // Restored blocks go to this one instance only. Clearing restored keeps a later
        // conversation from inheriting them.
        mentionInstance.mentionBlocks = restored != null ? restored : new ArrayList<>();
        restored = null;
        instances.put(mentionInstance.key, mentionInstance);
        current = mentionInstance;
    }

    public void destroyInstance(Conversation.ConversationType conversationType, String targetId) {
        MentionInstance removed = instances.remove(key(conversationType, targetId));
        // Destroying some other conversation leaves current untouched.
        if (removed == current)
            current = null;
    }

    /**
     * Blocks of a saved draft, taken by the next instance created.
     */
    void restoreMentionBlocks(List<MentionBlock> blocks) {
        restored = blocks;
    }

    @Override
    public void onTextEdit(Conversation.ConversationType conversationType, String targetId, int cursorPos, int offset, String text) {
        MentionInstance mentionInstance = instances.get(key(conversationType, targetId));
        if (mentionInstance == null)
            return;
        // For an insertion (offset > 0) both ends are cursorPos. For a deletion offset is negative
        // and the removed range is [cursorPos + offset, cursorPos).
        int from = offset > 0 ? cursorPos : cursorPos + offset;
        int to = cursorPos;
        Iterator<MentionBlock> iterator = mentionInstance.mentionBlocks.iterator();
        while (iterator.hasNext()) {
            MentionBlock block = iterator.next();
            // An edit wholly before the block shifts it by offset. Two characters inserted at 3
            // move a block [5, 11) to [7, 13).
            if (to <= block.start) {
                block.start += offset;
                block.end += offset;
            } else if (offset > 0 ? from < block.end : from < block.end && to > block.start) {
                iterator.remove();
            }
        }
        // Only a single inserted character that is "@" opens the picker. The inserted character
        // sits at cursorPos, so pasting "@" together with other text does not open it.
        if (offset == 1 && cursorPos < text.length() && text.charAt(cursorPos) == '@') {
            // The picker's choice comes back through mentionMember, which writes into current, so
            // current is pointed at this conversation first.
            current = mentionInstance;
            Intent intent = new Intent(mentionInstance.inputEditText.getContext(), MemberMentionedActivity.class);
            intent.putExtra("conversationType", conversationType.getValue());
            intent.putExtra("targetId", targetId);
            mentionInstance.inputEditText.getContext().startActivity(intent);
        }
    }

    /**
     * Writes the chosen member after the "@" just typed.
     */
    public void mentionMember(GroupMemberEntity member) {
        if (current == null)
            return;
        EditText editText = current.inputEditText;
        Editable text = editText.getText();
        int cursor = editText.getSelectionStart();
        // If the character before the cursor is the "@" just typed, the block starts on it and no
        // second "@" is added. For "hi @" with cursor 4 and the name Ann, "Ann " is inserted and
        // the block is [3, 8), trailing space included.
        int start = cursor > 0 && text.charAt(cursor - 1) == '@' ? cursor - 1 : cursor;
        String insert = (start == cursor ? "@" : "") + member.getUserName() + " ";
        text.insert(cursor, insert);
        current.mentionBlocks.add(new MentionBlock(member.getUserId(), member.getUserName(), start, cursor + insert.length()));
        editText.setSelection(cursor + insert.length());
    }

    /**
     * A delete at the end of (or inside) a block removes the whole block; the key's own delete
     * takes its last character.
     */
    @Override
    public void onDeleteClick(Conversation.ConversationType conversationType, String targetId, EditText editText, int cursorPos) {
        MentionInstance mentionInstance = instances.get(key(conversationType, targetId));
        if (mentionInstance == null)
            return;
        for (MentionBlock block : mentionInstance.mentionBlocks) {
            // Matches a cursor inside a block or just after its last character, but not a cursor
            // at block.start.
            if (cursorPos > block.start && cursorPos <= block.end) {
                // Returning right after the removal keeps the for-each loop from going on over a
                // modified list.
                mentionInstance.mentionBlocks.remove(block);
                // Block [3, 8) with cursor 8 deletes [3, 7), the "@Ann" part, and the key's delete
                // then removes the remaining space.
                editText.getText().delete(block.start, cursorPos - 1);
                return;
            }
        }
    }

    @Override
    public MentionedInfo onSendButtonClick() {
        if (current == null || current.mentionBlocks.isEmpty())
            return null;
        MentionedInfo mentionedInfo = new MentionedInfo();
        List<String> userIds = new ArrayList<>();
        // PART is the default, and any block with user id "-1" switches the type to ALL. The other
        // ids are still listed once each, in the order of their blocks.
        mentionedInfo.setType(MentionedInfo.MentionedType.PART);
        for (MentionBlock block : current.mentionBlocks) {
            if ("-1".equals(block.userId))
                mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
            else if (!userIds.contains(block.userId))
                userIds.add(block.userId);
        }
        mentionedInfo.setMentionedUserIdList(userIds);
        // After clearing, a second send with no new mentions returns null.
        current.mentionBlocks.clear();
        return mentionedInfo;
    }

    /**
     * The blocks of the current input as JSON (for the draft), or null when there are none.
     */
    public String getMentionBlockInfo() {
        // Gson writes the public userId, name, start and end fields, which parseBlocks reads back.
        return current == null || current.mentionBlocks.isEmpty() ? null : new Gson().toJson(current.mentionBlocks);
    }

    static List<MentionBlock> parseBlocks(String json) {
        // The TypeToken keeps the element type, so Gson builds MentionBlock objects and not maps;
        // null JSON gives null.
        return new Gson().fromJson(json, new TypeToken<List<MentionBlock>>() {
        }.getType());
    }
}
