/*
 * A message reaches the screens from two sources. Stored rows pass through parseMessage, which
 * maps direction, send status and read flag and parses content from JSON using the class
 * registered for the row's type name. New messages pass through obtain, which fills only target,
 * conversation type, content and the type name. The message crosses Parcels with its content as a
 * type name plus Gson JSON, so content classes must be registered in RongContext.mMessage under
 * their MessageTag value on both paths.
 */
package com.dalratix.library_chat.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalratix.library_chat.common.utils.RongContext;
import com.dalratix.library_datebase.model.MessageEntity;
import com.google.gson.Gson;

/**
 * A chat message as the screens use it, built from a stored row (parseMessage) or for sending
 * (obtain).
 */
public class Message implements Parcelable {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private long messageId;
    private MessageDirection messageDirection;
    private String senderUserId;
    private ReceivedStatus receivedStatus;
    private SentStatus sentStatus;
    private long receivedTime;
    private long sentTime;
    private String objectName;
    private MessageContent content;
    /**
     * Kept apart from messageId, which is the local row id. UId is the server-side id.
     */
    private String UId;

    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SentStatus {
        SENDING, SENT, RECEIVED, FAILED
    }

    /**
     * Read state of a received message; bit 1 set means read (MessageEntity.readStatus).
     */
    public static class ReceivedStatus {
        /**
         * The raw readStatus from the row. Only bit 1 is tested.
         */
        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        /**
         * Reads the low bit. For example, flag 3 is read, flag 2 is unread, and flag 0, the value
         * a null status is parcelled as, is unread.
         */
        public boolean isRead() {
            return (flag & 1) == 1;
        }
    }

    public Message() {
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        message.objectName = content.getClass().getAnnotation(MessageTag.class).value();
        return message;
    }

    /**
     * The content class is the one registered in RongContext under the row's type name. Sent rows
     * map send_status 0 to SENDING, 1 to SENT, 2 to RECEIVED and 4 (upload not finished) to FAILED;
     * received rows are SENT.
     */
    public static Message parseMessage(MessageEntity entity) {
        Message message = new Message();
        // A row that has no id yet gives messageId 0, the same as a message from obtain.
        message.messageId = entity.getId() == null ? 0 : entity.getId();
        message.targetId = entity.getTargetId();
        message.conversationType = Conversation.ConversationType.setValue(entity.getConversationType());
        // Only the stored value 1 means SEND; every other value, not just 2, becomes RECEIVE.
        message.messageDirection = entity.getMessageDirection() == 1 ? MessageDirection.SEND : MessageDirection.RECEIVE;
        message.senderUserId = entity.getSendId();
        message.receivedStatus = new ReceivedStatus(entity.getReadStatus());
        int status = entity.getSendStatus();
        // The direction is tested first, so a received row is SENT whatever its send_status. Any
        // outgoing status not handled above, for example 3, falls through to FAILED just as 4
        // does.
        if (message.messageDirection == MessageDirection.RECEIVE || status == 1) {
            message.sentStatus = SentStatus.SENT;
        } else if (status == 0) {
            message.sentStatus = SentStatus.SENDING;
        } else if (status == 2) {
            message.sentStatus = SentStatus.RECEIVED;
        } else {
            message.sentStatus = SentStatus.FAILED;
        }
        message.receivedTime = entity.getReceiveTime();
        message.sentTime = entity.getSendTime();
        message.objectName = entity.getClazzName();
        message.UId = entity.getMsId();
        // The stored clazzName picks the class from RongContext.mMessage. The JSON keys must match
        // that class's field names, including MessageContent's, or those fields stay at their
        // defaults.
        message.content = (MessageContent) new Gson().fromJson(entity.getContent(), RongContext.mMessage.get(entity.getClazzName()));
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    /**
     * The local row id (MessageEntity.id).
     */
    public long getMessageId() {
        return messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    /**
     * The server's message id (MessageEntity.msId).
     */
    public String getUId() {
        return UId;
    }

    public void setUId(String UId) {
        this.UId = UId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The content goes as its type name and JSON, the same way it is stored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor's reads exactly, since a Parcel
        // has no keys.
        dest.writeString(targetId);
        dest.writeSerializable(conversationType);
        dest.writeLong(messageId);
        dest.writeSerializable(messageDirection);
        dest.writeString(senderUserId);
        // A null receivedStatus is written as 0. It comes back as a non-null unread
        // ReceivedStatus, not as null.
        dest.writeInt(receivedStatus == null ? 0 : receivedStatus.flag);
        dest.writeSerializable(sentStatus);
        dest.writeLong(receivedTime);
        dest.writeLong(sentTime);
        dest.writeString(objectName);
        // The type name comes from the content class's annotation, not from objectName. The reader
        // resolves the class by this name and then parses the next string as JSON. The content's
        // own writeToParcel is not used here.
        dest.writeString(content.getClass().getAnnotation(MessageTag.class).value());
        dest.writeString(new Gson().toJson(content));
        dest.writeString(UId);
    }

    protected Message(Parcel in) {
        targetId = in.readString();
        conversationType = (Conversation.ConversationType) in.readSerializable();
        messageId = in.readLong();
        messageDirection = (MessageDirection) in.readSerializable();
        senderUserId = in.readString();
        // Always creates a ReceivedStatus, so a parcelled message never has a null one.
        receivedStatus = new ReceivedStatus(in.readInt());
        sentStatus = (SentStatus) in.readSerializable();
        receivedTime = in.readLong();
        sentTime = in.readLong();
        objectName = in.readString();
        // Reads the type name written from the annotation. A name missing from the registry leaves
        // no class to parse the following JSON into.
        Class contentClass = RongContext.mMessage.get(in.readString());
        content = (MessageContent) new Gson().fromJson(in.readString(), contentClass);
        UId = in.readString();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
