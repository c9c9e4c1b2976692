/*
 * Wraps one texture path as a Task2 that StickerTask queues. The texture reference is taken at
 * construction, and a single execute call loads it, after which the task reports itself finished.
 */
package com.brivivo.wutasdk.effect;

import com.brivivo.wutasdk.ImageTextureManager;
import com.brivivo.wutasdk.TextureImage;
import com.brivivo.wutasdk.task.Task2;

final class ImageLoadTask extends Task2 {
    final TextureImage image;
    private final String path;

    ImageLoadTask(String path) {
        this.path = path;
        this.image = ImageTextureManager.INSTANCE.getTexture(path);
    }

    @Override
    public final void execute(int timelimit) {
        ImageTextureManager.INSTANCE.loadTexture(this.path);
    }

    @Override
    public final boolean isFinished() {
        return true;
    }
}
