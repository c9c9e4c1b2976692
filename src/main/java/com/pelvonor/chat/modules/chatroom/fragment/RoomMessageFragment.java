/*
 * Shows the user's private chat list inside a room screen, with buttons to open contacts and to
 * mark chats read. Taps on the background and back presses go to the room's message panel so it
 * can close. The view is inflated once and kept, so the chat list, its view model and its
 * observers are set up only on the first onCreateView, while field lookups and styling run every
 * time. The chat list reloads from page 0 on creation, on each resume and on two LiveDataBus
 * events. One observer hides the loading spinner and switches between the list and the empty
 * layout. Room state comes from the room manager first and from the set field second.
 */
package com.pelvonor.chat.modules.chatroom.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.modules.chatroom.widget.RoomMessageList;
import com.pelvonor.chat.modules.contact.ContactActivity;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.im.ui.chatlist.ChatListAdapter;
import com.pelvonor.chat.modules.im.ui.chatlist.ChatListViewModel;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.base.event.LiveDataBus;
import com.pelvonor.chat.refactor.base.event.MsgEvent;
import com.pelvonor.chat.refactor.util.ImageLoader;

public class RoomMessageFragment extends BaseFragment implements View.OnClickListener {

    private TextView titleView;
    private View contentLayout;
    private TextView contactButton, ignoreUnReadButton;

    private String hostId;
    private RelativeLayout conversation_loading_layout;
    private ImageView conversation_loading_image;
    private ChatListViewModel viewModel;

    private RoomMessageList roomMessageList;

    /**
     * Kept across onCreateView calls, so later calls return the same view instead of inflating and
     * wiring the list again.
     */
    private View view;

    /**
     * Set in onAttach; onBackPressed returns false until it is set.
     */
    private Context context;

    public RoomMessageFragment() {
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_room_message, container, false);

            // The panel object comes from the voice or the live presenter, depending on the
            // current room kind; refreshData repeats this choice.
            if (RoomController.getInstance().isVoice()) {
                roomMessageList = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList();
            } else {
                roomMessageList = RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomMessageList();
            }

            initChatList(view);
        }
        // Must run before updateStyle, which uses the text and layout fields this looks up.
        initView();
        if (getRoomStateInfo() != null) hostId = getRoomStateInfo().getId() + "";
        updateStyle();
        return view;
    }

    private void initChatList(View view) {
        conversation_loading_layout = view.findViewById(R.id.conversation_loading_layout);
        conversation_loading_image = view.findViewById(R.id.conversation_loading_image);

        // 房间消息空布局
        View emptyLayout = view.findViewById(R.id.emptyLayout);
        emptyLayout.setFocusable(true);
        emptyLayout.setClickable(true);

        // Scoped to this fragment, so the model and its chat data outlive configuration changes.
        viewModel = new ViewModelProvider(this).get(ChatListViewModel.class);

        RecyclerView inboxRecyclerView = view.findViewById(R.id.chatList);

        // Callbacks for opening, sorting and deleting a chat. Opening marks the chat read first,
        // and each callback returns null only to satisfy the callback's return type.
        ChatListAdapter chatListAdapter = new ChatListAdapter(chat -> {
            viewModel.readChat(chat.getUid());
            ChatActivity.toChat(requireActivity(), chat.getUid(), chat.getNickname(), chat.getAvatar());
            return null;
        }, chat -> {
            viewModel.sortChat(chat);
            return null;
        }, chat -> {
            viewModel.delChat(chat);
            return null;
        });

        inboxRecyclerView.setAdapter(chatListAdapter);

        // The spinner stays up until the first list arrives. Every emission hides it, and a null
        // or empty list shows the empty layout instead.
        loadingAnim();
        viewModel.getChatsAndSystem().observe(this, infoList -> {
            conversation_loading_layout.setVisibility(View.GONE);
            if (infoList != null && infoList.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                chatListAdapter.setChatList(infoList);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });

        // 初始化消息列表
        viewModel.getChatList(0);

        // 更新消息列表
        LiveDataBus.get().with("message_receive", MsgEvent.class).observe(this, msgEvent -> {
            // Both bus events are bound to the fragment's lifecycle and reload from page 0, the
            // same request used at start and on resume.
            viewModel.getChatList(0);
        });

        // 更新消息列表
        LiveDataBus.get().with("message_change", MsgEvent.class).observe(this, msgEvent -> {
            viewModel.getChatList(0);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this repeats the load issued in initChatList, so page 0 is requested
        // twice.
        viewModel.getChatList(0);
    }

    private void loadingAnim() {
        conversation_loading_layout.setVisibility(View.VISIBLE);
        // The spinner image loads only while the fragment is attached to an activity; the loading
        // layout is shown either way.
        if (getActivity() != null)
            ImageLoader.INSTANCE.displayAnimatedWebp(getActivity(), R.drawable.webp_loading_colours, conversation_loading_image);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transactions keep the view, so styling is reapplied each time the fragment
        // becomes visible.
        if (!hidden) {
            updateStyle();
        }
    }

    private void updateStyle() {
        contentLayout.setBackgroundResource(R.drawable.room_private_message_dialog_bg);
        titleView.setTextColor(getResources().getColor(R.color.compatibility_xxd_text_color_33_white));
        contactButton.setTextColor(getResources().getColor(R.color.compatibility_xxd_text_color_99_white));
        ignoreUnReadButton.setTextColor(getResources().getColor(R.color.compatibility_xxd_text_color_99_white));
    }

    /** Room state handed in by the older room screens; the room manager's state is used first. */
    private RoomStateInfo roomStateInfo;

    public void setRoomStateInfo(RoomStateInfo roomStateInfo) {
        this.roomStateInfo = roomStateInfo;
    }

    public RoomStateInfo getRoomStateInfo() {
        // A state from the room manager wins; the field set by setRoomStateInfo is used only when
        // that state is missing.
        if (RoomController.getInstance().getRoomManager() != null && RoomController.getInstance().getRoomManager().getRoomStateInfo() != null) {
            return RoomController.getInstance().getRoomManager().getRoomStateInfo();
        }
        return roomStateInfo;
    }

    /**
     * Looks up the panel again, so later background taps and back presses reach the current room's
     * presenter.
     */
    public void refreshData() {
        if (RoomController.getInstance().isVoice()) {
            roomMessageList = RoomController.getInstance().getBaseRoomHelper().getVoiceRoomPresenter().getWidgetsHelper().getRoomMessageList();
        } else {
            roomMessageList = RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomMessageList();
        }
    }

    private void initView() {
        titleView = view.findViewById(R.id.title);
        contentLayout = view.findViewById(R.id.contentLayout);
        contactButton = view.findViewById(R.id.contactLayout);
        ignoreUnReadButton = view.findViewById(R.id.ignore_unread);

        View root = view.findViewById(R.id.root);
        root.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        ignoreUnReadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                roomMessageList.hideRoomMessageView();

                break;
            case R.id.contactLayout: {
                startActivity(new Intent(getContext(), ContactActivity.class));
                break;
            }
            case R.id.ignore_unread: {
                viewModel.readAllChatNotSystem();
                break;
            }
        }
    }

    public boolean onBackPressed() {
        if (context == null) {
            return false;
        }

        return roomMessageList.hideRoomMessageView();
    }

}
