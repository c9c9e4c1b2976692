/*
 * Gson holds the hi list here: whether it may show, the suggested users, the greeting content and
 * the tips, each read and set through plain accessors. canShow stays a String as received, not a
 * boolean.
 */
package com.pelvonor.chat.modules.widgets.hiton;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class HitOnListBean implements Serializable {
    /**
     * Gson reads either "can_show" or "canShow" but writes "can_show"; user_list works the same
     * way.
     */
    @SerializedName(value = "can_show", alternate = {"canShow"})
    private String canShow;
    @SerializedName(value = "user_list", alternate = {"userList"})
    private List<HitOnBean> userList;
    /**
     * Without an annotation, the JSON key is the field name itself.
     */
    private String content;
    private String tips;

    public String getCanShow() {
        return canShow;
    }

    public void setCanShow(String canShow) {
        this.canShow = canShow;
    }

    public List<HitOnBean> getUserList() {
        return userList;
    }

    public void setUserList(List<HitOnBean> userList) {
        this.userList = userList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
