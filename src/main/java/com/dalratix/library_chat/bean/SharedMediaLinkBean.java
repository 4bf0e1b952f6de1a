/*
 * Plain holder whose fields are set one by one; links stays a raw String, so readers parse the
 * JSON themselves.
 */
package com.dalratix.library_chat.bean;

/**
 * A message with links: links is the JSON list of its urls.
 */
public class SharedMediaLinkBean {
    /**
     * id is a boxed Long and stays null until setId is called.
     */
    private Long id;
    private String title;
    private String content;
    private String links;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }
}
