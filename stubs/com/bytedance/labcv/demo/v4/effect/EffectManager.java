// Stand-in for the ByteDance effect engine's manager (the effect SDK and its native renderer can't be had here).
package com.bytedance.labcv.demo.v4.effect;

/** Only the engine mode the callers pick is kept. */
public class EffectManager {

    public enum EffectType {
        CAMERA, PREVIEW, VIDEO, IMAGE
    }
}
