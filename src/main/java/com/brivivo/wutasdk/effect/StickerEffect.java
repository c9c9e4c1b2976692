/*
 * Entry point for applying a sticker. apply disables the effect and records the path as current.
 * parseAndStart then builds the modules and queues a StickerTask, which turns the effect back on
 * once the images are ready. currentSticker is the shared token that lets a task see whether a
 * later apply has replaced its sticker.
 */
package com.brivivo.wutasdk.effect;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brivivo.wutasdk.engine.EngineControl;
import com.brivivo.wutasdk.util.Logger;

import java.util.Objects;

public final class StickerEffect extends Effect {
    public static final StickerEffect INSTANCE = new StickerEffect();

    private String currentSticker = "";

    private StickerEffect() {
        super(12, 1201);
    }

    public static void apply(EngineControl parent, String jsonContent, String path) {
        synchronized (INSTANCE) {
            // Done under the instance lock, which StickerTask also holds while it sends parameters
            // and re-enables the effect.
            INSTANCE.setEnabled(false);
            INSTANCE.currentSticker = path;
        }
        INSTANCE.parseAndStart(parent, path, jsonContent, path);
    }

    private synchronized boolean parseAndStart(EngineControl parent, final String sticker, String jsonContent, String path) {
        if (!this.isCurrent(sticker)) {
            Logger.log("Cancel set Args: " + sticker + " need: " + this.currentSticker);
            return false;
        }

        // Empty content or "{}" stops here and leaves the effect disabled.
        if (TextUtils.isEmpty(jsonContent) || "{}".equals(jsonContent)) {
            Logger.log("Apply Sticker json error...");
            return false;
        }

        try {
            ModuleSet moduleSet = new ModuleSet(JSON.parseObject(jsonContent), path);
            new StickerTask(parent, sticker, moduleSet).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Parse sticker json error!");
        }
        return false;
    }

    public static void setActive(boolean active) {
        INSTANCE.setEnabled(active);
    }

    final boolean isCurrent(String sticker) {
        return Objects.equals(currentSticker, sticker);
    }
}
