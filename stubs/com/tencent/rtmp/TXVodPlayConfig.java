// Stand-in for the LiteAV SDK's VOD player settings (the SDK needs its Android native runtime).
package com.tencent.rtmp;

public class TXVodPlayConfig {
}
