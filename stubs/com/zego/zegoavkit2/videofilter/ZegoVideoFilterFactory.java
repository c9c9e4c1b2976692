// Stand-in for the Zego SDK's video filter factory type (the app only ever clears it).
package com.zego.zegoavkit2.videofilter;

public abstract class ZegoVideoFilterFactory {
}
