// Stand-in for the Alibaba real-person verification SDK's audit result.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS(1, "passed"),
    AUDIT_FAIL(2, "not passed"),
    AUDIT_NOT(-1, "not completed");

    public final int code;
    public final String message;

    RPResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
