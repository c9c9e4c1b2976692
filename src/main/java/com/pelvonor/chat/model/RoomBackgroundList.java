/*
 * Wraps default_room_background_list, a list of Image that starts empty. The getter returns the
 * stored list itself, so adding to it changes this object.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;

public class RoomBackgroundList {
	
	private ArrayList<Image> default_room_background_list = new ArrayList<Image>();

	public ArrayList<Image> getDefault_room_background_list() {
		return default_room_background_list;
	}

	public void setDefault_room_background_list(ArrayList<Image> default_room_background_list) {
		this.default_room_background_list = default_room_background_list;
	}

}
