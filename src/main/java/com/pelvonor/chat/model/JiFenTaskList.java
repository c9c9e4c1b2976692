/*
 * Task-list model made of public fields: task_list starts as an empty list, and each TaskListBean
 * holds texts, a button action, an id, money and a list of ProgressBean with an int percent and
 * its text.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

public class JiFenTaskList {

    public List<TaskListBean> task_list = new ArrayList<>();
    public String money;
    public String exchange_label;
    public RuleDataBean rule_data;
    /**
     * int flag that defaults to 0, while status beside it is a String.
     */
    public int is_task_stop;
    public String status;

    public static class RuleDataBean {

        public String name;
        public String content;
    }

    public static class TaskListBean {

        public String title;
        public String intro;
        public String button_text;
        public String button_click;
        public String id;
        public String money;
        /**
         * Unlike task_list, this list has no initial value and is null until assigned, so
         * iterating it needs a null check.
         */
        public List<ProgressBean> progress;

        public static class ProgressBean {

            public int percent;
            public String percent_text;
        }
    }
}
