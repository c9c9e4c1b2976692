// Stand-in for the old Tencent IM SDK (TIM): an image of an image element. No image server exists here, so download fails with an error.
package com.tencent;

public class TIMImage {
    private final String uuid;
    private final String url;

    public TIMImage(String uuid, String url) {
        this.uuid = uuid;
        this.url = url;
    }

    public String getUuid() { return uuid; }
    public String getUrl() { return url; }

    public void getImage(String path, TIMCallBack callback) {
        if (callback != null) {
            callback.onError(6004, "no image server");
        }
    }
}
