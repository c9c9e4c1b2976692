package com.pelvonor.chat.modules.widgets.hiton;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class HitOnListBean implements Serializable {
    private String canShow;
    private List<Object> userList;
    private String content;
    private String tips;

    public String getCanShow() {
        return canShow;
    }

    public void setCanShow(String canShow) {
        this.canShow = canShow;
    }

    public List<Object> getUserList() {
        return userList;
    }

    public void setUserList(List<Object> userList) {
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
