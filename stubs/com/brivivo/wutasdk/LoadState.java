// Stand-in for the WuTa beauty SDK's image load states (the SDK's classes for it are not in the tree and can't be had).
package com.brivivo.wutasdk;

/** Where a TextureImage is: not read, decoded and waiting for upload, or done. */
final class LoadState {
    static final int UNLOADED = 0;
    static final int LOADING = 1;
    static final int LOADED = 2;

    private LoadState() {
    }
}
