// Stand-in for the WuTa beauty SDK's EGL context kinds (the SDK's EGL code is not in the tree and can't be had).
package com.brivivo.wutasdk.engine.surface;

/** MAIN owns its context; SHARED shares the main one. */
public enum EglType {
    MAIN, SHARED
}
