/*
 * Wraps the server's task list in two nested levels: each TaskListBean has a code and a list of
 * Children, and each child has its own code and an int user_finish. The getters hand out the
 * stored lists themselves, so a caller's edits reach the same list object.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class TaskList implements Serializable {
    private List<TaskListBean> task_list;

    public List<TaskListBean> getTask_list() {
        return task_list;
    }

    public void setTask_list(List<TaskListBean> task_list) {
        this.task_list = task_list;
    }

    public static class TaskListBean implements Serializable {
        private String code;
        private List<Children> children;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<Children> getChildren() {
            return children;
        }

        public void setChildren(List<Children> children) {
            this.children = children;
        }

        public static class Children implements Serializable {
            private String code;
            /**
             * An int, so a key missing from the JSON leaves it 0 rather than null, unlike the
             * String code fields beside it.
             */
            private int user_finish;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getUser_finish() {
                return user_finish;
            }

            public void setUser_finish(int user_finish) {
                this.user_finish = user_finish;
            }
        }
    }
}
