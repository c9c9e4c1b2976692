package com.pelvonor.chatlibrary.widget.imagepicker.bean;

import com.renredex.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder (album) of pictures: its name, its path, the newest picture as cover and all of them.
 */
public class ImageSet {

    public String name;
    public String path;
    public ImageItem cover;
    public List<ImageItem> imageItems = new ArrayList<>();
}
