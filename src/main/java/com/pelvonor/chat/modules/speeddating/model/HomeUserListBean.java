package com.pelvonor.chat.modules.speeddating.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class HomeUserListBean implements Serializable {
    public static class DataBean implements Serializable {
    }

}
