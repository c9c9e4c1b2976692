package com.pelvonor.chat.modules.dynamic.adapter.item;

import com.pelvonor.chat.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "chosen friends" option under a visibility parent: the users picked in
 * ChooseAllFriendActivity, shown by nickname and sent as their uids.
 */
public class DynamicVisibleAllFriendItem implements Serializable {
    private boolean isCheck = false;
    private boolean isRed;
    private List<User> selectUsers = new ArrayList<>();

    public DynamicVisibleAllFriendItem(boolean isRed) {
        this.isRed = isRed;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isRed() {
        return isRed;
    }

    public List<User> getSelectUsers() {
        return selectUsers;
    }

    public void setSelectUsers(List<User> selectUsers) {
        this.selectUsers = selectUsers;
    }

    /** The chosen users' nicknames joined by "、". */
    public String getDisplayName() {
        StringBuilder sb = new StringBuilder();
        if (selectUsers != null) {
            for (User u : selectUsers) {
                if (sb.length() > 0) sb.append("、");
                sb.append(u.getNickname());
            }
        }
        return sb.toString();
    }

    /** The chosen users' uids joined by ",", as dynamic/create's permission list takes them. */
    public String getDisplayIds() {
        StringBuilder sb = new StringBuilder();
        if (selectUsers != null) {
            for (User u : selectUsers) {
                if (sb.length() > 0) sb.append(",");
                sb.append(u.getUid());
            }
        }
        return sb.toString();
    }
}
