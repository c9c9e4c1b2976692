/*
 * First-payment model made of public fields and static nested classes: a status string and a
 * FirstPayDataBean holding an ItemBean with an int and a list of picture and intro entries.
 * Objects are null until assigned, except list, which starts empty.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

public class FirstPayDataModel {

    public String status;
    public FirstPayDataBean first_pay_data;

    public static class FirstPayDataBean {

        public ItemBean item;
        public String success_pic;
        public String pay_button_pic;

        public static class ItemBean {

            public int first;
            public List<ListBean> list = new ArrayList<>();

            public static class ListBean {

                public String pic;
                public String click_pic;
                public String intro;
            }
        }
    }
}
