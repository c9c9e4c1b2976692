/*
 * Holds a two-level list: face contains FaceBean groups, and each group has a name, label, icon
 * and iconHover, plus a components list of ComponentsBean entries that each carry their own icon,
 * label and name. Every getter returns the stored reference, and every setter replaces it without
 * copying or checking.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class BeautyBean implements Serializable {
    /**
     * Null until setFace runs, so callers must check it before iterating; edits made through the
     * returned list change this bean.
     */
    private List<FaceBean> face;

    public List<FaceBean> getFace() {
        return face;
    }

    public void setFace(List<FaceBean> face) {
        this.face = face;
    }

    public static class FaceBean implements Serializable {
        private String name;
        private List<ComponentsBean> components;
        /**
         * The one camelCase field in BeautyBean; it sits beside icon and is changed only through
         * setIconHover.
         */
        private String iconHover;
        private String icon;
        private String label;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ComponentsBean> getComponents() {
            return components;
        }

        public void setComponents(List<ComponentsBean> components) {
            this.components = components;
        }

        public String getIconHover() {
            return iconHover;
        }

        public void setIconHover(String iconHover) {
            this.iconHover = iconHover;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Nested inside FaceBean, so outside code names it BeautyBean.FaceBean.ComponentsBean; it
         * has no list of its own, which stops the nesting at two levels.
         */
        public static class ComponentsBean implements Serializable {
            private String icon;
            private String label;
            private String name;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
