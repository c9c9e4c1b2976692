// Stand-in for the WuTa beauty SDK's size value (the SDK's own util classes are not in the tree and can't be had).
package com.brivivo.wutasdk.util;

/** A mutable width x height, as the SDK's camera and recorder code uses it. */
public class Size {
    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void set(Size other) {
        set(other.width, other.height);
    }

    /** A new size with width and height exchanged (portrait for landscape). */
    public Size swap() {
        return new Size(height, width);
    }

    /** Pixel count. */
    public int size() {
        return width * height;
    }

    /** Bytes of one NV21/YUV420 frame of this size. */
    public int getYUVSize() {
        return width * height * 3 / 2;
    }

    /** Whether width:height is w:h in either orientation. */
    public boolean isRatio(int w, int h) {
        return width * h == height * w || width * w == height * h;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
