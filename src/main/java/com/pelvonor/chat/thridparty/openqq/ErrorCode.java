/*
 * Integer error codes: 1801 to 1804 cover empty or invalid parameters, invalid response data and
 * signature errors, and 1900 marks network errors.
 */
package com.pelvonor.chat.thridparty.openqq;

/**
 * 捕获的错误异常情况
 */
public class ErrorCode {
    private static final long serialVersionUID = -1679458253208555786L;// 序列化版本号

    public static final int PARAMETER_EMPTY = 1801;             // 收到的参数为空
    public static final int PARAMETER_INVALID = 1802;           // 收到的参数值无效
    public static final int RESPONSE_DATA_INVALID = 1803;       // Response数据无效
    public static final int MAKE_SIGNATURE_ERROR = 1804;        // 生成签名出错
    public static final int NETWORK_ERROR = 1900;               // 网络出现错误
}
