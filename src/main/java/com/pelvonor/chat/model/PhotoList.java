package com.pelvonor.chat.model;

import com.pelvonor.chat.refactor.model.BaseResponseMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class PhotoList extends BaseResponseMode implements Serializable {
    private List<Photo> photo_list;

    public List<Photo> getPhoto_list() {
        return photo_list;
    }

    public ArrayList<Photo> getPhotoList() {
        return photo_list == null ? null : new ArrayList<>(photo_list);
    }

    public void setPhoto_list(List<Photo> photo_list) {
        this.photo_list = photo_list;
    }

    public static class Photo extends com.pelvonor.chat.model.Photo implements Serializable {
    }
}
