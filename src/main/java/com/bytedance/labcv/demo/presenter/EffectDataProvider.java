package com.bytedance.labcv.demo.presenter;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bytedance.labcv.demo.R;
import com.bytedance.labcv.demo.model.ComposerNode;
import com.bytedance.labcv.demo.model.EffectButtonItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The items of the beauty and makeup lists of the effect panel and the composer nodes behind
 * them. An effect id keeps its category in the top 16 bits: 0x01 beauty, 0x02 reshape, 0x04 the
 * makeup tab, 0x05 filter, 0x06 one makeup part. A makeup part's options all carry the part's id,
 * so one option per part is active; -1 is the "none" item of a list.
 */
public class EffectDataProvider {
    public static final int TYPE_BEAUTY_FACE = 0x00010000;
    public static final int TYPE_BEAUTY_RESHAPE = 0x00020000;
    public static final int TYPE_MAKEUP = 0x00040000;
    public static final int TYPE_FILTER = 0x00050000;
    public static final int TYPE_MAKEUP_OPTION = 0x00060000;
    private static final int MASK_CATEGORY = 0xFFFF0000;

    private static final int BEAUTY_SMOOTH = 0x010100;
    private static final int BEAUTY_WHITEN = 0x010200;
    private static final int BEAUTY_SHARPEN = 0x010300;
    private static final int RESHAPE_OVERALL = 0x020100;
    private static final int RESHAPE_SMALL = 0x020200;
    private static final int RESHAPE_EYE = 0x020400;
    private static final int RESHAPE_NOSE = 0x020800;
    private static final int RESHAPE_CHIN = 0x020a00;
    private static final int MAKEUP_LIP = 0x060100;
    private static final int MAKEUP_BLUSHER = 0x060200;
    private static final int MAKEUP_EYEBROW = 0x060400;
    private static final int MAKEUP_EYESHADOW = 0x060600;

    private static final String NODE_BEAUTY = "beauty";
    private static final String NODE_RESHAPE = "reshape";
    private static final String NODE_MAKEUP = "makeup/";

    private final EffectDataDefaultProvider defaultProvider = new EffectDataDefaultProvider();

    /** The list of a tab (0x00010000 beauty, 0x00040000 makeup) or of one makeup part. */
    public List<EffectButtonItem> getItems(int type) {
        List<EffectButtonItem> items = new ArrayList<>();
        if (type == TYPE_BEAUTY_FACE) {
            items.add(item(R.string.effect_none, new ComposerNode(-1)));
            items.add(item(R.string.effect_smooth, new ComposerNode(BEAUTY_SMOOTH, NODE_BEAUTY, "smooth")));
            items.add(item(R.string.effect_whiten, new ComposerNode(BEAUTY_WHITEN, NODE_BEAUTY, "whiten")));
            items.add(item(R.string.effect_sharpen, new ComposerNode(BEAUTY_SHARPEN, NODE_BEAUTY, "sharp")));
            items.add(item(R.string.effect_face_overall, new ComposerNode(RESHAPE_OVERALL, NODE_RESHAPE, "face_overall")));
            items.add(item(R.string.effect_face_small, new ComposerNode(RESHAPE_SMALL, NODE_RESHAPE, "face_small")));
            items.add(item(R.string.effect_big_eye, new ComposerNode(RESHAPE_EYE, NODE_RESHAPE, "eye")));
            items.add(item(R.string.effect_nose, new ComposerNode(RESHAPE_NOSE, NODE_RESHAPE, "nose")));
            items.add(item(R.string.effect_chin, new ComposerNode(RESHAPE_CHIN, NODE_RESHAPE, "chin")));
        } else if (type == TYPE_MAKEUP) {
            items.add(item(R.string.effect_none, new ComposerNode(-1)));
            items.add(item(R.string.effect_lip, new ComposerNode(MAKEUP_LIP)));
            items.add(item(R.string.effect_blusher, new ComposerNode(MAKEUP_BLUSHER)));
            items.add(item(R.string.effect_eyebrow, new ComposerNode(MAKEUP_EYEBROW)));
            items.add(item(R.string.effect_eyeshadow, new ComposerNode(MAKEUP_EYESHADOW)));
        } else if ((type & MASK_CATEGORY) == TYPE_MAKEUP_OPTION) {
            String part = makeupPart(type);
            if (part != null) {
                items.add(item(R.string.effect_none, new ComposerNode(-1)));
                items.add(item(R.string.effect_style_1, new ComposerNode(type, NODE_MAKEUP + part + "/1", part)));
                items.add(item(R.string.effect_style_2, new ComposerNode(type, NODE_MAKEUP + part + "/2", part)));
            }
        }
        return items;
    }

    private static String makeupPart(int type) {
        switch (type) {
            case MAKEUP_LIP:
                return "lip";
            case MAKEUP_BLUSHER:
                return "blusher";
            case MAKEUP_EYEBROW:
                return "eyebrow";
            case MAKEUP_EYESHADOW:
                return "eyeshadow";
            default:
                return null;
        }
    }

    private static EffectButtonItem item(int title, ComposerNode node) {
        return new EffectButtonItem(R.drawable.ic_beauty_filter, title, node);
    }

    /** Beauty, reshape and makeup effects have a strength slider; "none" and the tabs have not. */
    public boolean hasIntensity(int id) {
        if (id < 0) {
            return false;
        }
        int category = id & MASK_CATEGORY;
        return category == TYPE_BEAUTY_FACE || category == TYPE_BEAUTY_RESHAPE || category == TYPE_MAKEUP_OPTION;
    }

    /** Replaces the map's content by the default beauty: smoothing, whitening, sharpening, face and eyes. */
    public void generateDefaultBeautyNodes(SparseArray<ComposerNode> map) {
        map.clear();
        for (EffectButtonItem item : getItems(TYPE_BEAUTY_FACE)) {
            int id = item.getNode().getId();
            if (id == BEAUTY_SMOOTH || id == BEAUTY_WHITEN || id == BEAUTY_SHARPEN
                    || id == RESHAPE_OVERALL || id == RESHAPE_EYE) {
                ComposerNode node = item.getNode();
                node.setValue(defaultProvider.getDefaultValue(id));
                map.put(id, node);
            }
        }
    }

    /** The distinct node paths of the map, in map order: what the engine loads. */
    public String[] generateComposerNodes(SparseArray<ComposerNode> map) {
        Set<String> paths = new LinkedHashSet<>();
        for (int i = 0; i < map.size(); i++) {
            ComposerNode node = map.valueAt(i);
            if (node != null && node.getNode() != null && !node.getNode().isEmpty()) {
                paths.add(node.getNode());
            }
        }
        return paths.toArray(new String[0]);
    }

    /** Removes every node whose id is of the category type. */
    public void removeNodesOfType(SparseArray<ComposerNode> map, int type) {
        for (int i = map.size() - 1; i >= 0; i--) {
            if ((map.keyAt(i) & MASK_CATEGORY) == type) {
                map.removeAt(i);
            }
        }
    }

    public void removeProgressInMap(SparseArray<Float> map, int type) {
        for (int i = map.size() - 1; i >= 0; i--) {
            if ((map.keyAt(i) & MASK_CATEGORY) == type) {
                map.removeAt(i);
            }
        }
    }

    public void removeTypeInMap(SparseIntArray map, int type) {
        for (int i = map.size() - 1; i >= 0; i--) {
            if ((map.keyAt(i) & MASK_CATEGORY) == type) {
                map.removeAt(i);
            }
        }
    }
}
