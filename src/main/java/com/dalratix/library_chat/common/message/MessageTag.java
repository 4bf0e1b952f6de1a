package com.dalratix.library_chat.common.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a message content class. value is the type name stored in MessageEntity.clazzName and
 * registered in RongContext.mMessage; flag 3 marks a counted, stored message, 1 a stored notice.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    int flag();
}
