package com.pelvonor.chat.modules.avchat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class GradeChatPageInfo implements Serializable {
    public static class StarTag implements Serializable {
    }

    public static class TagBean implements Serializable {
    }

    public static class UserInfoBean implements Serializable {
    }

}
