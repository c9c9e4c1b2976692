// Stand-in for the Alibaba real-person verification SDK's event listener.
package com.alibaba.security.realidentity;

public interface RPEventListener {
    default void onBiometricsStart() {
    }

    default void onBiometricsFinish(int code) {
    }

    void onFinish(RPResult auditResult, String code, String msg);
}
