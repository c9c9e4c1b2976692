// Stand-in for the ByteDance effect engine's helper (the effect SDK and its native renderer can't be had here).
package com.bytedance.labcv.demo.v4;

import android.content.Context;

import com.bytedance.labcv.demo.model.ComposerNode;
import com.bytedance.labcv.demo.v4.effect.EffectManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the effect settings the callers hand it (composer nodes and their intensities, filter,
 * sticker, camera side) and passes every frame through unchanged: there is no renderer.
 */
public class EffectHelper {

    public interface OnEffectListener {
        void onEffectInitialized();
    }

    private final Context context;
    private final EffectManager.EffectType effectType;
    private OnEffectListener onEffectListener;
    private boolean initialized;
    private String[] composeNodes = new String[0];
    private final Map<String, Float> intensities = new LinkedHashMap<>();
    private String filter = "";
    private float filterIntensity;
    private String sticker = "";
    private boolean backCamera;

    public EffectHelper(Context context, EffectManager.EffectType effectType) {
        this.context = context;
        this.effectType = effectType;
    }

    public void setOnEffectListener(OnEffectListener listener) {
        this.onEffectListener = listener;
    }

    /** Ready at once; the listener hears it on the first init after a destroy. */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (onEffectListener != null) {
            onEffectListener.onEffectInitialized();
        }
    }

    public void recoverStatus() {
    }

    public void destroy() {
        initialized = false;
    }

    public void onCameraChanged() {
    }

    public void setCameraPosition(boolean back) {
        backCamera = back;
    }

    /** The frame's texture is handed back as it came. */
    public int processTexture(int srcTextureId, int width, int height, int rotation, boolean flip, long timestamp) {
        return srcTextureId;
    }

    public void setComposeNodes(String[] nodes) {
        composeNodes = nodes == null ? new String[0] : nodes;
    }

    public void updateComposeNode(ComposerNode node, boolean update) {
        intensities.put(node.getNode() + ":" + node.getKey(), node.getValue());
    }

    public void setFilter(String path) {
        filter = path == null ? "" : path;
    }

    public void updateFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public void setSticker(String path) {
        sticker = path == null ? "" : path;
    }
}
