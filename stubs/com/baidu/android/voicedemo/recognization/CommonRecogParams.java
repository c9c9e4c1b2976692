// Stand-in for the Baidu ASR sample's parameter reader: the recognition settings saved in the
// given preferences, as a map.
package com.baidu.android.voicedemo.recognization;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class CommonRecogParams {
    protected final Context context;

    public CommonRecogParams(Context context) {
        this.context = context;
    }

    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String, Object> map = new HashMap<>();
        if (sp != null) {
            for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
                map.put(e.getKey(), e.getValue());
            }
        }
        return map;
    }
}
