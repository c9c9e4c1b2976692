// Stand-in for the Tencent iLive SDK's live manager base, which the app subclasses.
package com.tencent.livesdk;

public abstract class ILVLiveManager {
}
