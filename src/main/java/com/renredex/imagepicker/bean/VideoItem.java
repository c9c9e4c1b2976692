/*
 * An image item that also carries a video duration, set through the constructor.
 */
package com.renredex.imagepicker.bean;

public class VideoItem extends ImageItem{
    public long duration;

    public VideoItem(String path, String name, long time,long duration) {
        super(path, name, time);
        this.duration=duration;
    }
}
