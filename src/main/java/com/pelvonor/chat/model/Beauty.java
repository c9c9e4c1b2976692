package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Beauty implements Serializable {
    private String name;
    private String icon;
    private String label;
    private String iconHover;

    public Beauty() {
    }

    public Beauty(String name, String label, String icon, String iconHover) {
        this.name = name;
        this.label = label;
        this.icon = icon;
        this.iconHover = iconHover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getIconHover() {
        return iconHover;
    }

    public void setIconHover(String iconHover) {
        this.iconHover = iconHover;
    }
}
