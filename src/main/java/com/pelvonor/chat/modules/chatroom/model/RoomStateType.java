/*
 * Lists the live-room states, each paired with a fixed string code that getValue returns.
 */
package com.pelvonor.chat.modules.chatroom.model;

// 当前直播间状态
public enum RoomStateType {
	STATE_UNKNOWN("unknown"),               // 未知
    ROOM_VOICE("voice_live"),               // 自由连麦
    ROOM_LIVE("live"),                      // 单人直播
	ROOM_TALK("talk"),                      // 直播间聊天
	ROOM_WANT_TALK("want_talk"),            // 直播间有用户在排队等待
    ROOM_END("room_end");                   // 直播结束（直播间关闭状态）

	String value;

	RoomStateType(String value) {
		this.value = value;
	}

	/**
	 * Nothing here maps a code back to its constant. valueOf matches constant names such as
	 * ROOM_LIVE, not codes such as "live".
	 */
	public String getValue() {
		return value;
	}}
