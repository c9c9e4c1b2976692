/*
 * Exposes a mode value of 1, which PreviewRenderer passes to the native side when binding a
 * surface.
 */
package com.brivivo.wutasdk;

import java.util.HashSet;

public final class ModeHolder {

    private static int mode = 1;

    static {
        new HashSet<>();
    }

    public static int getMode(){
        return mode;
    }

}
