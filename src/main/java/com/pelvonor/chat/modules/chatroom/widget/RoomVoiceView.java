package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.adapter.RoomVoiceAdapter;
import com.pelvonor.common.view.CircleImageView;

/**
 * Voice-room header: host avatar, name, and the mic seat grid.
 */
public class RoomVoiceView extends CustomBaseViewRelative {

    private CircleImageView civ_voice_host_avatar;
    private TextView tv_voice_host_name, tv_voice_fav;
    private RecyclerView gridView_voice_mic;
    private RoomVoiceAdapter adapter;

    public RoomVoiceView(Context context) {
        super(context);
    }

    public RoomVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_voice_view;
    }

    @Override
    protected void initView() {

        civ_voice_host_avatar = findViewById(R.id.civ_voice_host_avatar);
        tv_voice_host_name = findViewById(R.id.tv_voice_host_name);
        tv_voice_fav = findViewById(R.id.tv_voice_fav);
        gridView_voice_mic = findViewById(R.id.gridView_voice_mic);
        // Four columns with the adapter's 8 seats gives a 2x4 grid.
        gridView_voice_mic.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter starts with an empty list, so all 8 seats show the "add" icon until users
        // are set.
        adapter = new RoomVoiceAdapter(getContext());
        gridView_voice_mic.setAdapter(adapter);


    }


}
