/*
 * Callbacks onImmutable and reclaim for scroll-state changes.
 */
package com.pelvonor.chat.common.adapter;

public interface IScrollStateListener {

    public void onImmutable();

    public void reclaim();
}
