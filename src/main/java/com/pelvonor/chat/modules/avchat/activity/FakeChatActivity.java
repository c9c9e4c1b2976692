package com.pelvonor.chat.modules.avchat.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvonor.chat.R;
import com.pelvonor.chat.databinding.ActivityFakeChatBinding;
import com.pelvonor.chat.model.FakeAVChatInfo;
import com.pelvonor.chat.modules.avchat.manager.AVChatController;
import com.pelvonor.chat.refactor.constants.CreateInType;

/**
 * The video-chat prompt FakeAVChat puts up (extra "fake_avchat_data", a FakeAVChatInfo from
 * ad/sys-video-chat): laid out as an incoming call with the user's text and price a minute.
 * Answering starts a real video call to that user; refusing closes it.
 */
public class FakeChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFakeChatBinding binding = ActivityFakeChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        FakeAVChatInfo info = (FakeAVChatInfo) getIntent().getSerializableExtra("fake_avchat_data");
        if (info == null) {
            finish();
            return;
        }
        String text = TextUtils.isEmpty(info.getContent()) ? getString(R.string.avchat_invited_vedio_recieve) : info.getContent();
        binding.avchatVideoMiddleControl.avchatInvitedTv.setText(info.getNickname() + " " + text);
        binding.avchatVideoMiddleControl.avchatVideoCoinsPerMinute.setText(info.getVideo_chat_price() + getString(R.string.coin) + "/min");
        binding.avchatVideoMiddleControl.avchatVideoRefuseReceive.refuse.setOnClickListener(v -> finish());
        binding.avchatVideoMiddleControl.avchatVideoRefuseReceive.receive.setOnClickListener(v -> {
            AVChatController.getInstance().startVideoChat(this, String.valueOf(info.getUid()), CreateInType.AVCHAT.getValue(), null);
            finish();
        });
    }
}
