/*
 * Holds the native handle and id that identify one effect, plus two static tables that turn names
 * from sticker JSON into the code strings sent to the native layer. Both tables are filled once in
 * static initializers and are afterwards only read through blendModeCode and gifId. setEnabled
 * passes only the handle and the flag to NativeBridge.
 */
package com.brivivo.wutasdk.effect;

import com.brivivo.wutasdk.jni.NativeBridge;

import java.util.HashMap;

abstract class Effect {
    /**
     * Maps a blend type name to its code as a decimal string. Lookup is an exact, case-sensitive
     * key match.
     */
    private static final HashMap BLEND_MODES = new HashMap();

    static {
        BLEND_MODES.put("normal", "0");
        BLEND_MODES.put("multiply", "1");
        BLEND_MODES.put("multiply_and_gray", "2");
        BLEND_MODES.put("screen", "3");
        BLEND_MODES.put("gray", "4");
        BLEND_MODES.put("softlight", "5");
        BLEND_MODES.put("overlay", "6");
    }
    private static final HashMap GIF_IDS;
    public final int handle;
    public final int id;

    static {
        // Keyed by a module's algorithm tag, with the codes grouped into three separate numeric
        // ranges.
        GIF_IDS = new HashMap();
        GIF_IDS.put("GifTriangles_01", "1");
        GIF_IDS.put("GifTriangles_02", "2");
        GIF_IDS.put("GifTriangles_03", "3");
        GIF_IDS.put("GifTriangles_04", "4");
        GIF_IDS.put("GifTriangles_05", "5");
        GIF_IDS.put("GifTriangles_06", "6");
        GIF_IDS.put("GifTriangles_07", "7");
        GIF_IDS.put("GifTriangles_08", "8");
        GIF_IDS.put("GifTriangles_09", "9");
        GIF_IDS.put("GifTriangles_10", "10");
        GIF_IDS.put("GifTriangles_11", "11");
        GIF_IDS.put("GifTriangles_12", "12");
        GIF_IDS.put("GifTriangles_13", "13");
        GIF_IDS.put("GifTriangles_14", "14");
        GIF_IDS.put("GifTriangles_15", "15");
        GIF_IDS.put("GifTriangles_16", "16");
        GIF_IDS.put("GifTriangles_17", "17");
        GIF_IDS.put("GifTriangles_18", "18");
        GIF_IDS.put("GifTriangles_19", "19");
        GIF_IDS.put("GifTriangles_20", "20");
        GIF_IDS.put("GifScene_01", "1001");
        GIF_IDS.put("GifScene_02", "1002");
        GIF_IDS.put("GifScene_03", "1003");
        GIF_IDS.put("GifScene_04", "1004");
        GIF_IDS.put("GifEye", "501");
        GIF_IDS.put("GifEyebrow", "502");
        GIF_IDS.put("GifEyebrowReplace", "503");
        GIF_IDS.put("GifUpperlip", "504");
        GIF_IDS.put("GifLowerlip", "505");
    }

    public Effect(int handle, int id) {
        this.handle = handle;
        this.id = id;
    }

    /**
     * Returns null for a null or unknown name, and StickerTask appends that result to its
     * parameter string as the text "null".
     */
    public static String blendModeCode(String name) {
        return (String)BLEND_MODES.get(name);
    }

    public static String gifId(String name) {
        return (String)GIF_IDS.get(name);
    }

    public void setEnabled(boolean enabled) {
        NativeBridge.setBoolParam(handle, enabled);
    }
}
