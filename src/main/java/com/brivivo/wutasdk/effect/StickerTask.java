/*
 * Loads a sticker's images in time-limited slices, then sends the modules and their frames to the
 * native layer and enables the sticker. The owner's queue calls execute repeatedly until
 * isFinished is true. If the task is cancelled, or its sticker is no longer current, the images
 * still waiting are released instead.
 */
package com.brivivo.wutasdk.effect;

import com.brivivo.wutasdk.ImageTextureManager;
import com.brivivo.wutasdk.TextureImage;
import com.brivivo.wutasdk.engine.EngineControl;
import com.brivivo.wutasdk.jni.NativeBridge;
import com.brivivo.wutasdk.task.Task2;

import java.util.ArrayDeque;
import java.util.Deque;

final class StickerTask extends Task2 {

    private final Deque pendingTasks = new ArrayDeque();
    String stickerId;
    private boolean finished = false;
    private EngineControl owner;
    ModuleSet moduleSet;

    StickerTask(EngineControl parent, String sticker, ModuleSet moduleSet) {
        this.owner = parent;
        this.stickerId = sticker;
        // Drops any earlier sticker task from the owner before this one is queued. Because of
        // equals, that earlier task is cancelled whatever its sticker.
        this.owner.removeTask(this);
        this.moduleSet = moduleSet;
        this.finished = false;

        int i = 0;
        for(int size = this.moduleSet.modules.size(); i < size; ++i) {
            Module m = (Module)this.moduleSet.modules.get(i);
            this.pendingTasks.addLast(new ImageLoadTask(m.path));
        }

    }

    @Override
    public final void execute(int timelimit) {
        synchronized(this) {
            if (!this.cancelled && StickerEffect.INSTANCE.isCurrent(this.stickerId)) {
                long startTime = System.currentTimeMillis();
                if (!this.pendingTasks.isEmpty()) {
                    Task2 t;
                    // load images until the time budget is used up; the rest continues on the next run
                    while((t = (Task2)this.pendingTasks.poll()) != null) {
                        t.execute(timelimit);
                        // The time check comes after each load, so every call loads at least one
                        // image, even if that one load overruns the budget.
                        if (System.currentTimeMillis() - startTime > (long)timelimit) {
                            return;
                        }
                    }
                }

                synchronized(StickerEffect.INSTANCE) {
                    // Checked again under the lock, because apply may have switched stickers while
                    // the images were loading.
                    if (StickerEffect.INSTANCE.isCurrent(this.stickerId)) {
                        int i = 0;
                        int size = this.moduleSet.modules.size();
                        // Sends the module count first. Then, for each module, it sends one header
                        // string and one string per photo frame, all comma-separated.
                        NativeBridge.setStringParam(12, 1201, String.valueOf(size));

                        for(; i < size; ++i) {
                            Module module = (Module)this.moduleSet.modules.get(i);
                            TextureImage image = ImageTextureManager.INSTANCE.loadTexture(module.path);
                            int photoCount = module.photos.size();
                            // The header holds the index, url, width, height and frame count. It
                            // then adds whether REPEAT_TAG is 1, the start and track frames, the
                            // blend code and the gif id.
                            StringBuilder param = (new StringBuilder()).append(i).append(",").append(image.url).append(",").append(image.size.width).append(",").append(image.size.height).append(",").append(photoCount).append(",");
                            NativeBridge.setStringParam(12, 1202, param.append(module.repeatTag == 1).append(",").append(module.startFrame).append(",").append(module.trackFrame).append(",").append(Effect.blendModeCode(module.blendType)).append(",").append(Effect.gifId(module.algorithmTag)).toString());
                            int j = 0;

                            for(int m = photoCount; j < m; ++j) {
                                PhotoData photoData = (PhotoData)module.photos.get(j);
                                final int moduleIndex = i;
                                final int photoIndex = j;
                                // Each frame string starts with the module index and the frame's
                                // own position, then lists the PhotoData fields.
                                NativeBridge.setStringParam(12, 1203, moduleIndex + "," + photoIndex + "," + photoData.vertexX + "," + photoData.vertexY + "," + photoData.textureX + "," + photoData.textureY + "," + photoData.width + "," + photoData.height + "," + photoData.frameTime);
                            }
                        }

                        StickerEffect.INSTANCE.setEnabled(true);
                    }
                }

                // Marked finished even when the sticker changed under the lock, so the queue drops
                // the task without enabling anything.
                this.finished = true;
                return;
            }

            // Cancelled or superseded: releases each image still waiting to load.
            Task2 t;
            while((t = (Task2)this.pendingTasks.poll()) != null) {
                ImageLoadTask task = (ImageLoadTask)t;
                task.image.release();
            }

            this.finished = true;
            return;
        }
    }

    @Override
    public final boolean isFinished() {
        synchronized(this) {
            // A cancelled task counts as finished, so TaskQueue.runNext does not put it back.
            return this.cancelled || (this.pendingTasks.isEmpty() && this.finished);
        }
    }

    @Override
    public final void cancel() {
        synchronized(this) {
            // Releases the waiting images under this task's lock, so the release cannot overlap a
            // running execute.
            super.cancel();
            Task2 t;
            while((t = (Task2)this.pendingTasks.poll()) != null) {
                ImageLoadTask task = (ImageLoadTask)t;
                task.image.release();
            }

        }
    }

    final void start() {
        this.owner.addTask(this);
    }

    @Override
    public final boolean equals(Object other) {
        // Any two StickerTasks are equal, so TaskQueue's addTask and removeTask replace whichever
        // sticker task is queued.
        return other instanceof StickerTask;
    }
}
