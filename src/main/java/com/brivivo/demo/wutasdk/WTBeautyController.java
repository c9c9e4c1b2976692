/*
 * Applies beauty panel settings to the engine through WTBeautyApiManager without owning a camera,
 * view or recorder. set seeds the panel with engine defaults and pushes its locally saved values
 * on top. The BeautyCallback methods then forward slider, preset, sticker and filter changes with
 * the same code as WTBeauty. Unlike WTBeauty.initData, set does not reset face values before
 * reading the defaults.
 */
package com.brivivo.demo.wutasdk;

import com.torvalia.wtbeautylibrary.WTBeautyApiManager;
import com.torvalia.wtbeautylibrary.callback.BeautyCallback;
import com.brivivo.wutasdk.FaceType;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;
import com.pelvonor.chat.modules.chatroom.module.VideoEffectHelper;

import java.util.HashMap;
import java.util.Map;

public class WTBeautyController implements BeautyCallback {
    private final Map<FaceType, Integer> mFaceValues = new HashMap<>();

    public void set(BeautyDialogFragment beautyDialogFragment) {

        // Defaults are loaded into mFaceValues even when the panel is null, but in that case
        // nothing is applied to the engine.
        WTBeautyApiManager.getFaceArgDefaultValues(mFaceValues);
        if (beautyDialogFragment != null) {
            WTBeautyApiManager.getFaceArgDefaultValues(beautyDialogFragment.getFaceValues());
            beautyDialogFragment.setFaceValues(mFaceValues);
            // Saved values are applied after the defaults are handed over, so they override the
            // defaults in the engine.
            Map<FaceType, Integer> values = beautyDialogFragment.getFaceValuesFromLocal();
            if(values != null) {
                for (Map.Entry<FaceType, Integer> entry : values.entrySet()) {
                    WTBeautyApiManager.setFaceArg(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    //------------------------------ BeautyCallback Start ------------------------------//
    @Override
    public void onBeautyChanged(int value, FaceType faceType) {
        WTBeautyApiManager.setFaceArg(faceType, value);
    }

    @Override
    public void onStyleChanged(Map<FaceType, Integer> values) {
        // Applies every preset entry; a null map throws NullPointerException.
        for (Map.Entry<FaceType, Integer> entry : values.entrySet()) {
            WTBeautyApiManager.setFaceArg(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void onStickerChanged(String sticker) {
        // Stickers go to VideoEffectHelper rather than to the beauty engine.
        VideoEffectHelper.getInstance().setSticker(sticker);
    }

    @Override
    public void onStickerChanged(int tabPos, String sticker) {
        VideoEffectHelper.getInstance().setSticker(tabPos, sticker);
    }

    @Override
    public void onFilterChanged(int filterAlpha, int filterComplexion) {
        // Zero disables the filter. Otherwise the number is padded to two digits for the LUT name,
        // so 7 becomes lut_07.png, and the alpha is applied after the filter is enabled.
        if(filterComplexion == 0) {
            WTBeautyApiManager.setImageStyleEnable(false);
        } else {
            WTBeautyApiManager.setImageStyle((filterComplexion < 10) ?
                    "assets://filter_res/imagestyle/lut_0" + filterComplexion + ".png" :
                    "assets://filter_res/imagestyle/lut_" + filterComplexion + ".png");
            WTBeautyApiManager.setImageStyleEnable(true);
            WTBeautyApiManager.setImageStyleAlpha(filterAlpha);
        }
    }
    //------------------------------ BeautyCallback End ------------------------------//
}
