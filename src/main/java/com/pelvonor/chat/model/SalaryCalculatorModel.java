/*
 * Holds a status string, an int flag and a tree of nested beans in public fields with no
 * accessors. No list or nested bean is initialised, so each reads null until filled.
 */
package com.pelvonor.chat.model;

import java.util.List;

public class SalaryCalculatorModel {

    public String status;
    public int is_task_stop;
    public UpLengthTaskListBean up_length_task_list;

    public static class UpLengthTaskListBean {

        public String title;
        public RuleDataBean rule_data;
        public List<CardBean> card;
        public List<ListBean> list;

        public static class RuleDataBean {

            public String name;
            public String content;
        }

        public static class CardBean {

            public String name;
            public String content;
        }

        public static class ListBean {

            public String title;
            public String money_intro;
            public String money_text;
            public String intro;
            public List<ProgressBean> progress;

            public static class ProgressBean {

                /**
                 * percent is an int and percent_text its separate text form; nothing keeps the two
                 * in step.
                 */
                public int percent;
                public String percent_text;
            }
        }
    }
}
