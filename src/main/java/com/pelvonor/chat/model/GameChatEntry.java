package com.pelvonor.chat.model;

import android.text.SpannableString;
import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class GameChatEntry implements Serializable {
    public String txt;
    public SpannableString content;
    public int type;
    public String nickname;
}
