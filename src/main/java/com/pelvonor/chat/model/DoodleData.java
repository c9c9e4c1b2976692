package com.pelvonor.chat.model;

import com.pelvonor.chat.modules.chatroom.model.GiftModel.DoodleBean;
import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class DoodleData implements Serializable {
    private List<List<DoodleBean>> doodle;

    public List<List<DoodleBean>> getDoodle() {
        return doodle;
    }

    public void setDoodle(List<List<DoodleBean>> doodle) {
        this.doodle = doodle;
    }
}
