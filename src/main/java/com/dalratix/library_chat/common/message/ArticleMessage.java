/*
 * Article card message with type code 30. Its four fields travel as one JSON string under the
 * "article" key of the extra map, and the name alone serves as the text content.
 */
package com.dalratix.library_chat.common.message;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * An article card sent in a chat.
 */
@MessageTag(value = "MK:Article", flag = 3)
public class ArticleMessage extends MessageContent {
    private String id;
    private String name;
    private String price;
    private String icon;

    public ArticleMessage(String id, String name, String price, String icon) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.icon = icon;
    }

    @Override
    public int getMsgType() {
        return 30;
    }

    @Override
    public HashMap<String, String> getExtraMap() {
        // Values go into an Object map that Gson writes field by field; a null field is left out,
        // since Gson skips nulls by default.
        HashMap<String, Object> card = new HashMap<>();
        card.put("id", id);
        card.put("name", name);
        card.put("price", price);
        card.put("icon", icon);
        HashMap<String, String> map = new HashMap<>();
        map.put("article", new Gson().toJson(card));
        return map;
    }

    @Override
    public String getContent() {
        // Only the name is returned, so anything that shows the content shows the article name.
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
