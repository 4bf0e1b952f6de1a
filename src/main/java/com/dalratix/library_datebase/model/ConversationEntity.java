package com.dalratix.library_datebase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:会话表信息
 */
public class ConversationEntity implements Parcelable {

    /**
     * Lets the platform rebuild entities from a Parcel through the protected Parcel constructor.
     */
    public static final Creator<ConversationEntity> CREATOR = new Creator<ConversationEntity>() {
        @Override
        public ConversationEntity createFromParcel(Parcel source) {
            return new ConversationEntity(source);
        }

        @Override
        public ConversationEntity[] newArray(int size) {
            // Elements start as null; the platform fills them afterwards.
            return new ConversationEntity[size];
        }
    };
    /**
     * id
     */
    private Long id;
    /**
     * 会话 ID
     */
    private String targetId;
    /**
     * 用户ID
     */
    private String senderId;
    /**
     * 会话类型
     */
    private int conversationType;
    /**
     * 接收时间
     */
    private long receivedTime;
    /**
     * 未读消息条数
     */
    private int unreadCount;
    /**
     * 最后一条消息内容
     */
    private String content;
    /**
     * 类名
     */
    private String clazzName;
    /**
     * 是否置顶
     */
    private boolean isTop;
    /**
     * 置顶时间
     */
    private long topTime;
    /**
     * 是否免打扰
     */
    private boolean isDisturb;
    /**
     * 是否@或有回复
     */
    private int isAltOrReply;
    /**
     * 最后一条消息id
     */
    private long lastMessageId;
    /**
     * 草稿
     */
    private String draft_message;
    /**
     * @ 人的列表
     */
    private String mentions;
    /**
     * 扩展字段1
     */
    private String extra1;
    /**
     * 扩展字段2
     */
    private String extra2;
    /**
     * 扩展字段3
     */
    private String extra3;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    /**
     * The getIsTop name pairs with the isTop property, which is what ConversationEntityDao calls
     * when binding column 9.
     */
    public boolean getIsTop() {
        return this.isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public boolean getIsDisturb() {
        return isDisturb;
    }

    public void setIsDisturb(boolean isDisturb) {
        this.isDisturb = isDisturb;
    }

    public int getIsAltOrReply() {
        return isAltOrReply;
    }

    public void setIsAltOrReply(int isAltOrReply) {
        this.isAltOrReply = isAltOrReply;
    }

    public long getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    /**
     * An empty entity has a null id, so an insert lets SQLite assign the row id.
     */
    public ConversationEntity() {
    }

    /**
     * Argument order matches the column order; ConversationEntityDao.readEntity depends on it when
     * building rows from a cursor.
     */
    public ConversationEntity(Long id, String targetId, String senderId, int conversationType, long receivedTime, int unreadCount, String content, String clazzName, boolean isTop, long topTime, boolean isDisturb, int isAltOrReply, long lastMessageId, String draft_message, String mentions, String extra1, String extra2, String extra3) {
        this.id = id;
        this.targetId = targetId;
        this.senderId = senderId;
        this.conversationType = conversationType;
        this.receivedTime = receivedTime;
        this.unreadCount = unreadCount;
        this.content = content;
        this.clazzName = clazzName;
        this.isTop = isTop;
        this.topTime = topTime;
        this.isDisturb = isDisturb;
        this.isAltOrReply = isAltOrReply;
        this.lastMessageId = lastMessageId;
        this.draft_message = draft_message;
        this.mentions = mentions;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    /**
     * Leaves draft_message, mentions and the extra fields null, which are written to the database
     * as NULL.
     */
    public ConversationEntity(Long id, String targetId, String senderId, int conversationType, long receivedTime, int unreadCount, String content, String clazzName, boolean isTop, long topTime, boolean isDisturb, int isAltOrReply, long lastMessageId) {
        this.id = id;
        this.targetId = targetId;
        this.senderId = senderId;
        this.conversationType = conversationType;
        this.receivedTime = receivedTime;
        this.unreadCount = unreadCount;
        this.content = content;
        this.clazzName = clazzName;
        this.isTop = isTop;
        this.topTime = topTime;
        this.isDisturb = isDisturb;
        this.isAltOrReply = isAltOrReply;
        this.lastMessageId = lastMessageId;
    }

    public String getDraft_message() {
        return draft_message;
    }

    public void setDraft_message(String draft_message) {
        this.draft_message = draft_message;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format; ConversationEntity(Parcel) must read the same
        // fields in exactly this order or every later field shifts. writeValue keeps a null id
        // distinct from zero.
        dest.writeValue(this.id);
        dest.writeString(this.targetId);
        dest.writeString(this.senderId);
        dest.writeInt(this.conversationType);
        dest.writeLong(this.receivedTime);
        dest.writeInt(this.unreadCount);
        dest.writeString(this.content);
        dest.writeString(this.clazzName);
        // Booleans go out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeLong(this.topTime);
        dest.writeByte(this.isDisturb ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isAltOrReply);
        dest.writeLong(this.lastMessageId);
        dest.writeString(this.draft_message);
        dest.writeString(this.extra1);
        dest.writeString(this.extra2);
    }

    public String getMentions() {
        return mentions;
    }

    public void setMentions(String mentions) {
        this.mentions = mentions;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    protected ConversationEntity(Parcel in) {
        // readValue returns null when a null id was written, which the Long cast keeps.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.targetId = in.readString();
        this.senderId = in.readString();
        this.conversationType = in.readInt();
        this.receivedTime = in.readLong();
        this.unreadCount = in.readInt();
        this.content = in.readString();
        this.clazzName = in.readString();
        // Any non-zero byte reads back as true.
        this.isTop = in.readByte() != 0;
        this.topTime = in.readLong();
        this.isDisturb = in.readByte() != 0;
        this.isAltOrReply = in.readInt();
        this.lastMessageId = in.readLong();
        this.draft_message = in.readString();
        this.extra1 = in.readString();
        this.extra2 = in.readString();
    }
}
