package com.pelvonor.chat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelvonor.chat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chat";
  public static final int VERSION_CODE = 229;
  public static final String VERSION_NAME = "5.2.229.0923";
  public static final String BUILD_TIME = "202109232306";
  public static final String HW_PUSH_APPID = "YOUR_HW_PUSH_APPID";
  public static final String MI_PUSH_APPID = "YOUR_MI_PUSH_APPID";
  public static final String MI_PUSH_APPKEY = "YOUR_MI_PUSH_APPKEY";
  public static final String OPPO_PUSH_APPKEY = "YOUR_OPPO_PUSH_APPKEY";
  public static final String OPPO_PUSH_SECRET = "YOUR_OPPO_PUSH_SECRET";
  public static final String REAL_V = "178";
}
