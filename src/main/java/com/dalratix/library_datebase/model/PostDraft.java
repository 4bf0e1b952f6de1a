/*
 * Holds a post draft as a mutable bean that also implements Parcelable, so it can be passed
 * between Android components. writeToParcel and the Parcel constructor form a pair: fields go out
 * and come back in one fixed order, and the Parcel constructor forwards straight to the
 * nine-argument constructor. CREATOR is what Android calls to rebuild instances and arrays from a
 * Parcel.
 */
package com.dalratix.library_datebase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved draft of a post (table "post_draft"); type 0 trend, 1 article.
 */
public class PostDraft implements Parcelable {

    private Long id;
    private int type;
    private String title;
    private String content;
    private String files;
    private String bg;
    private String alts;
    private String topics;
    private long updateTime;

    public PostDraft() {
    }

    public PostDraft(Long id, int type, String title, String content, String files, String bg, String alts, String topics, long updateTime) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.content = content;
        this.files = files;
        this.bg = bg;
        this.alts = alts;
        this.topics = topics;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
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

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getAlts() {
        return alts;
    }

    public void setAlts(String alts) {
        this.alts = alts;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag and so keeps a null id intact, which writeLong could not
        // do. The matching read is readValue with a class loader.
        dest.writeValue(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(files);
        dest.writeString(bg);
        dest.writeString(alts);
        dest.writeString(topics);
        dest.writeLong(updateTime);
    }

    /**
     * Java evaluates arguments left to right, so the reads consume the parcel in the order
     * writeToParcel wrote it: id, type, title, content, files, bg, alts, topics, updateTime.
     * Adding a field means changing both methods at the same position.
     */
    protected PostDraft(Parcel in) {
        this((Long) in.readValue(Long.class.getClassLoader()), in.readInt(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readLong());
    }

    public static final Creator<PostDraft> CREATOR = new Creator<PostDraft>() {
        @Override
        public PostDraft createFromParcel(Parcel source) {
            return new PostDraft(source);
        }

        @Override
        public PostDraft[] newArray(int size) {
            return new PostDraft[size];
        }
    };
}
