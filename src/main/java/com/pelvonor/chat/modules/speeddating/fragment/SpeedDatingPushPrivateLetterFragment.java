/*
 * Shows a conversation list inside the speed-dating screen and routes taps on its rows to the
 * ChatListViewModel: read, sort and delete. Opening a row also launches ChatActivity. The view is
 * inflated once and cached, so the list wiring and its LiveData observer are set up once, while
 * the click listeners are rebound on each onCreateView. A loading animation covers the list until
 * the first emission arrives.
 */
package com.pelvonor.chat.modules.speeddating.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.im.ui.chatlist.ChatListAdapter;
import com.pelvonor.chat.modules.im.ui.chatlist.ChatListViewModel;
import com.pelvonor.chat.modules.avchat.activity.AVChatActivity;
import com.pelvonor.chat.modules.contact.ContactActivity;
import com.pelvonor.chat.modules.speeddating.activity.SpeedDatingActivity;

public class SpeedDatingPushPrivateLetterFragment extends BaseFragment {
    /**
     * Cached root, kept across onCreateView calls so the list and its observer are not built
     * twice.
     */
    private View view;
    /**
     * Host captured in onAttach; the root click checks its concrete type.
     */
    private Activity activity;

    private ChatListViewModel viewModel;
    //加载动画
    private RelativeLayout conversation_loading_layout;
    private ImageView conversation_loading_image;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_speed_dating_push_private_letter, container, false);
            initChatList(view);
        }
        initView();
        return view;
    }

    private void initChatList(View view) {
        conversation_loading_layout = view.findViewById(R.id.conversation_loading_layout);
        conversation_loading_image = view.findViewById(R.id.conversation_loading_image);
        View emptyLayout = view.findViewById(R.id.emptyLayout);

        // Scoped to this fragment, so the same view model is returned for as long as the
        // fragment's store lives.
        viewModel = new ViewModelProvider(this).get(ChatListViewModel.class);

        RecyclerView recyclerView = view.findViewById(R.id.room_message_list);
        ChatListAdapter adapter = new ChatListAdapter(
                chat -> {
                    viewModel.readChat(chat.getUid());
                    ChatActivity.toChat(requireActivity(), chat.getUid(), chat.getNickname(), chat.getAvatar());
                    return null;
                },
                chat -> {
                    viewModel.sortChat(chat);
                    return null;
                },
                chat -> {
                    viewModel.delChat(chat);
                    return null;
                }
        );
        recyclerView.setAdapter(adapter);

        loadingAnim();

        // Every emission hides the loading overlay. A null or empty list only shows the empty
        // layout and does not touch the adapter.
        viewModel.getChatsAndSystem().observe(this, chats -> {
            conversation_loading_layout.setVisibility(View.GONE);
            if (chats != null && chats.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                adapter.setChatList(chats);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
        // Starts the load whose result reaches the observer above.
        viewModel.getChatList(0);
    }

    private void loadingAnim() {
        conversation_loading_layout.setVisibility(View.VISIBLE);
        // A fresh drawable is set each time. The resource has to be an animation list, or the cast
        // below throws ClassCastException.
        conversation_loading_image.setImageDrawable(getResources().getDrawable(R.drawable.loading_img_anim));
        AnimationDrawable animationDrawable = (AnimationDrawable) conversation_loading_image.getDrawable();
        animationDrawable.start();
    }

    private void initView() {
        TextView contactLayout = view.findViewById(R.id.contactLayout);
        TextView ignore_unread = view.findViewById(R.id.ignore_unread);

        // Tapping the root asks whichever of the two known host activities is present to hide the
        // message panel; any other host ignores the tap.
        view.findViewById(R.id.root).setOnClickListener(v -> {
            if (activity instanceof AVChatActivity) {
                ((AVChatActivity) activity).hideRoomMessageView();
            }
            if (activity instanceof SpeedDatingActivity) {
                ((SpeedDatingActivity) activity).hideRoomMessageView();
            }
        });

        contactLayout.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ContactActivity.class));
        });
        ignore_unread.setOnClickListener(v -> {
            // Clears unread state through the view model; no local list change is made here.
            viewModel.readAllChatNotSystem();
        });
    }
}
