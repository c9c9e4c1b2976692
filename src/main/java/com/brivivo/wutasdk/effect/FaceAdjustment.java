/*
 * Keeps one adjustment per FaceType, each with a stored default level from 0 to 100, and sends
 * levels to the native layer as fractions. applyAll resends every stored default, setLevel sends
 * one given value, and collectLevels copies the stored levels out.
 */
package com.brivivo.wutasdk.effect;

import com.brivivo.wutasdk.FaceType;
import com.brivivo.wutasdk.jni.NativeBridge;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class FaceAdjustment extends Effect {
    private static final HashMap instances = new HashMap();

    static {
        // Types that share handle 1 are told apart only by their id.
        instances.put(FaceType.MO_PI, new FaceAdjustment(0, 0, 50));
        instances.put(FaceType.XIAO_LIAN, new FaceAdjustment(1, 100, 30));
        instances.put(FaceType.SHOU_LIAN, new FaceAdjustment(1, 101, 0));
        instances.put(FaceType.XIA_BA, new FaceAdjustment(1, 102, 50));
        instances.put(FaceType.SHOU_BI, new FaceAdjustment(1, 103, 30));
        instances.put(FaceType.DA_YAN, new FaceAdjustment(2, 200, 30));
        instances.put(FaceType.ZUI_XING, new FaceAdjustment(9, 900, 30));
    }

    private int level;

    private FaceAdjustment(int handle, int id, int level) {
        super(handle, id);
        this.level = level;
    }

    public static void applyAll() {
        for (FaceAdjustment e : (Collection<FaceAdjustment>)instances.values()) {
            e.applyLevel(e.level);
        }
    }

    /**
     * Clamps the level to the range 0 to 100, then divides by 100. For example, 150 is sent as
     * "1.0" and 30 is sent as "0.3".
     */
    private void applyLevel(int level) {
        if (level < 0) level = 0;
        if (level > 100) level = 100;
        NativeBridge.setStringParam(handle, id, String.valueOf(level / 100f));
    }

    /**
     * A null type is ignored. The given level is sent but is not written back to the stored level.
     */
    public static void setLevel(FaceType type, int level) {
        if (type != null) {
            ((FaceAdjustment)instances.get(type)).applyLevel(level);
        }
    }

    /**
     * Puts each FaceType key with its stored level, boxed as an Integer, into the given map. A
     * null map is ignored.
     */
    public static void collectLevels(Map levels) {
        if (levels != null) {
            for (Object key : instances.keySet()) {
                levels.put(key, ((FaceAdjustment)instances.get(key)).level);
            }
        }
    }
}
