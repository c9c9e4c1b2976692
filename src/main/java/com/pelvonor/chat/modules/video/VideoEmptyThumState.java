package com.pelvonor.chat.modules.video;

import com.hitomi.tilibrary.view.image.TransferImage;

/** No thumbnail url and no loaded source: the moving image shows what the thumbnail view shows. */
class VideoEmptyThumState extends VideoTransferState {

    VideoEmptyThumState(VideoLayout layout) {
        super(layout);
    }

    @Override
    void loadImage(TransferImage image, int position) {
        image.setImageDrawable(originDrawable(position));
    }
}
