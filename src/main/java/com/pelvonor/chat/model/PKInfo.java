/*
 * Serializable model for a two-sided PK record: pk_time and punish_time, a textual stage, punish
 * and winner text, bonus picture and text, a type code, and one InfoBean per side. Each InfoBean
 * holds a user, a score and lists of avatar and topic strings. Besides plain accessors, the only
 * logic is getPkStageEnum, which works out pkStageEnum from the stage string on every call and
 * writes it back into the field. The nested UserBean carries one side's profile and level values,
 * mostly as strings.
 */
package com.pelvonor.chat.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class PKInfo implements Serializable {

    /**
     * Prints pkStageEnum straight from the field. It therefore shows UNKNOWN, the initial value,
     * or whatever the last getPkStageEnum call stored, which can lag behind a later setStage. Call
     * getPkStageEnum first to get a current value.
     */
    @Override
    public String toString() {
        return "PKInfo{" +
                "pk_time=" + pk_time +
                ", punish_time=" + punish_time +
                ", stage='" + stage + '\'' +
                ", punish='" + punish + '\'' +
                ", winner='" + winner + '\'' +
                ", info1=" + info1 +
                ", info2=" + info2 +
                ", pkStageEnum=" + pkStageEnum +
                ", bonus_pic='" + bonus_pic + '\'' +
                ", bonus_text='" + bonus_text + '\'' +
                ", pk_type=" + pk_type +
                '}';
    }

    /**
     * pk_time and punish_time are plain ints with no unit or range checks here, and they are 0
     * when never set.
     */
    private int pk_time;

    private int punish_time;

    /**
     * Raw stage code as text. getPkStageEnum recognises only the exact strings "1" and "2".
     * Everything else, including null, "0" and padded forms such as " 1", maps to UNKNOWN.
     */
    private String stage;

    /**
     * Cached result of the stage mapping. It has no public setter and changes only inside
     * getPkStageEnum, so it can disagree with stage between calls. It is not transient, so it is
     * serialized with whatever value it last held.
     */
    private PKStageEnum pkStageEnum = PKStageEnum.UNKNOWN;

    private String punish;

    private String winner;

    /**
     * One InfoBean per side. Both start null and nothing here creates them, so callers must
     * null-check before reading user or score.
     */
    private InfoBean info1;

    private InfoBean info2;

    private String bonus_pic, bonus_text;

    /**
     * Separate from UserBean.pk_type; the two ints are set independently and nothing here keeps
     * them in step.
     */
    private int pk_type;

    public int getPk_time() {
        return pk_time;
    }

    public void setPk_time(int pk_time) {
        this.pk_time = pk_time;
    }

    public int getPunish_time() {
        return punish_time;
    }

    public void setPunish_time(int punish_time) {
        this.punish_time = punish_time;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getPunish() {
        return punish;
    }

    public void setPunish(String punish) {
        this.punish = punish;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public InfoBean getInfo1() {
        return info1;
    }

    public void setInfo1(InfoBean info1) {
        this.info1 = info1;
    }

    public InfoBean getInfo2() {
        return info2;
    }

    public void setInfo2(InfoBean info2) {
        this.info2 = info2;
    }

    /**
     * Maps stage to the enum by comparing against literal strings, not by looking up PKStageEnum
     * keys, so a new constant needs a new branch here. TextUtils.equals tolerates null, so a null
     * stage yields UNKNOWN rather than throwing. Example: stage "2" fails the first test, passes
     * the second, stores PUNISH and returns it.
     */
    public PKStageEnum getPkStageEnum() {
        if (TextUtils.equals("1", getStage())) {
            setPkStageEnum(PKStageEnum.PK);
        } else if (TextUtils.equals("2", getStage())) {
            setPkStageEnum(PKStageEnum.PUNISH);
        } else {
            setPkStageEnum(PKStageEnum.UNKNOWN);
        }
        return pkStageEnum;
    }

    public String getBonus_pic() {
        return bonus_pic;
    }

    public void setBonus_pic(String bonus_pic) {
        this.bonus_pic = bonus_pic;
    }

    public String getBonus_text() {
        return bonus_text;
    }

    public void setBonus_text(String bonus_text) {
        this.bonus_text = bonus_text;
    }

    public int getPk_type() {
        return pk_type;
    }

    public void setPk_type(int pk_type) {
        this.pk_type = pk_type;
    }

    /**
     * Private, so only the stage mapping can change the cached enum.
     */
    private void setPkStageEnum(PKStageEnum pkStageEnum) {
        this.pkStageEnum = pkStageEnum;
    }

    /**
     * Each constant carries the stage string it stands for. UNKNOWN's "0" is only a label, because
     * unrecognised stages reach UNKNOWN through the else branch and not through this key.
     */
    public enum PKStageEnum {
        UNKNOWN("0"), PK("1"), PUNISH("2");
        String key;

        PKStageEnum(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Per-side payload: the user shown for that side, a score and two string lists. The getters
     * hand back the stored list objects themselves, so changes made through them show up in this
     * bean.
     */
    public static class InfoBean implements Serializable {
        @Override
        public String toString() {
            return "InfoBean{" +
                    "user=" + user +
                    ", score=" + score +
                    ", avatars=" + avatars +
                    ", topic=" + topic +
                    '}';
        }

        private UserBean user;

        /**
         * A long, so scores beyond the int range fit; 0 when unset.
         */
        private long score;

        /**
         * Either list may be null if never set.
         */
        private List<String> avatars;

        private List<String> topic;


        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public List<String> getTopic() {
            return topic;
        }

        public void setTopic(List<String> topic) {
            this.topic = topic;
        }

        /**
         * Profile of one side's user. Most values, levels included, are strings, so numeric
         * comparisons need parsing by the caller. age and pk_type are the only int fields and
         * default to 0.
         */
        public static class UserBean implements Serializable {

            @Override
            public String toString() {
                return "UserBean{" +
                        "id='" + id + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", sign='" + sign + '\'' +
                        ", gender='" + gender + '\'' +
                        ", age=" + age +
                        ", live_code='" + live_code + '\'' +
                        ", live_level='" + live_level + '\'' +
                        ", pk_level='" + pk_level + '\'' +
                        ", pk_level_name='" + pk_level_name + '\'' +
                        ", pk_level_icon='" + pk_level_icon + '\'' +
                        ", pk_level_star='" + pk_level_star + '\'' +
                        ", room_server='" + room_server + '\'' +
                        ", room_cover='" + room_cover + '\'' +
                        ", pk_combo_text='" + pk_combo_text + '\'' +
                        ", pk_type=" + pk_type +
                        '}';
            }

            private String id;
            private String nickname;
            private String avatar;
            private String sign;
            private String gender;
            private int age;
            private String live_code;
            private String live_level;
            /**
             * The pk level arrives as four parallel string fields: level, name, icon and star.
             */
            private String pk_level;
            private String pk_level_name;
            private String pk_level_icon;
            private String pk_level_star;
            private String room_server;
            private String room_cover;
            private String pk_combo_text;
            private int pk_type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getLive_code() {
                return live_code;
            }

            public void setLive_code(String live_code) {
                this.live_code = live_code;
            }

            public String getLive_level() {
                return live_level;
            }

            public void setLive_level(String live_level) {
                this.live_level = live_level;
            }

            public String getPk_level() {
                return pk_level;
            }

            public void setPk_level(String pk_level) {
                this.pk_level = pk_level;
            }

            public String getPk_level_name() {
                return pk_level_name;
            }

            public void setPk_level_name(String pk_level_name) {
                this.pk_level_name = pk_level_name;
            }

            public String getPk_level_icon() {
                return pk_level_icon;
            }

            public void setPk_level_icon(String pk_level_icon) {
                this.pk_level_icon = pk_level_icon;
            }

            public String getPk_level_star() {
                return pk_level_star;
            }

            public void setPk_level_star(String pk_level_star) {
                this.pk_level_star = pk_level_star;
            }

            public String getRoom_server() {
                return room_server;
            }

            public void setRoom_server(String room_server) {
                this.room_server = room_server;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            public String getPk_combo_text() {
                return pk_combo_text;
            }

            public void setPk_combo_text(String pk_combo_text) {
                this.pk_combo_text = pk_combo_text;
            }

            public int getPk_type() {
                return pk_type;
            }

            public void setPk_type(int pk_type) {
                this.pk_type = pk_type;
            }
        }
    }
}
