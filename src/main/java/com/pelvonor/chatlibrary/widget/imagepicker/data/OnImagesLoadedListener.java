package com.pelvonor.chatlibrary.widget.imagepicker.data;

import com.pelvonor.chatlibrary.widget.imagepicker.bean.ImageSet;
import com.renredex.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * Told when the device's pictures (by album) or videos have been read.
 */
public interface OnImagesLoadedListener {

    void onImagesLoaded(List<ImageSet> imageSetList);

    void onVideoLoaded(List<ImageItem> imageItems);
}
