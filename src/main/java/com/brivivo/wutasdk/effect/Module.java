/*
 * Reads one module entry of sticker JSON into fields and an ordered list of PhotoData frames. It
 * also builds the image path from the sticker folder and the photo name.
 */
package com.brivivo.wutasdk.effect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

final class Module {
    final ArrayList photos = new ArrayList();
    final String algorithmTag;
    private String photoName;
    final String path;
    final int repeatTag;
    final int startFrame;
    final int trackFrame;
    final String blendType;

    Module(JSONObject rawData, String path) {
        algorithmTag = rawData.getString("ALGORITHM_TAG");
        photoName = rawData.getString("PHOTO_NAME");
        // asset paths already carry their scheme; anything else is an external file
        this.path = (path != null && path.startsWith("assets://") ? "" : "exfile://") + path + "/" + photoName + ".png";
        repeatTag = rawData.getIntValue("REPEAT_TAG");
        startFrame = rawData.getIntValue("START_FRAME");
        trackFrame = rawData.getIntValue("TRACK_FRAME");
        blendType = rawData.getString("BLEND_TYPE");
        JSONArray data = rawData.getJSONArray("PHOTOS_DATA_SET");
        for (int i = 0; i < data.size(); ++i) {
            photos.add(new PhotoData(data.getJSONObject(i)));
        }
    }
}
