/*
 * Wraps game_list. Each GameListBean in it is a flat set of strings: icon, nickname, its own id,
 * and three name and id pairs for game, area and level.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class GameList implements Serializable {
    /**
     * Null until setGame_list runs; the getter returns the same list, so adding to it changes this
     * object.
     */
    private List<GameListBean> game_list;

    public List<GameListBean> getGame_list() {
        return game_list;
    }

    public void setGame_list(List<GameListBean> game_list) {
        this.game_list = game_list;
    }

    public static class GameListBean implements Serializable {
        private String icon;
        private String nickname;
        private String game_name;
        private String area_name;
        private String level_name;
        /**
         * The entry's own id, separate from game_id, area_id and level_id; all four are Strings,
         * so compare them with equals, not ==.
         */
        private String id;
        /**
         * Each id sits beside its matching name field, but nothing links them: setting game_id
         * leaves game_name as it was, so code that changes one must set both.
         */
        private String game_id;
        private String area_id;
        private String level_id;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getLevel_id() {
            return level_id;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }
    }
}
