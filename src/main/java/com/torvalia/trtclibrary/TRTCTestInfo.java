/*
 * Static test settings: numeric app identifiers, plus two arrays of user ids and user tokens
 * paired by index.
 */
package com.torvalia.trtclibrary;

public class TRTCTestInfo {

    //TRTC 的应用标识
    public static int sdkAppId = 0;

    public static int appid = 0;

    public static int bizid = 0;

    //测试用户标识，与 userTokenList 按下标对应
    public static String[] userIdList = {"", "Android_trtc_01", "Android_trtc_02", "Android_trtc_03", "Android_trtc_04"};

    /**
     * Must stay the same length as userIdList for the index pairing to hold.
     */
    public static String[] userTokenList = {"",
            "YOUR_USER_SIG_01",
            "YOUR_USER_SIG_02",
            "YOUR_USER_SIG_03",
            "YOUR_USER_SIG_04"
    };

}
