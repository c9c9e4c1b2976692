/*
 * Passes each JSONObject to observers. setChanged comes first because notifyObservers skips
 * delivery otherwise.
 */
package com.pelvonor.chat.modules.room.Helper

import java.util.Observable
import org.json.JSONObject

class RoomHeatBeatObservable : Observable() {

    fun update(jsonObject: JSONObject) {
        setChanged()
        notifyObservers(jsonObject)
    }
}
