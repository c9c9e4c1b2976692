package com.renredex.imagepicker.bean;

import java.io.Serializable;

/**
 * A picture (or video) on the device: its file, name and when it was taken (ms). Two items are
 * the same when they point at the same file.
 */
public class ImageItem implements Serializable {

    public String path;
    public String name;
    public long time;

    public ImageItem(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
