/*
 * Only groups nested event classes; Event itself has no state.
 */
package com.dalratix.library_chat.common.event;

import java.util.Arrays;
import java.util.List;

public class Event {

    /**
     * Posted after local messages were deleted; carries their row ids.
     */
    public static class MessageDeleteEvent {
        private List<Long> messageIds;

        public MessageDeleteEvent(Long... messageIds) {
            // Arrays.asList wraps the varargs array in a fixed-size list, so add or remove on it
            // throws.
            this.messageIds = Arrays.asList(messageIds);
        }

        public List<Long> getMessageIds() {
            return messageIds;
        }
    }

    public static class PlayAudioEvent {
        public long messageId;

        /**
         * Returns a fresh object on each call; messageId is 0 until set.
         */
        public static PlayAudioEvent obtain() {
            return new PlayAudioEvent();
        }
    }
}
