package com.pelvonor.chat.modules.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.view.image.TransferImage;

import java.util.List;

/**
 * How the video page opens from and closes to the thumbnail at a position: an image grows from the
 * thumbnail's place into the page and shrinks back, reporting to the page's transfer listener. The
 * states differ only in the picture that image shows.
 */
abstract class VideoTransferState {

    final VideoLayout layout;
    final Context context;

    VideoTransferState(VideoLayout layout) {
        this.layout = layout;
        this.context = layout.getContext();
    }

    /** Puts the picture for position into the moving image. */
    abstract void loadImage(TransferImage image, int position);

    TransferImage createTransferIn(int position) {
        TransferImage image = createTransferImage(position);
        image.transformIn();
        return image;
    }

    TransferImage transferOut(int position) {
        TransferImage image = createTransferImage(position);
        image.transformOut();
        return image;
    }

    /** The thumbnail view at position, or null when the page was opened without one. */
    ImageView originImage(int position) {
        List<ImageView> origins = layout.getTransConfig().getOriginImageList();
        return origins != null && position >= 0 && position < origins.size() ? origins.get(position) : null;
    }

    Drawable originDrawable(int position) {
        ImageView origin = originImage(position);
        return origin == null ? null : origin.getDrawable();
    }

    private TransferImage createTransferImage(int position) {
        TransferConfig config = layout.getTransConfig();
        TransferImage image = new TransferImage(context);
        ImageView origin = originImage(position);
        if (origin != null) {
            int[] location = new int[2];
            origin.getLocationInWindow(location);
            image.setOriginalInfo(location[0], location[1], origin.getWidth(), origin.getHeight());
        }
        image.setDuration(config.getDuration());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setOnTransferListener(layout.getTransListener());
        loadImage(image, position);
        layout.addView(image);
        return image;
    }
}
