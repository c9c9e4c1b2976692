package com.pelvonor.chat.modules.task;

import java.io.Serializable;
import java.util.List;

/**
 * One task group of user/info task_list (a tab of TaskFragment: title, the text above its list and
 * its tasks), and the tasks of coin_task_list (RechargeCoinsFragment). Parsed with fastjson.
 */
public class Task implements Serializable {

    private String title;
    private String item_top_text;
    private List<ItemBean> item;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItem_top_text() {
        return item_top_text;
    }

    public void setItem_top_text(String item_top_text) {
        this.item_top_text = item_top_text;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * One task. is_finish: "0" not done (the button runs action), "1" done and its prize not yet
     * taken (the button takes it, task-log/create with id). button_type picks the button's look.
     */
    public static class ItemBean implements Serializable {
        private String id;
        private String intro;
        private String prize_intro;
        private String text;
        private String is_finish;
        private String button_type;
        private String action;
        private ActionParam action_param;
        private String link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getPrize_intro() {
            return prize_intro;
        }

        public void setPrize_intro(String prize_intro) {
            this.prize_intro = prize_intro;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
        }

        public String getButton_type() {
            return button_type;
        }

        public void setButton_type(String button_type) {
            this.button_type = button_type;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public ActionParam getAction_param() {
            return action_param;
        }

        public void setAction_param(ActionParam action_param) {
            this.action_param = action_param;
        }

        /** The page a "link" task opens. */
        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /** What the task's action needs, e.g. the room id of "go live". */
    public static class ActionParam implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
