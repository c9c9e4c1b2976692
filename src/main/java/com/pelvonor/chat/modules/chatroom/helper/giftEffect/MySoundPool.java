/*
 * Extends SoundPool to record each load's sample id under a key the caller chooses, such as a URL
 * or path, so samples can be looked up by that key and mapped back to it. The entry is written as
 * soon as load returns, before loading completes, and loading a key again replaces its id.
 */
package com.pelvonor.chat.modules.chatroom.helper.giftEffect;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

public class MySoundPool extends SoundPool {
    /**
     * Public, and replaced wholesale by MusicManager.stopAll.
     */
    public HashMap<String, Integer> mCachedMusicId = new HashMap<>();

    public MySoundPool(int maxStreams, int streamType, int srcQuality) {
        super(maxStreams, streamType, srcQuality);
    }

    public int load(String path, int priority, String url) {
        int music_id = super.load(path, priority);
        mCachedMusicId.put(url, music_id);
        return music_id;
    }

    public int load(Context context, String url, int rawId, int priority) {
        int music_id = super.load(context, rawId, priority);
        mCachedMusicId.put(url, music_id);
        return music_id;
    }

}
