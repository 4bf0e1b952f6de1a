/*
 * Contact-card message with type code 22. obtain sets only the content text. userId, name, sur and
 * icon come through setters, and getExtraMap packs them into one JSON string under "contactMsg".
 */
package com.dalratix.library_chat.common.message;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * A contact card: the user's id, name, note surname and avatar.
 */
@MessageTag(value = "MK:Contact", flag = 3)
@DestructionTag
public class ContactMessage extends MessageContent {
    private String content;
    private String userId;
    private String name;
    private String sur;
    private String icon;

    /**
     * The card fields stay null until their setters run.
     */
    public static ContactMessage obtain(String content) {
        ContactMessage message = new ContactMessage();
        message.content = content;
        return message;
    }

    @Override
    public int getMsgType() {
        return 22;
    }

    @Override
    public HashMap<String, String> getExtraMap() {
        // Gson omits null values by default, so a card read before any setter ran yields "{}"
        // under contactMsg.
        HashMap<String, Object> contact = new HashMap<>();
        contact.put("userId", userId);
        contact.put("name", name);
        contact.put("sur", sur);
        contact.put("icon", icon);
        HashMap<String, String> map = new HashMap<>();
        map.put("contactMsg", new Gson().toJson(contact));
        return map;
    }

    @Override
    public String getContent() {
        // Returns the content given to obtain as it is, with no link to the card fields.
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSur() {
        return sur;
    }

    public void setSur(String sur) {
        this.sur = sur;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
