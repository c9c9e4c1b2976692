// Stand-in for RongCloud push's channel type.
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, MEIZU, VIVO, OPPO, GOOGLE_FCM, UNKNOWN
}
