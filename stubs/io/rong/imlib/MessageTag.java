// Stand-in for RongCloud IMLib's message-type annotation: the wire name of a MessageContent
// class (value) and whether it is stored and counted as unread (flag).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface MessageTag {
    /** Not stored, not counted. */
    int NONE = 0;
    /** Stored in the local history. */
    int ISPERSISTED = 1;
    /** Stored and counted as unread (implies ISPERSISTED). */
    int ISCOUNTED = 3;

    String value();

    int flag() default NONE;
}
