/*
 * Static, mutable TRTC test settings: an app id plus parallel arrays in which each user ID's
 * signature sits at the same index.
 */
package com.torvalia.roomlibrary.trtc;

public class MyTRTCTestInfo {
  // 腾讯云 sdkappid
    public static int sdkAppId = 0;
    // 用户ID
    public static String[] userIdList = {  "", "Android_trtc_01","Android_trtc_02","Android_trtc_03","Android_trtc_04"};
    // 用户ID 对应的 签名
    public static String[] userTokenList = {  "","YOUR_USER_SIG_1",
    "YOUR_USER_SIG_2",
    "YOUR_USER_SIG_3",
    "YOUR_USER_SIG_4"};

    public static int appid = 0;
    public static int bizid = 0;
}
