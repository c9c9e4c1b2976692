package com.bytedance.labcv.demo.presenter;

import com.bytedance.labcv.demo.R;
import com.bytedance.labcv.demo.model.StickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers of the effect panel by sticker type (0x0101: face stickers); the first item (no
 * resource) takes the sticker off.
 */
public class StickerPresenter {
    public static final int TYPE_STICKER_FACE = 0x0101;
    private static final String STICKER_DIR = "StickerResource/stickers/";

    public List<StickerItem> getItems(int type) {
        List<StickerItem> items = new ArrayList<>();
        items.add(new StickerItem("无", R.drawable.ic_beauty_filter, ""));
        if (type == TYPE_STICKER_FACE) {
            items.add(new StickerItem("1", R.drawable.ic_beauty_filter, STICKER_DIR + "sticker_01"));
            items.add(new StickerItem("2", R.drawable.ic_beauty_filter, STICKER_DIR + "sticker_02"));
        }
        return items;
    }
}
