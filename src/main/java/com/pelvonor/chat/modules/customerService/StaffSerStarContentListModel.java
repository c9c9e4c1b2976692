/*
 * Holds five lists of StarBean entries under the keys star_1 to star_5, each exposed through a
 * plain getter and setter. StarBean carries an id, a content string and a checked flag. Each list
 * is null until its setter is called. Getters hand back the stored reference itself, so changes
 * made through a returned list, such as toggling checked on an entry, show up in the model.
 */
package com.pelvonor.chat.modules.customerService;

import java.util.List;

public class StaffSerStarContentListModel {

    private List<StarBean> star_1;
    private List<StarBean> star_2;
    private List<StarBean> star_3;
    private List<StarBean> star_4;
    private List<StarBean> star_5;

    public List<StarBean> getStar_1() {
        return star_1;
    }

    public void setStar_1(List<StarBean> star_1) {
        this.star_1 = star_1;
    }

    public List<StarBean> getStar_2() {
        return star_2;
    }

    public void setStar_2(List<StarBean> star_2) {
        this.star_2 = star_2;
    }

    public List<StarBean> getStar_3() {
        return star_3;
    }

    public void setStar_3(List<StarBean> star_3) {
        this.star_3 = star_3;
    }

    public List<StarBean> getStar_4() {
        return star_4;
    }

    public void setStar_4(List<StarBean> star_4) {
        this.star_4 = star_4;
    }

    public List<StarBean> getStar_5() {
        return star_5;
    }

    public void setStar_5(List<StarBean> star_5) {
        this.star_5 = star_5;
    }

    public static class StarBean {
        private String id;
        private String content;
        /**
         * A new StarBean starts unchecked, because a boolean field defaults to false.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
