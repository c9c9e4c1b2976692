/*
 * Deserialization target for a ranking list: rows holds one GameRankInfo per entry with string
 * user id, nickname and score, and getRankList returns the list itself, null if never filled.
 */
package com.pelvonor.chat.model;

import java.util.List;

public class GameRankListEntry {

    private List<GameRankInfo> rows;

    public List<GameRankInfo> getRankList() {
        return rows;
    }

    public class GameRankInfo {

        String UserId;
        String nickname;
        String score;

        public String getScore() {
            return score;
        }

        public String getUserId() {
            return UserId;
        }

        public String getNickname() {
            return nickname;
        }
    }

}
