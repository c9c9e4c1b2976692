package com.pelvonor.chat.modules.video;

import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.view.image.TransferImage;

/** The loader already holds the source image: the moving image shows it. */
class VideoLocalThumState extends VideoTransferState {

    VideoLocalThumState(VideoLayout layout) {
        super(layout);
    }

    @Override
    void loadImage(TransferImage image, int position) {
        TransferConfig config = layout.getTransConfig();
        config.getImageLoader().showImage(config.getSourceImageList().get(position), image,
                originDrawable(position), null);
    }
}
