package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class WithdrawListInfo implements Serializable {
    private List<WithdrawItem> withdraw_type_list;

    public List<WithdrawItem> getWithdraw_type_list() {
        return withdraw_type_list;
    }

    public void setWithdraw_type_list(List<WithdrawItem> withdraw_type_list) {
        this.withdraw_type_list = withdraw_type_list;
    }
}
