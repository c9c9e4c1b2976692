// Stand-in for WindVane's DPUtil (dp to px), which the app reaches through the Alibaba SDKs.
package android.taobao.windvane.util;

import android.content.res.Resources;

public class DPUtil {
    private DPUtil() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
