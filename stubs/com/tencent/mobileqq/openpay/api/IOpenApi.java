// Stand-in for the QQ wallet pay SDK's API handle.
package com.tencent.mobileqq.openpay.api;

public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);
}
