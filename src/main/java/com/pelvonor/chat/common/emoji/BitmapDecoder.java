package com.pelvonor.chat.common.emoji;

import com.pelvonor.chat.refactor.util.ImageUtil;

import java.io.File;

/**
 * Reads a picture file's size without decoding its pixels.
 */
public class BitmapDecoder {

    private BitmapDecoder() {
    }

    /** {width, height} of the picture (with the file's rotation applied). */
    public static int[] decodeBound(File file) {
        return ImageUtil.INSTANCE.decodeBound(file);
    }
}
