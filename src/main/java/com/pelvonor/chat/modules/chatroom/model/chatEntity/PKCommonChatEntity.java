/*
 * Base for every PK message entry. Its constructor parses the content and passes the object to
 * `parseObject`, which subclasses override: they call super first for the formatted content and
 * the two user beans, then read their own keys. Because `parseObject` runs inside this
 * constructor, subclass fields it writes must have no initializer, or the initializer would reset
 * them afterwards. The getter overrides only delegate to the base class.
 */
package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvonor.chat.model.PKInfo;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.model.Ward_data;

public class PKCommonChatEntity extends CommonChatEntity {
    private PKInfo.InfoBean.UserBean from_user;
    private PKInfo.InfoBean.UserBean to_user;

    public PKCommonChatEntity(UIType uiType, String content) {
        this.ui_type = uiType;
        // Parse errors are not caught here, so they reach whoever constructs the entity.
        JSONObject jsonObject = JSONObject.parseObject(content);
        // This runs before any subclass constructor body, so the type a subclass sets is not yet
        // available during parsing.
        parseObject(jsonObject);
    }

    protected void parseObject(JSONObject jsonObject) {
        if (jsonObject.containsKey("formatted_content")) {
            // A separate try so a bad "formatted_content" value does not stop the user parsing
            // below.
            try {
                setFormattedContent(jsonObject.getString("formatted_content"));
            } catch (Throwable e) {
            }
        }
        if (jsonObject.get("from_user") != null) {
            // Each user object is re-serialized and mapped onto `UserBean`; a missing key leaves
            // that user null.
            setFrom_user(JSON.parseObject(jsonObject.getString("from_user"), PKInfo.InfoBean.UserBean.class));
        }
        if (jsonObject.get("to_user") != null) {
            setTo_user(JSON.parseObject(jsonObject.getString("to_user"), PKInfo.InfoBean.UserBean.class));
        }
    }

    public PKInfo.InfoBean.UserBean getFrom_user() {
        return from_user;
    }

    public void setFrom_user(PKInfo.InfoBean.UserBean from_user) {
        this.from_user = from_user;
    }

    public PKInfo.InfoBean.UserBean getTo_user() {
        return to_user;
    }

    public void setTo_user(PKInfo.InfoBean.UserBean to_user) {
        this.to_user = to_user;
    }

    @Override
    public String getSenderName() {
        return super.getSenderName();
    }

    @Override
    public String getContent() {
        return super.getContent();
    }

    @Override
    public String getType() {
        return super.getType();
    }

    @Override
    public long getUid() {
        return super.getUid();
    }

    @Override
    public int getWealth_level() {
        return super.getWealth_level();
    }

    @Override
    public int getLive_level() {
        return super.getLive_level();
    }

    @Override
    public String getAvatar() {
        return super.getAvatar();
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        return super.getSpannableString(context);
    }

    @Override
    public int getTextColor() {
        return super.getTextColor();
    }

    @Override
    public int getGender() {
        return super.getGender();
    }

    @Override
    public Vip_data getVip_data() {
        return super.getVip_data();
    }

    @Override
    public Ward_data getWard_data() {
        return super.getWard_data();
    }

    @Override
    public String getRoom_id() {
        return super.getRoom_id();
    }

}
