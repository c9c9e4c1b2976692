/*
 * Builds styling for text tags: pill backgrounds, text color lists, icon ids and shadow colors,
 * all looked up by tag text in a table filled at class load. It also builds outlined badges for
 * live room tags. Any text missing from the table falls back to a default model. Checked and
 * unchecked looks are paired through state lists, so a view switches between the filled and
 * outlined styles by its checked state.
 */
package com.pelvonor.chat.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class TagUtils {

    /**
     * Converted from dp once at class load and used as the corner radius of both background
     * states.
     */
    private static final float RADIUS = ScreenUtil.dip2px(100);
    private static final int STROKE = ScreenUtil.dip2px(0.5f);

    /**
     * Fallback for tags missing from TEXT_COLOR_MODEL_LIST. Its values equal the "热门" entry.
     */
    private static final TagColorModel DEFAULT_TEXT_COLOR_MODEL = new TagColorModel(0XFFFD4C5C, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786);

    private static final Map<String, TagColorModel> TEXT_COLOR_MODEL_LIST = new HashMap<>();
    private static final Map<String, Drawable> CACHE_DRAWABLES = new HashMap<>();
    private static final Map<String, ColorStateList> CACHE_COLOR_STATE_LISTS = new HashMap<>();
    private static final Map<String, Drawable> LIVE_LIST_DRAWABLES = new HashMap<>();

    private static final int LIVE_LIST_DRAWABLE_STROKE = ScreenUtil.dip2px(0.5f);

    /**
     * Order matters: state lists use the first entry that matches, and the empty set matches every
     * state, so checked must come first. getTagColors pairs its colors with these entries by
     * index.
     */
    private static final int[][] STATES = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};

    private static final float[] LIVE_LIST_DRAWABLE_RADIUS;

    /**
     * Colors for one tag: color1 is the tag's main color, color2 is the text color when checked,
     * bg is a drawable resource id returned by getTagBackgroundIcon, and shadowColor is returned
     * by getTagShadowColor.
     */
    private static class TagColorModel {
        int color1;
        int color2;
        int bg;
        int shadowColor;

        TagColorModel(int color1, int color2, int bg, int shadowColor) {
            this.color1 = color1;
            this.color2 = color2;
            this.bg = bg;
            this.shadowColor = shadowColor;
        }
    }

    public static Drawable getTagBackgroundDrawable(String tag) {
        Drawable drawable = CACHE_DRAWABLES.get(tag);
        if (drawable != null) {
            return drawable;
        }
        TagColorModel tagColorModel = TEXT_COLOR_MODEL_LIST.get(tag);

        if (tagColorModel == null) {
            tagColorModel = DEFAULT_TEXT_COLOR_MODEL;
        }

        // Checked state is a solid color1 fill; every other state is transparent with a 0.5dp
        // color1 outline. For "电台" that gives a filled 0xFFFFA587 pill when checked and an
        // outlined one when not.
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable checkedDrawable = new GradientDrawable();
        checkedDrawable.setCornerRadius(RADIUS);
        checkedDrawable.setColor(tagColorModel.color1);
        stateListDrawable.addState(STATES[0], checkedDrawable);
        GradientDrawable uncheckedDrawable = new GradientDrawable();
        uncheckedDrawable.setCornerRadius(RADIUS);
        uncheckedDrawable.setColor(Color.TRANSPARENT);
        uncheckedDrawable.setStroke(STROKE, tagColorModel.color1);
        stateListDrawable.addState(STATES[1], uncheckedDrawable);
        CACHE_DRAWABLES.put(tag, drawable);
        return stateListDrawable;
    }

    public static ColorStateList getTagColors(String tag) {
        ColorStateList colorStateList = CACHE_COLOR_STATE_LISTS.get(tag);
        if (colorStateList != null) {
            return colorStateList;
        }
        TagColorModel tagColorModel = TEXT_COLOR_MODEL_LIST.get(tag);

        if (tagColorModel == null) {
            tagColorModel = DEFAULT_TEXT_COLOR_MODEL;
        }

        // Colors follow STATES by index: checked text uses color2 and any other state uses color1.
        // For "音乐" that is white when checked and 0xFF4CD6AF when not.
        colorStateList = new ColorStateList(STATES, new int[]{tagColorModel.color2, tagColorModel.color1});

        // Cached per tag, so repeat calls return the same ColorStateList instance.
        CACHE_COLOR_STATE_LISTS.put(tag, colorStateList);

        return colorStateList;
    }

    static {
        // Keys must match the tag text exactly. Any other string, including one with extra spaces,
        // falls back to DEFAULT_TEXT_COLOR_MODEL.
        TEXT_COLOR_MODEL_LIST.put("热门", new TagColorModel(0XFFFD4C5C, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("活跃", new TagColorModel(0XFFFD4C5C, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("新人", new TagColorModel(0XFFFD4C5C, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("电台", new TagColorModel(0XFFFFA587, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("听歌", new TagColorModel(0XFF6CDEC0, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("连睡", new TagColorModel(0XFF7CD5FF, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("同城", new TagColorModel(0XFF83ADFF, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("交友", new TagColorModel(0XFFFF98B6, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("真心话", new TagColorModel(0XFFFF98B6, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("五子棋", new TagColorModel(0XFFABE56A, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("连连看", new TagColorModel(0XFF3DC2FF, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("飞行棋", new TagColorModel(0XFF6C9DFE, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("找女朋友", new TagColorModel(0XFFFF9696, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("王者荣耀", new TagColorModel(0XFFFFC459, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("刺激战场", new TagColorModel(0XFF78D477, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("谁是卧底", new TagColorModel(0XFFF93F3A, 0XFFFFFFFF, R.drawable.icon_yuliao_red, 0XFFF45786));
        TEXT_COLOR_MODEL_LIST.put("求撩", new TagColorModel(0XFFFDBF5B, 0XFFFFFFFF, R.drawable.icon_yuliao_yellow, 0XFFEAA73C));
        TEXT_COLOR_MODEL_LIST.put("音乐", new TagColorModel(0XFF4CD6AF, 0XFFFFFFFF, R.drawable.icon_yuliao_lv, 0XFF30BC95));
        TEXT_COLOR_MODEL_LIST.put("情感", new TagColorModel(0XFF97BAFF, 0XFFFFFFFF, R.drawable.icon_yuliao_lan, 0XFF18A8FF));
        TEXT_COLOR_MODEL_LIST.put("游戏", new TagColorModel(0XFFB2A7FF, 0XFFFFFFFF, R.drawable.icon_yuliao_zi, 0XFF8E7FF9));

        int radiusDp1 = OtherUtils.dpToPx(6);
        int radiusDp2 = OtherUtils.dpToPx(2);
        // Radii come in (x, y) pairs for top-left, top-right, bottom-right and bottom-left. Badges
        // therefore get 6dp on the top-left and bottom-right corners and 2dp on the other two.
        LIVE_LIST_DRAWABLE_RADIUS = new float[]{radiusDp1, radiusDp1, radiusDp2, radiusDp2, radiusDp1, radiusDp1, radiusDp2, radiusDp2};
    }

    /**
     * Live room tag badge keyed by its text; every result, including the fixed image, is cached
     * and later callers get their own copy of the cached drawable.
     */
    public static Drawable getLiveRoomTag(String text) {
        Drawable result = LIVE_LIST_DRAWABLES.get(text);
        if (result != null) {
            // A new instance is made from the cached constant state and mutated, so state changes
            // on one view's copy do not alter the cached drawable or other copies.
            return result.getConstantState().newDrawable().mutate();
        }

        // This text gets a fixed image resource instead of a generated badge.
        if ("生日快乐".equals(text)) {
            result = ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.tab_srkl);
            LIVE_LIST_DRAWABLES.put(text, result);
            return result;
        }
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable1.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable1.setCornerRadii(LIVE_LIST_DRAWABLE_RADIUS);
        // A null text passes the cache lookup and the equals check but throws NullPointerException
        // here, because a switch on a String calls hashCode.
        switch (text) {
            case "娇萌可爱":
            case "温柔娴静":
            case "甜美萝莉":
                gradientDrawable1.setColors(new int[]{0XFFFF4566, 0XFFFF4566});
                break;
            case "妩媚女友":
            case "性感小猫":
            case "萌新求罩":
                gradientDrawable1.setColors(new int[]{0XFFFF4282, 0XFFFF4282});
                break;
            // The only case with two different colors, giving a left-to-right gradient from
            // 0xFFFD4C5C to 0xFFFFA940. The other cases repeat one color, which draws as a solid
            // fill.
            case "速配":
                gradientDrawable1.setColors(new int[]{0XFFFD4C5C, 0XFFFFA940});
                break;
            default:
                gradientDrawable1.setColors(new int[]{0XFFFF5756, 0XFFFF5756});
                break;
        }
        // The checked state gets the filled badge. The empty state set below matches everything
        // else, so it must be added after this one.
        drawable.addState(new int[]{android.R.attr.state_checked}, gradientDrawable1);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadii(LIVE_LIST_DRAWABLE_RADIUS);
        gradientDrawable2.setColor(Color.TRANSPARENT);
        // Unchecked badges are transparent with a 0.5dp white outline.
        gradientDrawable2.setStroke(LIVE_LIST_DRAWABLE_STROKE, 0XFFFFFFFF);
        drawable.addState(new int[]{}, gradientDrawable2);
        LIVE_LIST_DRAWABLES.put(text, drawable);
        return drawable;
    }

    /**
     * Returns the model's bg resource id; unknown tags get R.drawable.icon_yuliao_red from the
     * default model.
     */
    public static int getTagBackgroundIcon(String tag) {
        TagColorModel tagColorModel = TEXT_COLOR_MODEL_LIST.get(tag);
        if (tagColorModel == null) {
            tagColorModel = DEFAULT_TEXT_COLOR_MODEL;
        }
        return tagColorModel.bg;
    }

    public static int getTagShadowColor(String tag) {
        TagColorModel tagColorModel = TEXT_COLOR_MODEL_LIST.get(tag);
        if (tagColorModel == null) {
            tagColorModel = DEFAULT_TEXT_COLOR_MODEL;
        }
        return tagColorModel.shadowColor;
    }

}
