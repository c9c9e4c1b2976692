/*
 * Callback for entering a room: room state on success, error JSON otherwise.
 */
package com.pelvonor.chat.modules.room;

import com.pelvonor.chat.model.RoomStateInfo;

import org.json.JSONObject;

public interface EnterRoomCallback {

    void onEnterSuc(RoomStateInfo tencentRoom);
    void onEnterError(JSONObject errorObj);

}
