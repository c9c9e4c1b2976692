// Stand-in for the Baidu ASR sample's online-recognition parameters.
package com.baidu.android.voicedemo.recognization.online;

import android.content.Context;

import com.baidu.android.voicedemo.recognization.CommonRecogParams;

public class OnlineRecogParams extends CommonRecogParams {
    public OnlineRecogParams(Context context) {
        super(context);
    }
}
