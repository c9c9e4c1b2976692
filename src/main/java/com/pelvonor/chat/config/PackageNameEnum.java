/*
 * Maps each application package name to the values that build needs: a cache directory name, a
 * flavor name and thirteen third-party identifiers, keys and secrets. Each constant passes sixteen
 * strings to the constructor in a fixed order. The constructor copies them one to one into private
 * fields. Nothing here writes those fields again, and only the getters read them, so a constant's
 * values do not change after class loading.
 */
package com.pelvonor.chat.config;

/**
 * 类描述：包名 所对应的 第三方参数
 */
public enum PackageNameEnum {
    /**
     * Argument order must match the constructor: package name, cache directory, flavor, then the
     * thirteen service values. A swap still compiles because every parameter is a String.
     */
    COM_PELVONOR_CHAT("com.pelvonor.chat",
            "chat",
            "chat",
            "YOUR_TENCENT_APP_ID",
            "YOUR_WECHAT_APP_ID",
            "YOUR_BUGLY_APP_ID",
            "YOUR_BEACON_APP_KEY",
            "YOUR_UM_APP_KEY",
            "YOUR_CM_APP_ID",
            "YOUR_CM_APP_KEY",
            "YOUR_CU_APP_ID",
            "YOUR_CU_APP_SECRET",
            "YOUR_CT_APP_ID",
            "YOUR_CT_APP_SECRET",
            "YOUR_TRACKING_APP_KEY",
            "YOUR_TC_AGENT_APP_ID"
    ),
    /**
     * The cache directory and the flavor repeat the last segment of the package name, liaoke here,
     * and the same pattern holds in every constant.
     */
    COM_TORVALIA_LIAOKE("com.torvalia.liaoke",
            "liaoke",
            "liaoke",
            "YOUR_TENCENT_APP_ID",
            "YOUR_WECHAT_APP_ID",
            "YOUR_BUGLY_APP_ID",
            "YOUR_BEACON_APP_KEY",
            "YOUR_UM_APP_KEY",
            "YOUR_CM_APP_ID",
            "YOUR_CM_APP_KEY",
            "YOUR_CU_APP_ID",
            "YOUR_CU_APP_SECRET",
            "YOUR_CT_APP_ID",
            "YOUR_CT_APP_SECRET",
            "YOUR_TRACKING_APP_KEY",
            "YOUR_TC_AGENT_APP_ID"
    ),
    /**
     * Differs from COM_TORVALIA_LIAOKE only by the 2 suffix in its package, cache directory and
     * flavor; its remaining thirteen strings are identical.
     */
    COM_TORVALIA_LIAOKE2("com.torvalia.liaoke2",
            "liaoke2",
            "liaoke2",
            "YOUR_TENCENT_APP_ID",
            "YOUR_WECHAT_APP_ID",
            "YOUR_BUGLY_APP_ID",
            "YOUR_BEACON_APP_KEY",
            "YOUR_UM_APP_KEY",
            "YOUR_CM_APP_ID",
            "YOUR_CM_APP_KEY",
            "YOUR_CU_APP_ID",
            "YOUR_CU_APP_SECRET",
            "YOUR_CT_APP_ID",
            "YOUR_CT_APP_SECRET",
            "YOUR_TRACKING_APP_KEY",
            "YOUR_TC_AGENT_APP_ID"
    ),
    COM_TORVALIA_SHENGLIAO("com.torvalia.shengliao",
            "shengliao",
            "shengliao",
            "YOUR_TENCENT_APP_ID",
            "YOUR_WECHAT_APP_ID",
            "YOUR_BUGLY_APP_ID",
            "YOUR_BEACON_APP_KEY",
            "YOUR_UM_APP_KEY",
            "YOUR_CM_APP_ID",
            "YOUR_CM_APP_KEY",
            "YOUR_CU_APP_ID",
            "YOUR_CU_APP_SECRET",
            "YOUR_CT_APP_ID",
            "YOUR_CT_APP_SECRET",
            "YOUR_TRACKING_APP_KEY",
            "YOUR_TC_AGENT_APP_ID"
    ),
    COM_TORVALIA_XIAOXINDONG("com.torvalia.xiaoxindong",
            "xiaoxindong",
            "xiaoxindong",
            "YOUR_TENCENT_APP_ID",
            "YOUR_WECHAT_APP_ID",
            "YOUR_BUGLY_APP_ID",
            "YOUR_BEACON_APP_KEY",
            "YOUR_UM_APP_KEY",
            "YOUR_CM_APP_ID",
            "YOUR_CM_APP_KEY",
            "YOUR_CU_APP_ID",
            "YOUR_CU_APP_SECRET",
            "YOUR_CT_APP_ID",
            "YOUR_CT_APP_SECRET",
            "YOUR_TRACKING_APP_KEY",
            "YOUR_TC_AGENT_APP_ID"
    ),
    COM_TORVALIA_SHENGYUE("com.torvalia.shengyue",
            "shengyue",
            "shengyue",
            "YOUR_TENCENT_APP_ID",
            "YOUR_WECHAT_APP_ID",
            "YOUR_BUGLY_APP_ID",
            "YOUR_BEACON_APP_KEY",
            "YOUR_UM_APP_KEY",
            "YOUR_CM_APP_ID",
            "YOUR_CM_APP_KEY",
            "YOUR_CU_APP_ID",
            "YOUR_CU_APP_SECRET",
            "YOUR_CT_APP_ID",
            "YOUR_CT_APP_SECRET",
            "YOUR_TRACKING_APP_KEY",
            "YOUR_TC_AGENT_APP_ID"
    ),
    COM_TORVALIA_QINGSHU("com.torvalia.qingshu",
            "qingshu",
            "qingshu",
            "YOUR_TENCENT_APP_ID",
            "YOUR_WECHAT_APP_ID",
            "YOUR_BUGLY_APP_ID",
            "YOUR_BEACON_APP_KEY",
            "YOUR_UM_APP_KEY",
            "YOUR_CM_APP_ID",
            "YOUR_CM_APP_KEY",
            "YOUR_CU_APP_ID",
            "YOUR_CU_APP_SECRET",
            "YOUR_CT_APP_ID",
            "YOUR_CT_APP_SECRET",
            "YOUR_TRACKING_APP_KEY",
            "YOUR_TC_AGENT_APP_ID"
    );


    /**
     * Fields keep the capitalized names of the constructor parameters; each is assigned once in
     * the constructor and read only by its getter.
     */
    private String PackageName;
    private String CacheFootDirectory;
    private String Flavor;
    private String TencentAppId;
    private String WeChatAppId;
    private String BuglyAppId;
    private String BeaconAppKey;
    private String UMAppKey;
    private String CMAppId;//中国移动 一键登录
    private String CMAppKey;//中国移动 一键登录
    private String CUAppId;//中国联通 一键登录
    private String CUAppSecret;//中国联通 一键登录
    private String CTAppId;//中国电信 一键登录
    private String CTAppSecret;//中国电信 一键登录
    private String TrackingAppKey;//tracking 统计
    private String TCAgentAppId;

    /**
     * Enum constructors are implicitly private, so these sixteen strings can only come from the
     * constants above. They are assigned positionally without checks, so a null or empty value
     * passes straight through to callers.
     */
    PackageNameEnum(
            String packageName,
            String cacheFootDirectory,
            String flavor,
            String tencentAppId,
            String weChatAppId,
            String buglyAppId,
            String beaconAppKey,
            String UMAppKey,
            String CMAppId,
            String CMAppKey,
            String CUAppId,
            String CUAppSecret,
            String CTAppId,
            String CTAppSecret,
            String TrackingAppKey,
            String TCAgentAppId) {
        this.PackageName = packageName;
        this.CacheFootDirectory = cacheFootDirectory;
        this.Flavor = flavor;
        this.TencentAppId = tencentAppId;
        this.WeChatAppId = weChatAppId;
        this.BuglyAppId = buglyAppId;
        this.BeaconAppKey = beaconAppKey;
        // Parameter and field share the name UMAppKey here and on the following lines, so this. is
        // required. Without it the parameter would be assigned to itself and the field would stay
        // null.
        this.UMAppKey = UMAppKey;
        this.CMAppId = CMAppId;
        this.CMAppKey = CMAppKey;
        this.CUAppId = CUAppId;
        this.CUAppSecret = CUAppSecret;
        this.CTAppId = CTAppId;
        this.CTAppSecret = CTAppSecret;
        this.TrackingAppKey = TrackingAppKey;
        this.TCAgentAppId = TCAgentAppId;
    }

    /**
     * Returns the first constructor argument, a dotted package name such as com.torvalia.liaoke2.
     */
    public String getPackageName() {
        return PackageName;
    }

    /**
     * Returns the second constructor argument, for example qingshu for COM_TORVALIA_QINGSHU.
     */
    public String getCacheFootDirectory() {
        return CacheFootDirectory;
    }

    /**
     * Returns the Flavor field, the third constructor argument, for example chat for
     * COM_PELVONOR_CHAT.
     */
    public String getN() {
        return Flavor;
    }

    public String getTencentAppId() {
        return TencentAppId;
    }

    public String getWeChatAppId() {
        return WeChatAppId;
    }

    public String getBuglyAppId() {
        return BuglyAppId;
    }

    public String getBeaconAppKey() {
        return BeaconAppKey;
    }

    public String getUMAppKey() {
        return UMAppKey;
    }

    /**
     * These paired getters return the id and key or secret values in the order the constructor
     * received them.
     */
    public String getCMAppId() {
        return CMAppId;
    }

    public String getCMAppKey() {
        return CMAppKey;
    }

    public String getCUAppId() {
        return CUAppId;
    }

    public String getCUAppSecret() {
        return CUAppSecret;
    }

    public String getCTAppId() {
        return CTAppId;
    }

    public String getCTAppSecret() {
        return CTAppSecret;
    }

    public String getTrackingAppKey() {
        return TrackingAppKey;
    }

    public String getTCAgentAppId() {
        return TCAgentAppId;
    }

}
