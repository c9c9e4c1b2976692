package com.pelvonor.chatlibrary.widget.imagepicker;

import android.widget.ImageView;

/**
 * Shows a picture file in a picker grid cell.
 */
public interface ImgLoader {

    /** size: the cell's side in px, or 0 to let the view decide. */
    void onPresentImage(ImageView imageView, String imageUri, int size);
}
