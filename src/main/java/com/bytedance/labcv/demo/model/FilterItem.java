package com.bytedance.labcv.demo.model;

/**
 * A filter of the effect panel: title and icon resources and the filter resource path (empty or
 * null for no filter).
 */
public class FilterItem {
    private int titleRes;
    private int icon;
    private String resource;

    public FilterItem(int titleRes, int icon, String resource) {
        this.titleRes = titleRes;
        this.icon = icon;
        this.resource = resource;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
