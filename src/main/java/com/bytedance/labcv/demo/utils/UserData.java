/*
 * Persists effect choices and resource flags in a private SharedPreferences file, reached through
 * a lazily created singleton. Composer nodes are stored as a JSON list and rebuilt into a
 * SparseArray keyed by node id. Every setter commits with apply(), so the disk write is
 * asynchronous.
 */
package com.bytedance.labcv.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.bytedance.labcv.demo.model.ComposerNode;
import com.bytedance.labcv.effectsdk.library.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UserData {
    public static final String NAME = "user_effect";

    public static final String EFFECT_STICKER = "sticker";
    public static final String EFFECT_FILTER = "filter";
    public static final String EFFECT_FILTER_VALUE = "filter_value";
    public static final String EFFECT_VALUE = "effect_value";
    public static final String VERSION = "versionCode";
    public static final String RESOURCE_READY = "resource";

    private SharedPreferences mSp;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile UserData sInstance;

    private Gson gson = new GsonBuilder().create();

    private UserData(Context context) {
        mSp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context opens the preferences; later calls ignore their argument.
     */
    public static UserData getInstance(Context aContext) {

        if (sInstance == null) {

            synchronized (UserData.class) {

                if (sInstance == null) {

                    sInstance = new UserData(aContext);
                }
            }
        }
        return sInstance;
    }

    public int getVersion() {
        // Returns 0 until a version has been stored.
        return mSp.getInt(VERSION, 0);
    }

    public void setVersion(int version) {
        mSp.edit().putInt(VERSION, version).apply();
    }

    public boolean isResourceReady() {
        return mSp.getBoolean(RESOURCE_READY, false);
    }

    public void setResourceReady(boolean ready) {
        mSp.edit().putBoolean(RESOURCE_READY, ready).apply();
    }

    public void setEffectFilter(String value) {
        mSp.edit().putString(EFFECT_FILTER, value).apply();
    }

    public String getEffectFilter() {
        return mSp.getString(EFFECT_FILTER, null);
    }

    public void setEffectFilterValue(float value) {
        mSp.edit().putFloat(EFFECT_FILTER_VALUE, value).apply();
    }

    public float getEffectFilterValue() {
        return mSp.getFloat(EFFECT_FILTER_VALUE, 0);
    }

    public void setEffectSticker(String value) {
        mSp.edit().putString(EFFECT_STICKER, value).apply();
    }

    public String getEffectSticker() {
        return mSp.getString(EFFECT_STICKER, null);
    }

    /**
     * Only the values are kept, in ascending key order, and the keys are dropped. getEffectValue
     * rebuilds them from each node's id. Any exception, such as a null array, is printed and
     * nothing is stored.
     */
    public void setEffectValue(SparseArray<ComposerNode> value) {
        try {
            List<ComposerNode> nodes = new ArrayList<>();
            for (int i = 0; i < value.size(); i++) {
                ComposerNode node = value.valueAt(i);
                nodes.add(node);
            }
            String data = gson.toJson(nodes);
            mSp.edit().putString(EFFECT_VALUE, data).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty array when nothing is stored and null when the stored data can't be read,
     * so callers must handle both.
     */
    public SparseArray<ComposerNode> getEffectValue() {
        SparseArray<ComposerNode> holder = new SparseArray<>();
        try {
            String stored = mSp.getString(EFFECT_VALUE, null);
            if (stored != null) {
                List<ComposerNode> nodes = gson.fromJson(stored, new TypeToken<List<ComposerNode>>() {}.getType());
                for (ComposerNode node : nodes) {
                    // Null entries are skipped. If two nodes share an id, the later one replaces
                    // the earlier.
                    if (node != null) {
                        holder.put(node.getId(), node);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getLocalizedMessage());
            e.printStackTrace();
            return null;
        }
        return holder;
    }
}
