/*
 * Cycles a fixed set of Frame objects through three FIFO deques, free, ready and in use, all under
 * one lock. A producer takes a frame with acquire and hands it back with offerReady. A consumer
 * moves it to in use with takeReady, and releaseOne returns the oldest in-use frame to free. reset
 * sends ready and in-use frames back to free and clears every free frame's texture and state.
 */
package com.brivivo.wutasdk.camera2;

import com.brivivo.wutasdk.util.Logger;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 线程安全
 */
public final class FramePool {

    private final Deque<Frame> freeFrames = new ArrayDeque<>();
    private final Deque<Frame> readyFrames = new ArrayDeque<>();
    private final Deque<Frame> inUseFrames = new ArrayDeque<>();

    /**
     * 外部最多持有2帧
     * Returns a free frame while fewer than two are ready or in use,
     * otherwise recycles the oldest ready frame once two are ready.
     */
    public Frame acquire() {
        synchronized (this) {
            // Null comes back when no free frame is left, or when two are held but fewer than two
            // are ready, e.g. one ready plus one in use. A frame taken from ready belongs to no
            // deque until offerReady.
            Frame ret = null;
            if(inUseFrames.size() + readyFrames.size() < 2) {
                ret = freeFrames.poll();
            }else if(readyFrames.size() >= 2) {
                ret = readyFrames.poll();
            }
            return ret;
        }
    }

    public void offerReady(Frame frame) {
        synchronized (this) {
            readyFrames.add(frame);
        }
    }

    public boolean hasReady() {
        synchronized (this) {
            return !readyFrames.isEmpty();
        }
    }

    public Frame takeReady() {
        synchronized (this) {
            Frame frame = readyFrames.poll();
            if(frame != null) {
                inUseFrames.add(frame);
            }
            return frame;
        }
    }

    /**
     * Frees the oldest in-use frame rather than a chosen one, so releases must follow takeReady
     * order.
     */
    public void releaseOne() {
        synchronized (this) {
            if (inUseFrames.isEmpty()) {
                return;
            }
            Frame free = inUseFrames.poll();
            if(free != null) {
                freeFrames.add(free);
            }
        }
    }

    /**
     * The pool is fixed at five frames, indices 0 to 4.
     */
    public FramePool() {
        for (int idx = 0; idx < 5; idx += 1) {
            freeFrames.add(new Frame(idx));
        }
    }

    /**
     * Frames handed out by acquire and not yet offered sit in no deque, so reset neither reclaims
     * nor clears them.
     */
    public void reset() {
        synchronized (this) {
            while (true) {
                Frame frame = readyFrames.poll();
                if(frame == null) {
                    break;
                }
                freeFrames.add(frame);
            }
            while (true) {
                Frame frame = inUseFrames.poll();
                if(frame == null) {
                    break;
                }
                freeFrames.add(frame);
            }
            Logger.log("Frame Buffers Size: " + freeFrames.size());
        }
        synchronized (this){
            for(Frame frame: freeFrames){
                frame.textureId = -1;
                frame.state.release(true);
            }
        }
    }
}
