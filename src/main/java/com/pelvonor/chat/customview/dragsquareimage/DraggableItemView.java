/*
 * A single grid cell that holds at most one Photo. The drawee fills the cell and the add icon sits
 * centred over it, and setPhoto switches between showing one or the other. The owning
 * DraggableSquareView creates every cell, and a delete goes back to it so that it can re-pack the
 * whole grid.
 */
package com.pelvonor.chat.customview.dragsquareimage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Photo;
import com.pelvonor.chat.utils.OtherUtils;

/**
 * One slot of a DraggableSquareView: shows its photo (a video shows its cover), or an add sign
 * when empty.
 */
public class DraggableItemView extends FrameLayout {
    /**
     * Kept so a delete can be handed to the grid, because removing one photo moves the photos in
     * the other cells.
     */
    private final DraggableSquareView parentView;
    private final SimpleDraweeView imageView;
    private final ImageView addView;
    /**
     * Null means the cell is empty; isEmpty and the grid's packing both read it.
     */
    private Photo photo;

    DraggableItemView(Context context, DraggableSquareView parentView) {
        super(context);
        this.parentView = parentView;
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        imageView = new SimpleDraweeView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView = new ImageView(context);
        addView.setImageResource(R.drawable.icon_addpic_unfocused);
        // Added after the drawee, so the icon draws above the image.
        addView(addView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    Photo getPhoto() {
        return photo;
    }

    boolean isEmpty() {
        return photo == null;
    }

    void setPhoto(Photo photo) {
        this.photo = photo;
        if (photo == null) {
            // The cast picks the String overload; a bare null would be ambiguous between the Uri
            // and String versions.
            imageView.setImageURI((String) null);
            addView.setVisibility(VISIBLE);
        } else {
            // A video with a cover shows the cover, and a video without one falls back to
            // filename, as every other type does.
            String path = "video".equals(photo.type) && photo.cover != null ? photo.cover : photo.filename;
            imageView.setImageURI(OtherUtils.getFileUrl(path));
            addView.setVisibility(GONE);
        }
    }

    /**
     * Removes this slot's photo; the photos after it move up one slot.
     */
    public void onDeleteImage() {
        parentView.removeItemPhoto(this);
    }
}
