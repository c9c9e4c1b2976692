/*
 * Holds the app's custom permission names as string constants, grouped in a nested class so code
 * can refer to them by name.
 */
package com.pelvonor.chat;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.pelvonor.chat.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG = "com.pelvonor.chat.permission.RECEIVE_MSG";
    }
}
