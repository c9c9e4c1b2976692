/*
 * Contract for loading a photo list into a draggable grid and reading back its slot-keyed photos.
 */
package com.pelvonor.chat.customview.dragsquareimage;

import android.util.SparseArray;

import com.pelvonor.chat.model.Photo;

import java.util.ArrayList;

public interface DraggablePresenter {
    void setImages(ArrayList<Photo> photoList);
    SparseArray<Photo> getPhotos();
}
