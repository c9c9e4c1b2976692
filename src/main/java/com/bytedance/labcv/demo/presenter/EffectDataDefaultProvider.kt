/*
 * Supplies default intensity values keyed by integer effect type ids. The init block fills two
 * lookup tables, one for camera and one for live, and then wraps each in a read-only view. Lookups
 * go through getDefaultValue, which reads only the live table and returns zero for ids it lacks.
 * Each instance builds its tables once and does not change them afterwards.
 */
package com.bytedance.labcv.demo.presenter

import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap

class EffectDataDefaultProvider {

    private var DEFAULT_CAMERA_VALUE: Map<Int, Float> = LinkedHashMap()
    /**
     * Declared nullable but assigned in init before any getter can run, so the non-null assertion
     * in defaultLive holds after construction.
     */
    private var DEFAULT_LIVE_VALUE: Map<Int, Float>?

    init {
        // Effect type id -> default intensity
        val cameraMap = HashMap<Int, Float>()
        // These are plain HashMaps, so iterating the resulting views does not follow insertion
        // order.
        val liveMap = HashMap<Int, Float>()
        cameraMap[65792] = 1.0f
        cameraMap[66048] = 0.4f
        cameraMap[66304] = 0.55f
        cameraMap[135424] = 0.0f
        cameraMap[135680] = 0.6f
        cameraMap[135936] = 0.6f
        cameraMap[136192] = 0.3f
        cameraMap[131328] = 0.1f
        cameraMap[131840] = 0.0f
        cameraMap[132096] = 0.1f
        cameraMap[131584] = 0.1f
        cameraMap[133888] = 0.0f
        cameraMap[132352] = 0.2f
        cameraMap[132608] = 0.3f
        cameraMap[132864] = 0.2f
        cameraMap[133120] = 0.1f
        cameraMap[133376] = 0.3f
        cameraMap[133632] = 0.0f
        cameraMap[134144] = 0.0f
        cameraMap[134400] = 0.0f
        cameraMap[134656] = 0.0f
        cameraMap[134912] = 0.0f
        cameraMap[135168] = 0.0f
        cameraMap[196864] = 0.0f
        cameraMap[197120] = 0.0f
        cameraMap[197376] = 0.0f
        cameraMap[198912] = 0.0f
        cameraMap[197632] = 0.0f
        cameraMap[197888] = 0.0f
        cameraMap[198144] = 0.5f
        cameraMap[198400] = 0.0f
        cameraMap[198656] = 0.0f
        cameraMap[393472] = 0.6f
        cameraMap[394496] = 0.5f
        cameraMap[393728] = 0.2f
        cameraMap[395264] = 0.35f
        cameraMap[395008] = 0.35f
        cameraMap[394752] = 0.35f
        cameraMap[394240] = 0.4f
        cameraMap[327680] = 0.8f
        // Because of this wrapping, put or remove through the view throws
        // UnsupportedOperationException.
        DEFAULT_CAMERA_VALUE = Collections.unmodifiableMap(cameraMap)

        liveMap[65792] = 1.0f
        liveMap[66048] = 0.4f
        liveMap[66304] = 0.55f
        liveMap[135424] = 0.0f
        liveMap[135680] = 0.6f
        liveMap[135936] = 0.6f
        liveMap[136192] = 0.3f
        liveMap[131328] = 0.1f
        liveMap[131840] = 0.0f
        liveMap[132096] = 0.1f
        liveMap[131584] = 0.1f
        liveMap[133888] = 0.0f
        liveMap[132352] = 0.2f
        liveMap[132608] = 0.3f
        liveMap[132864] = 0.2f
        liveMap[133120] = 0.1f
        liveMap[133376] = 0.3f
        liveMap[133632] = 0.0f
        liveMap[134144] = 0.0f
        liveMap[134400] = 0.0f
        // The live value differs from camera here, 0.15 instead of 0.0; id 136704 below exists
        // only in live, and 393728 is 0.3 in live versus 0.2 in camera.
        liveMap[134656] = 0.15f
        liveMap[134912] = 0.0f
        liveMap[135168] = 0.0f
        liveMap[136704] = 0.35f
        liveMap[196864] = 0.0f
        liveMap[197120] = 0.0f
        liveMap[197376] = 0.0f
        liveMap[198912] = 0.0f
        liveMap[197632] = 0.0f
        liveMap[197888] = 0.0f
        liveMap[198144] = 0.5f
        liveMap[198400] = 0.0f
        liveMap[198656] = 0.0f
        liveMap[393472] = 0.6f
        liveMap[394496] = 0.5f
        liveMap[393728] = 0.3f
        liveMap[395264] = 0.35f
        liveMap[395008] = 0.35f
        liveMap[394752] = 0.35f
        liveMap[394240] = 0.4f
        liveMap[327680] = 0.8f
        DEFAULT_LIVE_VALUE = Collections.unmodifiableMap(liveMap)
    }

    val defaultLive: Map<Int, Float>
        get() = DEFAULT_LIVE_VALUE!!

    /**
     * For example, getDefaultValue(136704) returns 0.35f, while an id absent from the live table,
     * such as 1, returns 0f rather than null.
     */
    fun getDefaultValue(type: Int): Float {
        return defaultLive[type] ?: 0f
    }
}
