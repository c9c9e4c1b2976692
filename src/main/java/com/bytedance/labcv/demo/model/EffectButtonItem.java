package com.bytedance.labcv.demo.model;

/**
 * A button of the effect panel: icon and title resources and the composer node it selects.
 */
public class EffectButtonItem {
    private int icon;
    private int title;
    private ComposerNode node;

    public EffectButtonItem(int icon, int title, ComposerNode node) {
        this.icon = icon;
        this.title = title;
        this.node = node;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public ComposerNode getNode() {
        return node;
    }

    public void setNode(ComposerNode node) {
        this.node = node;
    }
}
