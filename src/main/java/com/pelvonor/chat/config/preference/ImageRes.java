/*
 * Static tables and switch lookups that turn level numbers, level strings and role or category
 * strings into Android resource IDs (drawables, colors and strings), plus a few plain values such
 * as path strings, durations, two-element sizes and three-int arrays. The class keeps no per-call
 * state: the arrays are static, and each method reads only its arguments and those arrays, so the
 * methods can be called in any order. The array getters index straight into a table and throw
 * ArrayIndexOutOfBoundsException outside its range. The switch methods fall back to a default
 * branch or a preset value for unknown input. Every String-switch method except the two tag
 * methods throws NullPointerException on a null argument, because Java's switch on a null String
 * does.
 */
package com.pelvonor.chat.config.preference;

import android.content.Context;

import com.pelvonor.chat.R;

import java.util.Random;

/**
 * Holds only static members, so every lookup is a class-level call such as
 * ImageRes.getVipLevel(level), and no instance is created.
 */
public class ImageRes {

    /**
     * Indexed directly by live level: slots 0 and 1 both hold zhibo_level_1, so a level of 0 shows
     * the level-1 image and index n holds zhibo_level_n from 1 upward. The array has 40 entries,
     * so only indices 0 to 39 are valid. The reference is final, but the elements can still be
     * reassigned by any caller.
     */
    public static final int[] imageLiveLevelRes = new int[]{
            R.drawable.zhibo_level_1,
            R.drawable.zhibo_level_1,
            R.drawable.zhibo_level_2,
            R.drawable.zhibo_level_3,
            R.drawable.zhibo_level_4,
            R.drawable.zhibo_level_5,
            R.drawable.zhibo_level_6,
            R.drawable.zhibo_level_7,
            R.drawable.zhibo_level_8,
            R.drawable.zhibo_level_9,
            R.drawable.zhibo_level_10,
            R.drawable.zhibo_level_11,
            R.drawable.zhibo_level_12,
            R.drawable.zhibo_level_13,
            R.drawable.zhibo_level_14,
            R.drawable.zhibo_level_15,
            R.drawable.zhibo_level_16,
            R.drawable.zhibo_level_17,
            R.drawable.zhibo_level_18,
            R.drawable.zhibo_level_19,
            R.drawable.zhibo_level_20,
            R.drawable.zhibo_level_21,
            R.drawable.zhibo_level_22,
            R.drawable.zhibo_level_23,
            R.drawable.zhibo_level_24,
            R.drawable.zhibo_level_25,
            R.drawable.zhibo_level_26,
            R.drawable.zhibo_level_27,
            R.drawable.zhibo_level_28,
            R.drawable.zhibo_level_29,
            R.drawable.zhibo_level_30,
            R.drawable.zhibo_level_31,
            R.drawable.zhibo_level_32,
            R.drawable.zhibo_level_33,
            R.drawable.zhibo_level_34,
            R.drawable.zhibo_level_35,
            R.drawable.zhibo_level_36,
            R.drawable.zhibo_level_37,
            R.drawable.zhibo_level_38,
            R.drawable.zhibo_level_39
    };

    /**
     * Indexed directly by wealth level on the same pattern as imageLiveLevelRes: slots 0 and 1
     * both hold caifu_level_1, and index n holds caifu_level_n for n from 1 to 200. That gives 201
     * entries, so valid indices run from 0 to 200. The trailing comma after the last element is
     * legal Java and adds no slot.
     */
    public static final int[] imageWealthRes = new int[]{
            R.drawable.caifu_level_1,
            R.drawable.caifu_level_1,
            R.drawable.caifu_level_2,
            R.drawable.caifu_level_3,
            R.drawable.caifu_level_4,
            R.drawable.caifu_level_5,
            R.drawable.caifu_level_6,
            R.drawable.caifu_level_7,
            R.drawable.caifu_level_8,
            R.drawable.caifu_level_9,
            R.drawable.caifu_level_10,
            R.drawable.caifu_level_11,
            R.drawable.caifu_level_12,
            R.drawable.caifu_level_13,
            R.drawable.caifu_level_14,
            R.drawable.caifu_level_15,
            R.drawable.caifu_level_16,
            R.drawable.caifu_level_17,
            R.drawable.caifu_level_18,
            R.drawable.caifu_level_19,
            R.drawable.caifu_level_20,
            R.drawable.caifu_level_21,
            R.drawable.caifu_level_22,
            R.drawable.caifu_level_23,
            R.drawable.caifu_level_24,
            R.drawable.caifu_level_25,
            R.drawable.caifu_level_26,
            R.drawable.caifu_level_27,
            R.drawable.caifu_level_28,
            R.drawable.caifu_level_29,
            R.drawable.caifu_level_30,
            R.drawable.caifu_level_31,
            R.drawable.caifu_level_32,
            R.drawable.caifu_level_33,
            R.drawable.caifu_level_34,
            R.drawable.caifu_level_35,
            R.drawable.caifu_level_36,
            R.drawable.caifu_level_37,
            R.drawable.caifu_level_38,
            R.drawable.caifu_level_39,
            R.drawable.caifu_level_40,
            R.drawable.caifu_level_41,
            R.drawable.caifu_level_42,
            R.drawable.caifu_level_43,
            R.drawable.caifu_level_44,
            R.drawable.caifu_level_45,
            R.drawable.caifu_level_46,
            R.drawable.caifu_level_47,
            R.drawable.caifu_level_48,
            R.drawable.caifu_level_49,
            R.drawable.caifu_level_50,
            R.drawable.caifu_level_51,
            R.drawable.caifu_level_52,
            R.drawable.caifu_level_53,
            R.drawable.caifu_level_54,
            R.drawable.caifu_level_55,
            R.drawable.caifu_level_56,
            R.drawable.caifu_level_57,
            R.drawable.caifu_level_58,
            R.drawable.caifu_level_59,
            R.drawable.caifu_level_60,
            R.drawable.caifu_level_61,
            R.drawable.caifu_level_62,
            R.drawable.caifu_level_63,
            R.drawable.caifu_level_64,
            R.drawable.caifu_level_65,
            R.drawable.caifu_level_66,
            R.drawable.caifu_level_67,
            R.drawable.caifu_level_68,
            R.drawable.caifu_level_69,
            R.drawable.caifu_level_70,
            R.drawable.caifu_level_71,
            R.drawable.caifu_level_72,
            R.drawable.caifu_level_73,
            R.drawable.caifu_level_74,
            R.drawable.caifu_level_75,
            R.drawable.caifu_level_76,
            R.drawable.caifu_level_77,
            R.drawable.caifu_level_78,
            R.drawable.caifu_level_79,
            R.drawable.caifu_level_80,
            R.drawable.caifu_level_81,
            R.drawable.caifu_level_82,
            R.drawable.caifu_level_83,
            R.drawable.caifu_level_84,
            R.drawable.caifu_level_85,
            R.drawable.caifu_level_86,
            R.drawable.caifu_level_87,
            R.drawable.caifu_level_88,
            R.drawable.caifu_level_89,
            R.drawable.caifu_level_90,
            R.drawable.caifu_level_91,
            R.drawable.caifu_level_92,
            R.drawable.caifu_level_93,
            R.drawable.caifu_level_94,
            R.drawable.caifu_level_95,
            R.drawable.caifu_level_96,
            R.drawable.caifu_level_97,
            R.drawable.caifu_level_98,
            R.drawable.caifu_level_99,
            R.drawable.caifu_level_100,

            R.drawable.caifu_level_101,
            R.drawable.caifu_level_102,
            R.drawable.caifu_level_103,
            R.drawable.caifu_level_104,
            R.drawable.caifu_level_105,
            R.drawable.caifu_level_106,
            R.drawable.caifu_level_107,
            R.drawable.caifu_level_108,
            R.drawable.caifu_level_109,
            R.drawable.caifu_level_110,
            R.drawable.caifu_level_111,
            R.drawable.caifu_level_112,
            R.drawable.caifu_level_113,
            R.drawable.caifu_level_114,
            R.drawable.caifu_level_115,
            R.drawable.caifu_level_116,
            R.drawable.caifu_level_117,
            R.drawable.caifu_level_118,
            R.drawable.caifu_level_119,
            R.drawable.caifu_level_120,
            R.drawable.caifu_level_121,
            R.drawable.caifu_level_122,
            R.drawable.caifu_level_123,
            R.drawable.caifu_level_124,
            R.drawable.caifu_level_125,
            R.drawable.caifu_level_126,
            R.drawable.caifu_level_127,
            R.drawable.caifu_level_128,
            R.drawable.caifu_level_129,
            R.drawable.caifu_level_130,
            R.drawable.caifu_level_131,
            R.drawable.caifu_level_132,
            R.drawable.caifu_level_133,
            R.drawable.caifu_level_134,
            R.drawable.caifu_level_135,
            R.drawable.caifu_level_136,
            R.drawable.caifu_level_137,
            R.drawable.caifu_level_138,
            R.drawable.caifu_level_139,
            R.drawable.caifu_level_140,
            R.drawable.caifu_level_141,
            R.drawable.caifu_level_142,
            R.drawable.caifu_level_143,
            R.drawable.caifu_level_144,
            R.drawable.caifu_level_145,
            R.drawable.caifu_level_146,
            R.drawable.caifu_level_147,
            R.drawable.caifu_level_148,
            R.drawable.caifu_level_149,
            R.drawable.caifu_level_150,
            R.drawable.caifu_level_151,
            R.drawable.caifu_level_152,
            R.drawable.caifu_level_153,
            R.drawable.caifu_level_154,
            R.drawable.caifu_level_155,
            R.drawable.caifu_level_156,
            R.drawable.caifu_level_157,
            R.drawable.caifu_level_158,
            R.drawable.caifu_level_159,
            R.drawable.caifu_level_160,
            R.drawable.caifu_level_161,
            R.drawable.caifu_level_162,
            R.drawable.caifu_level_163,
            R.drawable.caifu_level_164,
            R.drawable.caifu_level_165,
            R.drawable.caifu_level_166,
            R.drawable.caifu_level_167,
            R.drawable.caifu_level_168,
            R.drawable.caifu_level_169,
            R.drawable.caifu_level_170,
            R.drawable.caifu_level_171,
            R.drawable.caifu_level_172,
            R.drawable.caifu_level_173,
            R.drawable.caifu_level_174,
            R.drawable.caifu_level_175,
            R.drawable.caifu_level_176,
            R.drawable.caifu_level_177,
            R.drawable.caifu_level_178,
            R.drawable.caifu_level_179,
            R.drawable.caifu_level_180,
            R.drawable.caifu_level_181,
            R.drawable.caifu_level_182,
            R.drawable.caifu_level_183,
            R.drawable.caifu_level_184,
            R.drawable.caifu_level_185,
            R.drawable.caifu_level_186,
            R.drawable.caifu_level_187,
            R.drawable.caifu_level_188,
            R.drawable.caifu_level_189,
            R.drawable.caifu_level_190,
            R.drawable.caifu_level_191,
            R.drawable.caifu_level_192,
            R.drawable.caifu_level_193,
            R.drawable.caifu_level_194,
            R.drawable.caifu_level_195,
            R.drawable.caifu_level_196,
            R.drawable.caifu_level_197,
            R.drawable.caifu_level_198,
            R.drawable.caifu_level_199,
            R.drawable.caifu_level_200,
    };


    /**
     * Unlike the two tables above, this one starts at tab_fst_0, so index n holds tab_fst_n with
     * no duplicated first slot. It has 101 entries, covering levels 0 to 100, and
     * getFransGroupLevel reads it.
     */
    public static final int[] fansGroupLevel = new int[]{
            R.drawable.tab_fst_0,
            R.drawable.tab_fst_1,
            R.drawable.tab_fst_2,
            R.drawable.tab_fst_3,
            R.drawable.tab_fst_4,
            R.drawable.tab_fst_5,
            R.drawable.tab_fst_6,
            R.drawable.tab_fst_7,
            R.drawable.tab_fst_8,
            R.drawable.tab_fst_9,
            R.drawable.tab_fst_10,
            R.drawable.tab_fst_11,
            R.drawable.tab_fst_12,
            R.drawable.tab_fst_13,
            R.drawable.tab_fst_14,
            R.drawable.tab_fst_15,
            R.drawable.tab_fst_16,
            R.drawable.tab_fst_17,
            R.drawable.tab_fst_18,
            R.drawable.tab_fst_19,
            R.drawable.tab_fst_20,
            R.drawable.tab_fst_21,
            R.drawable.tab_fst_22,
            R.drawable.tab_fst_23,
            R.drawable.tab_fst_24,
            R.drawable.tab_fst_25,
            R.drawable.tab_fst_26,
            R.drawable.tab_fst_27,
            R.drawable.tab_fst_28,
            R.drawable.tab_fst_29,
            R.drawable.tab_fst_30,
            R.drawable.tab_fst_31,
            R.drawable.tab_fst_32,
            R.drawable.tab_fst_33,
            R.drawable.tab_fst_34,
            R.drawable.tab_fst_35,
            R.drawable.tab_fst_36,
            R.drawable.tab_fst_37,
            R.drawable.tab_fst_38,
            R.drawable.tab_fst_39,
            R.drawable.tab_fst_40,
            R.drawable.tab_fst_41,
            R.drawable.tab_fst_42,
            R.drawable.tab_fst_43,
            R.drawable.tab_fst_44,
            R.drawable.tab_fst_45,
            R.drawable.tab_fst_46,
            R.drawable.tab_fst_47,
            R.drawable.tab_fst_48,
            R.drawable.tab_fst_49,
            R.drawable.tab_fst_50,
            R.drawable.tab_fst_51,
            R.drawable.tab_fst_52,
            R.drawable.tab_fst_53,
            R.drawable.tab_fst_54,
            R.drawable.tab_fst_55,
            R.drawable.tab_fst_56,
            R.drawable.tab_fst_57,
            R.drawable.tab_fst_58,
            R.drawable.tab_fst_59,
            R.drawable.tab_fst_60,
            R.drawable.tab_fst_61,
            R.drawable.tab_fst_62,
            R.drawable.tab_fst_63,
            R.drawable.tab_fst_64,
            R.drawable.tab_fst_65,
            R.drawable.tab_fst_66,
            R.drawable.tab_fst_67,
            R.drawable.tab_fst_68,
            R.drawable.tab_fst_69,
            R.drawable.tab_fst_70,
            R.drawable.tab_fst_71,
            R.drawable.tab_fst_72,
            R.drawable.tab_fst_73,
            R.drawable.tab_fst_74,
            R.drawable.tab_fst_75,
            R.drawable.tab_fst_76,
            R.drawable.tab_fst_77,
            R.drawable.tab_fst_78,
            R.drawable.tab_fst_79,
            R.drawable.tab_fst_80,
            R.drawable.tab_fst_81,
            R.drawable.tab_fst_82,
            R.drawable.tab_fst_83,
            R.drawable.tab_fst_84,
            R.drawable.tab_fst_85,
            R.drawable.tab_fst_86,
            R.drawable.tab_fst_87,
            R.drawable.tab_fst_88,
            R.drawable.tab_fst_89,
            R.drawable.tab_fst_90,
            R.drawable.tab_fst_91,
            R.drawable.tab_fst_92,
            R.drawable.tab_fst_93,
            R.drawable.tab_fst_94,
            R.drawable.tab_fst_95,
            R.drawable.tab_fst_96,
            R.drawable.tab_fst_97,
            R.drawable.tab_fst_98,
            R.drawable.tab_fst_99,
            R.drawable.tab_fst_100
    };


    /**
     * Eleven avatar icons, one per band of ten levels (0, 10, ..., 100), read through
     * getFansGroupIcon as level / 10. It is private and not final, so only this class can reach or
     * replace it.
     */
    private static int[] fansGroupIcon = {
            R.drawable.icon_fst_touxiang_0,
            R.drawable.icon_fst_touxiang_10,
            R.drawable.icon_fst_touxiang_20,
            R.drawable.icon_fst_touxiang_30,
            R.drawable.icon_fst_touxiang_40,
            R.drawable.icon_fst_touxiang_50,
            R.drawable.icon_fst_touxiang_60,
            R.drawable.icon_fst_touxiang_70,
            R.drawable.icon_fst_touxiang_80,
            R.drawable.icon_fst_touxiang_90,
            R.drawable.icon_fst_touxiang_100,
    };
    /**
     * Eleven entries, yy_fst_0 to yy_fst_10, read through getFansGroupVoiceRoomIcon with the same
     * level / 10 banding as fansGroupIcon.
     */
    private static int[] fansGroupVoiceRoomIcon = {
            R.drawable.yy_fst_0,
            R.drawable.yy_fst_1,
            R.drawable.yy_fst_2,
            R.drawable.yy_fst_3,
            R.drawable.yy_fst_4,
            R.drawable.yy_fst_5,
            R.drawable.yy_fst_6,
            R.drawable.yy_fst_7,
            R.drawable.yy_fst_8,
            R.drawable.yy_fst_9,
            R.drawable.yy_fst_10,
    };

    /**
     * Picks the avatar icon for a fan-group level.
     */
    public static int getFansGroupIcon(int level) {
        // Integer division truncates toward zero. For example, level 37 gives index 3
        // (icon_fst_touxiang_30), and level 100 gives index 10. Valid levels run from -9 to 109:
        // -9 / 10 is 0, while -10 / 10 is -1 and 110 / 10 is 11, and both of those throw
        // ArrayIndexOutOfBoundsException.
        return fansGroupIcon[level / 10];
    }

    /**
     * Voice-room version of getFansGroupIcon. It uses the same banding and the same valid range of
     * -9 to 109.
     */
    public static int getFansGroupVoiceRoomIcon(int level) {
        // Level 59 gives index 5 (yy_fst_5). Levels 0 to 9 all share yy_fst_0.
        return fansGroupVoiceRoomIcon[level / 10];
    }

    /**
     * Returns the fan-group tab image for a level, with no banding or clamping. Level n maps to
     * tab_fst_n for 0 to 100, and any other level throws ArrayIndexOutOfBoundsException.
     */
    public static int getFransGroupLevel(int level) {
        return fansGroupLevel[level];
    }

    /**
     * Maps a VIP level string to its badge. The match is on exact text, so "01" or " 1" falls
     * through to the default.
     */
    public static int getVipLevel(String level) {
        switch (level) {
            // The "0" case and the default return the same icon_vip_0, so an unrecognised level
            // looks the same as level 0.
            case "0":
                return R.drawable.icon_vip_0;
            case "1":
                return R.drawable.icon_vip_1;
            case "2":
                return R.drawable.icon_vip_2;
            case "3":
                return R.drawable.icon_vip_3;
            // Level "4" maps to icon_vip_mx rather than an icon_vip_4 image.
            case "4":
                return R.drawable.icon_vip_mx;
            // "99" and "188" are separate values outside the 0–4 run. Each has its own badge, and
            // no numeric range check is done.
            case "99":
                return R.drawable.icon_huafeivip;
            case "188":
                return R.drawable.icon_nianfei_vip;
            default:
                return R.drawable.icon_vip_0;
        }
    }

    /**
     * Maps a ward level string "1" to "3" to its badge icon.
     */
    public static int getWardLevel(String level) {
        switch (level) {
            case "1":
                return R.drawable.icon_sh_1;
            case "2":
                return R.drawable.icon_sh_2;
            case "3":
                return R.drawable.icon_sh_3;
            // Any other string, including "0" or "", returns the level-1 icon, so a caller that
            // wants no badge for those must check before calling.
            default:
                return R.drawable.icon_sh_1;
        }
    }

    /**
     * Chooses the chat-bubble background for a ward level.
     */
    public static int getWardMsgBg(String level) {
        switch (level) {
            case "1":
                return R.drawable.bg_qp_shh_1;
            case "2":
                return R.drawable.bg_qp_shh_2;
            case "3":
                return R.drawable.bg_qp_shh_3;
            // Unknown levels get shape_room_msg_bg_qp_normal, the same resource that getRichMsgBg
            // returns for rich level 0 and its default.
            default:
                return R.drawable.shape_room_msg_bg_qp_normal;
        }
    }

    /**
     * Returns the same three yy_shh images and the same yy_pt fallback as getVoiceWardLevel, so
     * changing one mapping without the other makes the two screens differ.
     */
    public static int getLiveRoomConnectMicWardRes(String level) {
        switch (level) {
            case "1":
                return R.drawable.yy_shh_1;
            case "2":
                return R.drawable.yy_shh_2;
            case "3":
                return R.drawable.yy_shh_3;
            default:
                return R.drawable.yy_pt;
        }
    }

    /**
     * Returns ward badge images for the audience list, "1" to "3".
     */
    public static int getLiveRoomAudienceListWardRes(String level) {
        switch (level) {
            case "1":
                return R.drawable.gj_shh_1;
            case "2":
                return R.drawable.gj_shh_2;
            case "3":
                return R.drawable.gj_shh_3;
            // The fallback is R.color.transparent, a color resource rather than a drawable, so the
            // caller must accept a color resource ID wherever it uses this result.
            default:
                return R.color.transparent;
        }
    }

    /**
     * Gives the same mapping as getLiveRoomConnectMicWardRes: yy_shh_1 to yy_shh_3 for "1" to "3",
     * otherwise yy_pt.
     */
    public static int getVoiceWardLevel(String level) {
        switch (level) {
            case "1":
                return R.drawable.yy_shh_1;
            case "2":
                return R.drawable.yy_shh_2;
            case "3":
                return R.drawable.yy_shh_3;
            default:
                return R.drawable.yy_pt;
        }
    }

    /**
     * Returns a color resource ID (not a resolved color int) for the ward text. The caller still
     * has to resolve it through a Context.
     */
    public static int getWardTextColor(String level) {
        switch (level) {
            case "1":
                return R.color.ward_text_color1;
            case "2":
                return R.color.ward_text_color2;
            case "3":
                return R.color.ward_text_color3;
            // Levels outside "1" to "3" get R.color.transparent, so text drawn with it does not
            // show.
            default:
                return R.color.transparent;
        }
    }

    /**
     * Looks up the localised ward name through the Context's resources. The context must be
     * non-null for levels "1" to "3", because only those branches call it.
     */
    public static String getWardName(String level, Context context) {
        // The switch has no default branch, so this empty string is the result for any other
        // level, and the context is never touched in that case.
        String name = "";
        switch (level) {
            case "1":
                name = context.getResources().getString(R.string.protect_open_1);
                break;
            case "2":
                name = context.getResources().getString(R.string.protect_open_2);
                break;
            case "3":
                name = context.getResources().getString(R.string.protect_open_3);
                break;
        }
        return name;
    }

    /**
     * Looks up the localised room-entry text for a ward level. Unlike getWardName, every branch
     * assigns a value, so the empty initial value is never returned.
     */
    public static String getWardRoomInString(String level, Context context) {
        String name = "";
        switch (level) {
            case "1":
                name = context.getResources().getString(R.string.ward_room_in_1);
                break;
            case "2":
                name = context.getResources().getString(R.string.ward_room_in_2);
                break;
            case "3":
                name = context.getResources().getString(R.string.ward_room_in_3);
                break;
            // The default branch uses context.getString directly, while the other branches go
            // through getResources().getString. In every branch the context must be non-null.
            default:
                name = context.getString(R.string.ward_room_in_default);
                break;
        }
        return name;
    }

    /**
     * Builds the path of the entry animation file for a ward level. The result is a relative path
     * starting with "/assets/api", with no host, so the caller must resolve it.
     */
    public static String getProtectRotateUrl(String level) {
        // Preset to the level-1 file, so any level other than "1", "2" or "3" gets the same path
        // as "1". The case "1" branch reassigns the same value.
        String url = "/assets/api/room/ward/in_level_1.webp";
        switch (level) {
            case "1":
                url = "/assets/api/room/ward/in_level_1.webp";
                break;
            case "2":
                url = "/assets/api/room/ward/in_level_2.webp";
                break;
            case "3":
                url = "/assets/api/room/ward/in_level_3.webp";
                break;
        }
        return url;
    }

    /**
     * Returns a duration for the ward entry effect. The value is a plain int and no unit is stated
     * here.
     */
    public static int getProtectDuration(String level) {
        // 3000 is kept for any level other than "1", "2" or "3". Levels "1" and "2" both give
        // 3780, and "3" gives 4270.
        int duration = 3000;
        switch (level) {
            case "1":
                duration = 3780;
                break;
            case "2":
                duration = 3780;
                break;
            case "3":
                duration = 4270;
                break;
        }
        return duration;
    }

    /**
     * Picks the entry banner background. The preset pic_bg_zj stays for any level other than "1"
     * to "3".
     */
    public static int getWardRoomInBg(String level) {
        int name = R.drawable.pic_bg_zj;
        switch (level) {
            case "1":
                name = R.drawable.bg_sh_room_in_1;
                break;
            case "2":
                name = R.drawable.bg_sh_room_in_2;
                break;
            case "3":
                name = R.drawable.bg_sh_room_in_3;
                break;
        }
        return name;
    }

    /**
     * Returns a newly allocated two-element array for each call, so the caller may change it
     * without affecting later calls. Index 0 and index 1 are set together in each case, and no
     * unit is stated for them.
     */
    public static int[] getProtectRotateSize(String level) {
        int[] size = new int[2];
        switch (level) {
            // Only level "1" differs, with 74 and 46. Levels "2", "3" and every other string all
            // give 80 and 55.
            case "1":
                size[0] = 74;
                size[1] = 46;
                break;
            case "2":
                size[0] = 80;
                size[1] = 55;
                break;
            case "3":
                size[0] = 80;
                size[1] = 55;
                break;
            default:
                size[0] = 80;
                size[1] = 55;
                break;
        }
        return size;
    }

    /**
     * Maps a tag category to a selected-state label background drawable, even though the name says
     * color. One of four fixed category strings picks a tinted background, and anything else gets
     * the custom one.
     */
    public static int getTagBgColor(String category) {
        int color;
        // Null is handled before the switch, because a String switch on null would throw
        // NullPointerException. Null therefore gets the same custom background as an unrecognised
        // category.
        if (category == null) {
            return R.drawable.me_edit_information_label_custom_selected;
        }
        switch (category) {
            case "爱好":
                color = R.drawable.me_edit_information_label_green_selected;
                break;
            case "外形":
                color = R.drawable.me_edit_information_label_blue_selected;
                break;
            case "性格":
                color = R.drawable.me_edit_information_label_orange_selected;
                break;
            case "技能":
                color = R.drawable.me_edit_information_label_red_selected;
                break;
            default:
                color = R.drawable.me_edit_information_label_custom_selected;
                break;
        }
        return color;
    }

    /**
     * Returns one of three tag background drawables at random, with roughly equal odds per call.
     */
    public static int getRandomColor() {
        int color;
        // A new Random is created on each call, so there is no shared generator or seed.
        Random random = new Random();
        switch (random.nextInt(3)) {
            case 0:
                color = R.drawable.shape_speed_dating_tag_bg_1;
                break;
            case 1:
                color = R.drawable.shape_speed_dating_tag_bg_2;
                break;
            case 2:
                color = R.drawable.shape_speed_dating_tag_bg_3;
                break;
            // nextInt(3) only yields 0, 1 or 2. This branch exists so that the local variable is
            // definitely assigned before the return, which the compiler requires.
            default:
                color = R.drawable.shape_speed_dating_tag_bg_1;
                break;
        }
        return color;
    }

    /**
     * Edit-mode version of getTagBgColor. It has the same null guard and the same four category
     * strings, but returns the _bg drawables instead of the _selected ones.
     */
    public static int getTagEditBgColor(String category) {
        int color;
        if (category == null) {
            return R.drawable.me_edit_information_label_custom_bg;
        }
        switch (category) {
            case "爱好":
                color = R.drawable.me_edit_information_label_green_bg;
                break;
            case "外形":
                color = R.drawable.me_edit_information_label_blue_bg;
                break;
            case "性格":
                color = R.drawable.me_edit_information_label_orange_bg;
                break;
            case "技能":
                color = R.drawable.me_edit_information_label_red_bg;
                break;
            default:
                color = R.drawable.me_edit_information_label_custom_bg;
                break;
        }
        return color;
    }

    /**
     * Returns three ints for the user-card border gradient, chosen by the decade band of the
     * wealth level. The bands are checked in rising order and return early, and each call
     * allocates a new array.
     */
    public static int[] getUserCardBorderGradientViewColorList(int wealth_level) {
        // Example: wealth_level 75 fails this test and passes the 70–79 test below, so it returns
        // the second triple.
        if (60 <= wealth_level && wealth_level <= 69) {
            return new int[]{-21355, -618, -39125};
        }
        if (70 <= wealth_level && wealth_level <= 79) {
            return new int[]{-24631, -921103, -45905};
        }
        if (80 <= wealth_level && wealth_level <= 89) {
            return new int[]{-6981377, -393321, -10334209};
        }
        if (90 <= wealth_level && wealth_level <= 99) {
            return new int[]{-24725, -1629, -44728};
        }
        // The 100–119, 120–149 and 150–9999 bands all return the same triple. They are kept as
        // separate branches, so one band can change without touching the others.
        if (100 <= wealth_level && wealth_level <= 119) {
            return new int[]{-17079, -1629, -3309565};
        }
        if (120 <= wealth_level && wealth_level <= 149) {
            return new int[]{-17079, -1629, -3309565};
        }
        if (150 <= wealth_level && wealth_level <= 9999) {
            return new int[]{-17079, -1629, -3309565};
        }
        // Levels below 60, negative levels and levels above 9999 all get {0, 0, 0}.
        return new int[]{0, 0, 0};
    }


    /**
     * Room-entry counterpart of getUserCardBorderGradientViewColorList. It uses the same bands,
     * written as an else-if chain, but returns different triples.
     */
    public static int[] getRoomUserInBorderGradientViewColorList(int wealth_level) {
        if (60 <= wealth_level && wealth_level <= 69) {
            return new int[]{-26275, -1, -34020};
        } else if (70 <= wealth_level && wealth_level <= 79) {
            return new int[]{-29454, -1, -2359133};
        } else if (80 <= wealth_level && wealth_level <= 89) {
            return new int[]{-5137153, -1927, -9494017};
        } else if (90 <= wealth_level && wealth_level <= 99) {
            return new int[]{-156013, -1927, -3466732};
        } else if (100 <= wealth_level && wealth_level <= 119) {
            return new int[]{-17079, -808, -3309565};
        } else if (120 <= wealth_level && wealth_level <= 149) {
            return new int[]{-17079, -808, -3309565};
        } else if (150 <= wealth_level && wealth_level <= 9999) {
            return new int[]{-17079, -808, -3309565};
        }
        // Reached for any level under 60 or over 9999, with the same all-zero result as the
        // user-card version.
        return new int[]{0, 0, 0};
    }

    /**
     * Selects a three-int triple by exact rich level 1 to 5, written as hex literals, rather than
     * by wealth-level ranges.
     */
    public static int[] getRoomUserInRichBorderGradientViewColorList(int rich_level) {
        switch (rich_level) {
            case 1:
                return new int[]{0xFFFFE300, 0xFFFFEF97, 0xFFFFCE00};
            case 2:
                return new int[]{0xFFFF498B, 0xFFFFA1C1, 0xFFD00F4A};
            case 3:
                return new int[]{0xFFBE97FF, 0xFFD3BBFF, 0xFF7944DE};
            case 4:
                return new int[]{0xFF7397EF, 0xFFA3BCFF, 0xFF5576CF};
            case 5:
                return new int[]{0xFFFFBD49, 0xFFFFF9A3, 0xFFCD8003};
            // Rich level 0, negative values and anything above 5 return {0, 0, 0}, matching the
            // fallback of the two wealth-based methods.
            default:
                return new int[]{0, 0, 0};
        }
    }

    /**
     * Maps a role string to its badge drawable, starting from shape_image_default.
     */
    public static int getRoleDrawable(String role) {
        int resId = R.drawable.shape_image_default;
        // Matching is exact and case-sensitive. Any other role keeps shape_image_default, and a
        // null role throws NullPointerException.
        switch (role) {
            case "super_admin":
                resId = R.drawable.guanliyuan;
                break;
            case "rank_exp":
                resId = R.drawable.fuhaobang_bg;
                break;
            case "new_star":
                resId = R.drawable.icon_new_star;
                break;
        }
        return resId;
    }

    /**
     * Maps a countdown value to its digit image for values 1 to 10.
     */
    public static int getBlindDateCountDown(int countDown) {
        switch (countDown) {
            case 1:
                return R.drawable.xiangqin_shuzi_1;
            case 2:
                return R.drawable.xiangqin_shuzi_2;
            case 3:
                return R.drawable.xiangqin_shuzi_3;
            case 4:
                return R.drawable.xiangqin_shuzi_4;
            case 5:
                return R.drawable.xiangqin_shuzi_5;
            case 6:
                return R.drawable.xiangqin_shuzi_6;
            case 7:
                return R.drawable.xiangqin_shuzi_7;
            case 8:
                return R.drawable.xiangqin_shuzi_8;
            case 9:
                return R.drawable.xiangqin_shuzi_9;
            case 10:
                return R.drawable.xiangqin_shuzi_10;
            // Every value outside 1 to 10, including 0 and negatives, shows xiangqin_shuzi_0. A
            // finished countdown and an out-of-range value therefore look the same.
            default:
                return R.drawable.xiangqin_shuzi_0;
        }
    }

    //房间内聊天消息财富气泡
    public static int getRichMsgBg(int rich_level) {
        // Rich level 0 and any value outside 1 to 5 both get the plain bubble. Levels 1 to 5 each
        // get their own framed bubble.
        switch (rich_level) {
            case 0:
                return R.drawable.shape_room_msg_bg_qp_normal;
            case 1:
                return R.drawable.qipaokuang_shoufu;
            case 2:
                return R.drawable.qipaokuang_jufu;
            case 3:
                return R.drawable.qipaokuang_dafu;
            case 4:
                return R.drawable.qipaokuang_xiaofu;
            case 5:
                return R.drawable.qipaokuang_xiaozi;
            default:
                return R.drawable.shape_room_msg_bg_qp_normal;
        }
    }

    /**
     * Picks the room-entry background by decade band of wealth level, from 20–29 (pic_djrc_bg1) up
     * to 90–99 (pic_djrc_bg8), with 100–9999 sharing pic_djrc_bg9.
     */
    public static int getRoomUserInBg(int wealth_level) {
        if (20 <= wealth_level && wealth_level <= 29) {
            return R.drawable.pic_djrc_bg1;
        }
        if (30 <= wealth_level && wealth_level <= 39) {
            return R.drawable.pic_djrc_bg2;
        }
        // Example: wealth_level 45 fails the 20–29 and 30–39 tests and returns pic_djrc_bg3 here.
        if (40 <= wealth_level && wealth_level <= 49) {
            return R.drawable.pic_djrc_bg3;
        }
        if (50 <= wealth_level && wealth_level <= 59) {
            return R.drawable.pic_djrc_bg4;
        }
        if (60 <= wealth_level && wealth_level <= 69) {
            return R.drawable.pic_djrc_bg5;
        }
        if (70 <= wealth_level && wealth_level <= 79) {
            return R.drawable.pic_djrc_bg6;
        }
        if (80 <= wealth_level && wealth_level <= 89) {
            return R.drawable.pic_djrc_bg7;
        }
        if (90 <= wealth_level && wealth_level <= 99) {
            return R.drawable.pic_djrc_bg8;
        }
        if (100 <= wealth_level && wealth_level <= 9999) {
            return R.drawable.pic_djrc_bg9;
        }
        // Levels below 20, negative levels and levels above 9999 get pic_djrc_bg1, the same image
        // as the 20–29 band. The caller cannot tell these cases apart from the result.
        return R.drawable.pic_djrc_bg1;
    }

    /**
     * Chooses the user-card header background from thirteen bands: ten of width ten from 0 to 99,
     * then 100–119, 120–149 and 150–9999.
     */
    public static int getUserCardHeadBg(int wealth_level) {

        if (0 <= wealth_level && wealth_level <= 9) {
            return R.drawable.user_card_head_bg1;
        }
        if (10 <= wealth_level && wealth_level <= 19) {
            return R.drawable.user_card_head_bg2;
        }
        if (20 <= wealth_level && wealth_level <= 29) {
            return R.drawable.user_card_head_bg3;
        }
        if (30 <= wealth_level && wealth_level <= 39) {
            return R.drawable.user_card_head_bg4;
        }
        if (40 <= wealth_level && wealth_level <= 49) {
            return R.drawable.user_card_head_bg5;
        }
        if (50 <= wealth_level && wealth_level <= 59) {
            return R.drawable.user_card_head_bg6;
        }
        if (60 <= wealth_level && wealth_level <= 69) {
            return R.drawable.user_card_head_bg7;
        }
        if (70 <= wealth_level && wealth_level <= 79) {
            return R.drawable.user_card_head_bg8;
        }
        if (80 <= wealth_level && wealth_level <= 89) {
            return R.drawable.user_card_head_bg9;
        }
        if (90 <= wealth_level && wealth_level <= 99) {
            return R.drawable.user_card_head_bg10;
        }
        if (100 <= wealth_level && wealth_level <= 119) {
            return R.drawable.user_card_head_bg11;
        }
        // Example: wealth_level 130 passes through the eleven lower tests and returns
        // user_card_head_bg12 here.
        if (120 <= wealth_level && wealth_level <= 149) {
            return R.drawable.user_card_head_bg12;
        }
        if (150 <= wealth_level && wealth_level <= 9999) {
            return R.drawable.user_card_head_bg13;
        }
        // Negative levels and levels above 9999 reuse user_card_head_bg1, the image for the 0–9
        // band.
        return R.drawable.user_card_head_bg1;
    }

    //pk段位图片
    public static int imagePKLevelRes[] = new int[]{

            R.drawable.pk_duanwei_1,
            R.drawable.pk_duanwei_1,
            R.drawable.pk_duanwei_2,
            R.drawable.pk_duanwei_3,
            R.drawable.pk_duanwei_4,
            R.drawable.pk_duanwei_5,
            R.drawable.pk_duanwei_6,
            R.drawable.pk_duanwei_7
    };
    //pk段位背景
    public static int imagePKLevelBgRes[] = new int[]{
            R.drawable.shape_bg_pk_duanwei_1,
            R.drawable.shape_bg_pk_duanwei_1,
            R.drawable.shape_bg_pk_duanwei_2,
            R.drawable.shape_bg_pk_duanwei_3,
            R.drawable.shape_bg_pk_duanwei_4,
            R.drawable.shape_bg_pk_duanwei_5,
            R.drawable.shape_bg_pk_duanwei_6,
            R.drawable.shape_bg_pk_duanwei_7
    };

}
