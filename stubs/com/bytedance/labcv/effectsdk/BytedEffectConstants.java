// Stand-in for the ByteDance effect SDK's constants: only the rotation values the app's
// orientation sensor hands to the effect engine.
package com.bytedance.labcv.effectsdk;

public class BytedEffectConstants {
    private BytedEffectConstants() {
    }

    public enum Rotation {
        CLOCKWISE_ROTATE_0(0),
        CLOCKWISE_ROTATE_90(1),
        CLOCKWISE_ROTATE_180(2),
        CLOCKWISE_ROTATE_270(3);

        public final int id;

        Rotation(int id) {
            this.id = id;
        }
    }
}
