package com.pelvonor.chat.im.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Unread message count per chat partner, one row per uid.
 */
@Entity(tableName = "unread")
public class UnreadEntity {
    @PrimaryKey
    @NonNull
    private String uid;
    private long unread;

    public UnreadEntity(@NonNull String uid, long unread) {
        this.uid = uid;
        this.unread = unread;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }
}
