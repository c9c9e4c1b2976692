/*
 * Records one file to upload by name, type and path as a Realm record keyed by id, and implements
 * Serializable so an instance can also go through Java serialization.
 */
package com.pelvonor.chat.db.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class UploadFile extends RealmObject implements Serializable{

    /**
     * id is set only through setId; each stored UploadFile needs its own value.
     */
    @PrimaryKey
    private long id;
    private String file_name;
    private String file_type;
    private String file_path;

    public UploadFile() {
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public long getId() {
        return id;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setId(long id) {
        this.id = id;
    }
}
