/*
 * Maps conversation kinds to the integer codes 1, 2 and 3.
 */
package com.dalratix.library_chat.common.message;

/**
 * Conversation kinds; the value is what the database and the server use.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE(1), DISCUSSION(2), GROUP(3);

        private int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Looks up a kind by its code despite the name; any unknown code, such as 0 or 4, falls
         * back to PRIVATE instead of failing.
         */
        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return PRIVATE;
        }
    }
}
