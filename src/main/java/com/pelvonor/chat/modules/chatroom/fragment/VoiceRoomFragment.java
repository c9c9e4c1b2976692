/*
 * Room screen fragment that inflates its layout and feeds every touch on the root view to a
 * gesture detector. Once the activity is created, it exposes a seat view and a top view found in
 * that layout. init runs the inherited setup, then initializes each of those views that was found.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomSeatView;
import com.pelvonor.chat.modules.chatroom.widget.VoiceRoomTopView;

public class VoiceRoomFragment extends RoomFragment implements View.OnClickListener {
    protected VoiceRoomSeatView voiceRoomSeatView;
    protected VoiceRoomTopView voiceRoomTopView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task, container, false);
        gestureDetector = new GestureDetector(getActivity(), new MyOnGestureListener());
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Whether the touch is consumed depends on the gesture detector's result.
                return gestureDetector.onTouchEvent(event);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookups happen here, after onCreateView, so both fields and their getters stay null
        // until then.
        voiceRoomSeatView = (VoiceRoomSeatView) rootView.findViewById(R.id.vp_car_pack_vip);
        voiceRoomTopView = (VoiceRoomTopView) rootView.findViewById(R.id.vp_nearby);
    }

    public VoiceRoomSeatView getVoiceRoomSeatView() {
        return voiceRoomSeatView;
    }

    public VoiceRoomTopView getVoiceRoomTopView() {
        return voiceRoomTopView;
    }

    @Override
    public void init() {
        super.init();
        // The null checks let init run without error before the views are looked up, or if the
        // layout lacks them.
        if (voiceRoomSeatView != null) {
            voiceRoomSeatView.init(false);
        }
        if (voiceRoomTopView != null) {
            voiceRoomTopView.init();
        }
    }
}
