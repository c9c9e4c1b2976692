/*
 * Serializable page model for account verification, held entirely in public String fields apart
 * from the nested Auth object: state and flag values, prompt and button texts, identity fields
 * each paired with a matching _text field, and the save address with its success messages.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

public class AuthPage implements Serializable {
    /**
     * Flags such as auth_state, is_auth_finish and is_auth_face are Strings, so callers must
     * compare them as text, for example "1".equals(is_auth_finish), rather than as ints.
     */
    public String title;//认证社交账号
    public String sub_tips;//仅用于头像冻结申诉审核等相关问题咨询
    public String auth_state;//0 去认证 1 待审核 2重新审核
    public String auth_tips;
    public String button_text;
    public String is_auth_finish;//1 已认证
    public String is_auth_face;//0不需要再认证人脸 1需要
    /**
     * Stays null until it is assigned, so read its fields only after a null check.
     */
    public Auth auth;
    public String bank_id;
    public String bank_id_text;//银行卡号
    public String card_id;
    public String card_id_text;//身份证号
    public String card_name;
    public String card_name_text;//姓名
    public String alipay_id;


    public String save_url;//保存按钮地址
    public String suc_title;//保存成功后的标题
    public String suc_notice;//提示
    public String bank_phone;
}
