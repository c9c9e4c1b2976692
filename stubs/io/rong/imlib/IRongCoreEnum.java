// Stand-in for RongCloud IMLib's core error codes.
package io.rong.imlib;

public interface IRongCoreEnum {
    /**
     * Holds only a handful of codes; the library's enum defines many more.
     */
    enum CoreErrorCode {
        UNKNOWN(-1, "unknown error"),
        SUCCESS(0, "success"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        PARAMETER_ERROR(33003, "parameter error"),
        RC_CLIENT_NOT_INIT(33001, "client not initialised or not connected"),
        TAG_NOT_EXIST(33100, "tag does not exist"),
        TAG_ALREADY_EXISTS(33101, "tag already exists"),
        CONVERSATION_NOT_EXIST(33102, "conversation does not exist");

        private final int code;
        private final String message;

        CoreErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
