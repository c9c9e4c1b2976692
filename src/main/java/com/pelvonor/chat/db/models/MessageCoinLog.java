/*
 * Stores a coin log string for a message and user as a Realm record keyed by a numeric id.
 */
package com.pelvonor.chat.db.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MessageCoinLog extends RealmObject {

    @PrimaryKey
    private long id;
    private String msg_uniqueId;
    private String user_id;
    private String coin_log;

    public MessageCoinLog() {
    }

    /**
     * Leaves id at 0; as id is the primary key, the caller sets a distinct id before inserting, or
     * the record collides with any one already stored under 0.
     */
    public MessageCoinLog(String msg_uniqueId, String user_id, String coin_log) {
        this.msg_uniqueId = msg_uniqueId;
        this.user_id = user_id;
        this.coin_log = coin_log;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsg_uniqueId() {
        return msg_uniqueId;
    }

    public void setMsg_uniqueId(String msg_uniqueId) {
        this.msg_uniqueId = msg_uniqueId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCoin_log() {
        return coin_log;
    }

    public void setCoin_log(String coin_log) {
        this.coin_log = coin_log;
    }
}
