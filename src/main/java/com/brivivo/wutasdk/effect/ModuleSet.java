/*
 * Turns a sticker's top-level JSON into an ordered list of Module objects, one for each
 * KEY_MODULE_SET entry, and gives each the same folder path.
 */
package com.brivivo.wutasdk.effect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

final class ModuleSet {
    final ArrayList modules = new ArrayList();

    ModuleSet(JSONObject rawData, String path) {
        float initialValue = rawData.getFloat("INITIALVALUE");
        int moduleCount = rawData.getIntValue("MODULE_COUNT");
        JSONArray data = rawData.getJSONArray("KEY_MODULE_SET");
        // Order matters because StickerTask uses each module's list position as its index.
        for (int i = 0; i < data.size(); ++i) {
            modules.add(new Module(data.getJSONObject(i), path));
        }
    }
}
