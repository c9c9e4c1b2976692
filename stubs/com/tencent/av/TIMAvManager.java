// Stand-in for the Tencent AV SDK's stream/record parameter holders (types the app keeps).
package com.tencent.av;

public class TIMAvManager {
    private TIMAvManager() {
    }

    public static class StreamParam {
    }

    public static class RecordParam {
    }
}
