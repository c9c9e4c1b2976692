// Stand-in for the QQ open SDK's error value.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    public void printStackTrace() {
        System.err.println("UiError code=" + errorCode + " msg=" + errorMessage + " detail=" + errorDetail);
    }
}
