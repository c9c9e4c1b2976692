/*
 * Wraps the sys_pay_type string list; the getter returns the stored list itself, null until set.
 */
package com.pelvonor.chat.model;

import java.util.List;

public class SysPayType {
    private List<String> sys_pay_type;

    public List<String> getSys_pay_type() {
        return sys_pay_type;
    }

    public void setSys_pay_type(List<String> sys_pay_type) {
        this.sys_pay_type = sys_pay_type;
    }
}
