package com.pelvonor.chat.modules.task;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of the task centre: its title, the line above its list and its items.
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
     * One task; button_type "1"-"6" picks its button, is_finish "1" means the reward can be
     * claimed and "0" that action (with action_param or link) leads to where it is done.
     */
    public static class ItemBean implements Serializable {
        private String id;
        private String intro;
        private String prize_intro;
        private String text;
        private String button_type;
        private String is_finish;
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

        public String getButton_type() {
            return button_type;
        }

        public void setButton_type(String button_type) {
            this.button_type = button_type;
        }

        public String getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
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

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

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
}
