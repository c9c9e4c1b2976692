/*
 * Mutable bean holding several text values plus one nested LastWinnerBean, each reached through a
 * plain getter and setter. Neither class here implements Serializable, unlike several sibling
 * model classes. All fields start null, and getLast_winner returns null until setLast_winner is
 * called, so callers must check it before reading the winner's fields.
 */
package com.pelvonor.chat.model;

public class TeacherBean{

    private String end_in;
    private String join;
    private String join_text;
    private String tips;
    /**
     * The setter keeps the object it is given, not a copy, so later changes to that object show
     * through this bean.
     */
    private LastWinnerBean last_winner;
    private String intro;

    public String getEnd_in() {
        return end_in;
    }

    public void setEnd_in(String end_in) {
        this.end_in = end_in;
    }

    public String getJoin() {
        return join;
    }

    public void setJoin(String join) {
        this.join = join;
    }

    public String getJoin_text() {
        return join_text;
    }

    public void setJoin_text(String join_text) {
        this.join_text = join_text;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public LastWinnerBean getLast_winner() {
        return last_winner;
    }

    public void setLast_winner(LastWinnerBean last_winner) {
        this.last_winner = last_winner;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Static nested class, so it can be created without an enclosing TeacherBean; all five of its
     * fields are text, including uid and winner_id.
     */
    public static class LastWinnerBean {
        private String nickname;
        private String avatar;
        private String uid;
        private String prize_text;
        private String winner_id;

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

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPrize_text() {
            return prize_text;
        }

        public void setPrize_text(String prize_text) {
            this.prize_text = prize_text;
        }

        public String getWinner_id() {
            return winner_id;
        }

        public void setWinner_id(String winner_id) {
            this.winner_id = winner_id;
        }
    }
}
