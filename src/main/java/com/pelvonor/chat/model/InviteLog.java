package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class InviteLog implements Serializable {
    // one row of the user's "inviter_log": the invited user and what the invitation earned
    public String to_uid;
    public String nickname;
    public String avatar;
    public String intro;
    public String income_text;
    public String created_at_text;
    public String money;
}
