package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class TaskList implements Serializable {
    public static class TaskListBean implements Serializable {
        public static class Children implements Serializable {
        }

    }

}
