/*
 * Serialises a conversation draft to JSON with Gson and reads it back. encode gathers the text,
 * the mention block JSON from RongMentionManager, the reply and the ids of the messages to
 * forward. The constructor parses a stored string and copies its fields, leaving them null when
 * parsing fails. Readers then take the content and reply, and getMessages reloads the forward
 * messages by id from the message database. restoreMentionInfo passes the mention blocks to
 * RongMentionManager.
 */
package com.dalratix.library_chat.common.utils.mention;

import android.text.TextUtils;

import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.ReplyInfo;
import com.dalratix.library_datebase.ManagerFactory;
import com.dalratix.library_datebase.model.MessageEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation's draft as stored in draft_message: JSON of the text, the mention blocks, the
 * reply and the ids of the messages waiting to be forwarded.
 */
public class DraftHelper {
    private String content;
    private String mention;
    private ReplyInfo reply;
    private List<Long> messageIds;

    public DraftHelper(String draft) {
        // Gson returns null for a null or empty string, and parse turns malformed JSON into null,
        // so both cases leave every field null.
        DraftHelper saved = parse(draft);
        if (saved != null) {
            content = saved.content;
            mention = saved.mention;
            reply = saved.reply;
            messageIds = saved.messageIds;
        }
    }

    private static DraftHelper parse(String draft) {
        try {
            return new Gson().fromJson(draft, DraftHelper.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * "" when there is nothing to keep.
     */
    public static String encode(String content, String mentionBlockData, ReplyInfo reply, List<Message> messages) {
        // Mention blocks alone don't keep a draft: with no text, reply or messages the result is
        // "" even when mentionBlockData is set.
        if (TextUtils.isEmpty(content) && reply == null && (messages == null || messages.isEmpty()))
            return "";
        // Passing null makes the constructor parse nothing, which gives an empty instance to fill.
        DraftHelper draft = new DraftHelper(null);
        draft.content = content;
        draft.mention = mentionBlockData;
        draft.reply = reply;
        // messageIds stays null when there are no messages, so Gson leaves it out of the JSON and
        // getMessages later returns null instead of an empty list.
        if (messages != null && !messages.isEmpty()) {
            draft.messageIds = new ArrayList<>();
            for (Message message : messages)
                draft.messageIds.add(message.getMessageId());
        }
        return new Gson().toJson(draft);
    }

    public static String getDraftContent(String draft) {
        DraftHelper saved = parse(draft);
        return saved == null || saved.content == null ? "" : saved.content;
    }

    public String getContent() {
        return content;
    }

    public ReplyInfo getReplyInfo() {
        return reply;
    }

    /**
     * The messages to forward, read again from the database, or null.
     */
    public List<Message> getMessages() {
        if (messageIds == null)
            return null;
        ArrayList<Message> messages = new ArrayList<>();
        for (Long id : messageIds) {
            MessageEntity entity = ManagerFactory.getInstance().getMessageManager().query(id);
            // Ids whose messages are no longer in the database are skipped, so the list can be
            // shorter than the saved ids.
            if (entity != null)
                messages.add(Message.parseMessage(entity));
        }
        return messages;
    }

    public void restoreMentionInfo() {
        // The blocks are only parked in the manager and attach to the input when the next instance
        // is created, so this must run before createInstance.
        if (!TextUtils.isEmpty(mention))
            RongMentionManager.getInstance().restoreMentionBlocks(RongMentionManager.parseBlocks(mention));
    }
}
