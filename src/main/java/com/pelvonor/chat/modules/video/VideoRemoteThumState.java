package com.pelvonor.chat.modules.video;

import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.view.image.TransferImage;

/** The page has thumbnail urls: the moving image shows the thumbnail for the position. */
class VideoRemoteThumState extends VideoTransferState {

    VideoRemoteThumState(VideoLayout layout) {
        super(layout);
    }

    @Override
    void loadImage(TransferImage image, int position) {
        TransferConfig config = layout.getTransConfig();
        config.getImageLoader().showImage(config.getThumbnailImageList().get(position), image,
                originDrawable(position), null);
    }
}
