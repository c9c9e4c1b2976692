package com.pelvonor.common.animation;

/**
 * Which way a zoom animation goes (children grow in or shrink away) and along which axis the
 * group is laid out.
 */
public final class ZoomAnimation {

    public enum Direction {
        SHOW, HIDE
    }

    public enum ShapeOritention {
        VERTICAL, HORIZONTAL
    }

    private ZoomAnimation() {
    }
}
