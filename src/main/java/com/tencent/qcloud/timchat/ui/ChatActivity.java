package com.tencent.qcloud.timchat.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.IInterface.IMessage;
import com.pelvonor.chat.common.im.model.Message;
import com.pelvonor.chat.databinding.ActivityChatBinding;
import com.tencent.qcloud.timchat.adapters.ChatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The old chat screen: a list of item_message rows (ChatAdapter) for one peer. Opening a chat goes
 * to the current chat screen (modules.im ChatActivity); this screen keeps what the old message
 * classes ask of their host: resend, scroll, upload progress and the chosen gift count.
 */
public class ChatActivity extends AppCompatActivity {

    public static final String IDENTIFY = "identify";

    /** Upload progress of the message being sent, for the bubble that shows it. */
    public interface UploadProgressCallBack {
        void onUploadProgressCallBack(long progress, long total);
    }

    private ActivityChatBinding binding;
    private ChatAdapter adapter;
    private final List<IMessage> messageList = new ArrayList<>();
    private UploadProgressCallBack uploadProgressCallBack;
    private int mGitNumber;
    private boolean isLoadMore = true;

    public static void navToChat(Context context, String identify) {
        com.pelvonor.chat.modules.im.ui.chat.ChatActivity.toChat(context, identify);
    }

    public static void navToChat(Context context, String identify, String nickname, String avatar) {
        com.pelvonor.chat.modules.im.ui.chat.ChatActivity.toChat(context, identify, nickname, avatar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new ChatAdapter(this, R.layout.item_message, messageList);
        adapter.setListView(binding.chatList);
        binding.chatList.setAdapter(adapter);
        binding.btnBack.setOnClickListener(v -> finish());
    }

    public ChatAdapter getAdapter() {
        return adapter;
    }

    public boolean isLastVisible() {
        return adapter == null || adapter.getLastVisiblePosition() >= adapter.getCount() - 1;
    }

    public void scrollToBttom() {
        if (binding != null && adapter != null && adapter.getCount() > 0) {
            binding.chatList.setSelection(adapter.getCount() - 1);
        }
    }

    /** A message tapped for resending moves to the end of the list. */
    public void repeatMessage(Message message) {
        messageList.remove(message);
        messageList.add(message);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        scrollToBttom();
    }

    public void setUploadProgressCallBack(UploadProgressCallBack uploadProgressCallBack) {
        this.uploadProgressCallBack = uploadProgressCallBack;
    }

    public int getmGitNumber() {
        return mGitNumber;
    }

    public void setmGitNumber(int mGitNumber) {
        this.mGitNumber = mGitNumber;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }
}
