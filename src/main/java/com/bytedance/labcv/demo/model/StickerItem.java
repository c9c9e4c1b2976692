package com.bytedance.labcv.demo.model;

/**
 * A sticker of the effect panel: title, icon (a resource id or a path) and the sticker resource
 * path (empty or null for none).
 */
public class StickerItem {
    private String title;
    private Object icon;
    private String resource;

    public StickerItem(String title, Object icon, String resource) {
        this.title = title;
        this.icon = icon;
        this.resource = resource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
