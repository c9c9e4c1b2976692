/*
 * Shows the user's chat conversation list and keeps it in step with the local ChatRepository and
 * with server-side user settings. The adapter is built from conversationList's inner list, which
 * the code then changes in place and follows with an adapter notify call. onCreateView builds the
 * view once and reuses it. onActivityCreated wires the click handlers and asks the server for the
 * pinned announcement and the chat-status setting. Public methods such as updateMessage,
 * updateMessageInfo, removeMessage and loadFinish apply outside changes to the list. Scrolling to
 * the end appends the next 50 rows from the repository.
 */
package com.tencent.qcloud.timchat.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.adapter.LKConversationAdapter;
import com.pelvonor.chat.common.im.model.LKChatMessage;
import com.pelvonor.chat.common.im.model.LKConversation;
import com.pelvonor.chat.common.im.presenter.LKConversationPresenter;
import com.pelvonor.chat.refactor.util.StringUtil;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.MyPopupWindow;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.PopConfirmView;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.customview.webview.MyWebView;
import com.pelvonor.chat.db.ChatRepository;
import com.pelvonor.chat.db.interfaces.IOnDbSaveListener;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.Msg_top_ann;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.contact.ContactActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.refactor.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ConversationFragment extends BaseFragment {
    private final String TAG = "ConversationFragment";
    /**
     * Holds the only in-memory copy of the rows; onCreateView makes sure chat_list exists before
     * the adapter is built from its list.
     */
    private LKConversation conversationList = new LKConversation();
    private LKConversationAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerView listView;
    private LinearLayout mLl_recyclerview_anim;
    private ImageView loading;
    /**
     * view is cached across onCreateView calls, so the inflated layout, adapter and listeners are
     * built only once per fragment instance.
     */
    private View view, emptyBg, notifyBar;
    private TextView emptyHint, notifyBarText;
    private LKConversationPresenter presenter;
    private AnimationDrawable animationDrawable;
    /**
     * Set when a paging load starts and cleared at the end of getMoreChatMessage, so repeated
     * scroll callbacks at the bottom start only one load.
     */
    private boolean isLoading;
    private RelativeLayout conversation_loading_layout;
    private ImageView conversation_loading_image;

    private Msg_top_ann msg_top_ann;
    private RelativeLayout msg_top_notify;
    private TextView msg_top_notify_title;
    private ImageView msg_top_notify_close_btn;

    private TextView textView_chat_status;
    private ImageView imageView_status;

    private MyPopupWindow popupWindow;

    /**
     * true means the user accepts mass messages (server key get_mass_msg > 0); it stays true until
     * the server reply or the status popup changes it.
     */
    private boolean isFree = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        findView();
        initTopNotice();

        notifyDataSetChanged();
    }

    private void findView() {
        // view is only set in onCreateView, so this does nothing if the fragment has no layout
        // yet.
        if (view != null) {
            view.findViewById(R.id.contactLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), ContactActivity.class));
                }
            });

            view.findViewById(R.id.clear_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearAllConversation();
                }
            });

            emptyBg = view.findViewById(R.id.emptyBg);
            emptyHint = (TextView) view.findViewById(R.id.message_list_empty_hint);
            notifyBar = view.findViewById(R.id.status_notify_bar);
            notifyBarText = (TextView) view.findViewById(R.id.status_desc_label);
            // The status bar starts hidden; nothing in this class shows it again.
            notifyBar.setVisibility(View.GONE);

            msg_top_notify = (RelativeLayout) view.findViewById(R.id.msg_top_notify);
            msg_top_notify_title = (TextView) view.findViewById(R.id.msg_top_notify_title);
            msg_top_notify_close_btn = (ImageView) view.findViewById(R.id.msg_top_notify_close_btn);
            msg_top_notify_close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores a hidden flag keyed by user id and by the announcement id last saved
                    // by showTopNotice, so hiding applies to that announcement only.
                    int user_id = PreferenceManager.getInstance().getUserId();
                    PreferenceManager.getInstance().setMsgTopNotifyVisibility(user_id, PreferenceManager.getInstance().getMsgTopNotifyId(user_id), false);
                    msg_top_notify.setVisibility(View.GONE);
                }
            });
            msg_top_notify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Relies on msg_top_ann having been set by showTopNotice; the announcement's
                    // content becomes the page title and its type_id is used as the page URL.
                    MyWebView.getInstance().setTitle(msg_top_ann.getContent()).setUrl(msg_top_ann.getType_id()).show(getActivity());
                }
            });

            textView_chat_status = (TextView) view.findViewById(R.id.textView_chat_status);
            imageView_status = (ImageView) view.findViewById(R.id.imageView_status);
            // Wrapped in NoDoubleClickListener with 500 so that quick repeated taps open the
            // status popup only once.
            textView_chat_status.setOnClickListener(new NoDoubleClickListener(500) {
                @Override
                public void onNoDoubleClick(View v) {
                    showStatusPopMenu();
                }
            });
        }
    }

    private void initTopNotice() {
        // Joins two info keys with "|" so a single request returns both the announcement and the
        // user settings.
        String infos = "msg_top_ann" + "|" + "user_setting";
        // The query carries platform, version code, channel and session token; the infos string is
        // joined onto the format string, not passed as a format argument.
        String url = String.format("https://api.app.example/user/info?p=android&v=%d&c=%s&token=%s&infos=" + infos, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // fastjson maps the whole reply onto User; any parse or UI exception is only
                    // printed, which leaves the banner hidden and isFree at its current value.
                    User user = JSON.parseObject(response.toString(), User.class);
                    showTopNotice(user);
                    showChatStatus(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so the status label keeps its layout default and isFree
            // stays true.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Volley retry policy: 5000 ms initial timeout, up to 3 retries, backoff multiplier 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void showTopNotice(User user) {
        // Only a positive announcement id counts; a missing announcement or id 0 leaves the banner
        // as it is.
        if (user != null && user.getMsg_top_ann() != null && user.getMsg_top_ann().getId() > 0) {
            msg_top_ann = user.getMsg_top_ann();
            int user_id = PreferenceManager.getInstance().getUserId();
            // The id is saved before the visibility lookup, so the lookup uses this announcement's
            // id and a new id gets its own flag.
            PreferenceManager.getInstance().setMsgTopNotifyId(user_id, user.getMsg_top_ann().getId());
            if (PreferenceManager.getInstance().getMsgTopNotifyVisibility(user_id, PreferenceManager.getInstance().getMsgTopNotifyId(user_id))) {
                msg_top_notify.setVisibility(View.VISIBLE);
                msg_top_notify_title.setText(user.getMsg_top_ann().getContent());
            }
        }
    }

    private void showChatStatus(User user) {
        if (user != null && user.getUser_setting() != null) {
            // Example: get_mass_msg 1 gives free, 0 gives busy.
            isFree = user.getUser_setting().getGet_mass_msg() > 0;
            updateChatStatus();
        }
    }

    private void updateChatStatus() {
        textView_chat_status.setText(getResources().getString(isFree ? R.string.conversation_status_free : R.string.conversation_status_busy));
        Drawable drawable = getContext().getResources().getDrawable(isFree ? R.drawable.icon_xiaoxi_qiuliaotian : R.drawable.icon_xiaoxi_miandarao);
        // setCompoundDrawables draws with the drawable's own bounds, so without this 8 dp square
        // the icon would not get a proper size.
        drawable.setBounds(0, 0, OtherUtils.dpToPx(8), OtherUtils.dpToPx(8));
        textView_chat_status.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Needs adapter, emptyBg, emptyHint and listView from onCreateView; chat_list is non-null from
     * then on.
     */
    private void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // An empty list shows the empty background and hides the list; any row reverses this.
        boolean isEmpty = conversationList.getChat_list().getList().isEmpty();
        emptyBg.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyHint.setHint("还没有消息，找个人聊聊吧！");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).showStatusBar();
        // Only the first call inflates; later calls return the same view with its existing adapter
        // and listeners, though a new presenter is made each time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_conversation, container, false);
            emptyBg = view.findViewById(R.id.emptyBg);
            emptyHint = (TextView) view.findViewById(R.id.message_list_empty_hint);

            conversation_loading_layout = (RelativeLayout) view.findViewById(R.id.conversation_loading_layout);
            conversation_loading_image = (ImageView) view.findViewById(R.id.conversation_loading_image);

            listView = (LRecyclerView) view.findViewById(R.id.list);
            // The adapter receives this list object, so the holder must exist first; the code
            // afterwards changes the list in place and does not replace it.
            if (conversationList.getChat_list() == null) {
                LKConversation.ChatListBean chatListBean = new LKConversation.ChatListBean();
                chatListBean.setList(new ArrayList<LKChatMessage>());
                conversationList.setChat_list(chatListBean);
            }
            // The same list is passed here, so changes made through conversationList show up in
            // the adapter once it is notified.
            adapter = new LKConversationAdapter(getActivity(), conversationList.getChat_list().getList());

            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            listView.setLayoutManager(linearLayoutManager);
            // Turning off change animations stops notifyItemChanged from cross-fading a row when
            // updateMessageInfo edits it.
            SimpleItemAnimator mItemAnimator = (SimpleItemAnimator) listView.getItemAnimator();
            mItemAnimator.setSupportsChangeAnimations(false);
            mItemAnimator.setChangeDuration(0);
            listView.setHasFixedSize(true);

            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            listView.setAdapter(mLRecyclerViewAdapter);
            // The position given here is used directly as an index into the conversation list by
            // both handlers.
            mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    enterChatActivity(position);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    menuItemSelected(position);
                }
            });
            listView.setPullRefreshEnabled(false);
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 加载更多
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Paging starts when the last visible position is the final adapter item: with
                    // 50 rows the count is 50, so it fires once position 49 is visible.
                    if ((lastVisibleItem + 1) == adapter.getItemCount()) {
                        Log.d(TAG, "----listView----onScrolled:" + adapter.getItemCount());
                        // mLl_recyclerview_anim is assigned just below this listener, before any
                        // scroll can call it.
                        if (!isLoading) {
                            isLoading = true;
                            mLl_recyclerview_anim.setVisibility(View.VISIBLE);
                            getMoreChatMessage();
                        }
                    }
                }
            });
            // This footer holds the paging spinner that getMoreChatMessage hides again when it
            // finishes.
            View mInflate = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
            mLl_recyclerview_anim = (LinearLayout) mInflate.findViewById(R.id.ll_loading_view);
            mLRecyclerViewAdapter.addFooterView(mInflate);

            loading = (ImageView) view.findViewById(R.id.iv_loading);
            loading.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.loading_anim));
            animationDrawable = ((AnimationDrawable) loading.getDrawable());

        }
        presenter = new LKConversationPresenter(this);
        // When the repository's isLoadingData returns true, the list is read at once and the
        // overlay hidden; otherwise the overlay animation runs until loadFinish stops it and loads
        // the list.
        if (ChatRepository.getInstance().isLoadingData()) {
            initView();
            conversation_loading_layout.setVisibility(View.GONE);
        } else {
            conversation_loading_layout.setVisibility(View.VISIBLE);
            // A new drawable is set each time so its frame animation starts from the first frame.
            conversation_loading_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.loading_img_anim));
            ((AnimationDrawable) conversation_loading_image.getDrawable()).start();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads the list in place with the first 50 rows in repository order, then refreshes and
     * hides PopLoading; before onCreateView has built the model it does nothing.
     */
    public void initView() {
        if (conversationList == null || conversationList.getChat_list() == null || conversationList.getChat_list().getList() == null) {
            return;
        }
        // Clearing first stops reloaded rows from being added twice; the adapter still holds this
        // same list.
        conversationList.getChat_list().getList().clear();
        // The repository decides the order of these 50 rows, so pinned and recent ordering comes
        // from there, not from this class.
        List<LKChatMessage> chatListFromDb = ChatRepository.getInstance().getChatMesageListByOrder(50);

        if (!chatListFromDb.isEmpty()) {
            conversationList.getChat_list().getList().addAll(chatListFromDb);
        }

        updateCompleted();
    }

    /**
     * Rows are matched by uid: a known conversation is updated and saved, while an unknown one is
     * inserted under the pinned rows and shown at once. A null message is ignored.
     */
    public void updateMessage(LKChatMessage mqtt_message) {
        if (mqtt_message != null) {
            for (LKChatMessage message : conversationList.getChat_list().getList()) {
                if (message.getUid() == mqtt_message.getUid()) {
                    updateNewMessage(mqtt_message, message);
                    return;
                }
            }
            addNewMessage(mqtt_message);
            refresh();
        }
    }

    /**
     * infos is [uid, field, value] and needs at least 3 entries; for example
     * {"42","nickname","newname"} renames row 42. A uid that is not a number throws
     * NumberFormatException. Only the first matching row changes, and only that row is redrawn.
     */
    public void updateMessageInfo(String[] infos) {
        if (infos == null || infos.length <= 2) {
            return;
        }
        for (int i = 0; i < conversationList.getChat_list().getList().size(); i++) {
            if (conversationList.getChat_list().getList().get(i).getUid() == Long.parseLong(infos[0])) {
                if (infos[1].equals("avator")) {
                    conversationList.getChat_list().getList().get(i).setAvatar(infos[2]);
                } else if (infos[1].equals("nickname")) {
                    conversationList.getChat_list().getList().get(i).setNickname(infos[2]);
                } else if (infos[1].equals("unread")) {
                    // Unread is set to zero for this row, then MainActivity recounts its badge.
                    conversationList.getChat_list().getList().get(i).setUnreads(0);
                    updateUnread();
                } else if (infos[1].equals("remove")) {
                    // The row stays in the list, but its last time and message text are blanked.
                    conversationList.getChat_list().getList().get(i).setLast_time(0);
                    conversationList.getChat_list().getList().get(i).getLast_msg().setContent("");
                } else if (infos[1].equals("draft")) {
                    // A non-empty draft is shown on the row; an empty one clears the draft and
                    // restores the last stored message text for that uid.
                    if (!StringUtil.isEmpty(infos[2])) {
                        conversationList.getChat_list().getList().get(i).getLast_msg().setDraft(infos[2]);
                    } else {
                        conversationList.getChat_list().getList().get(i).getLast_msg().setDraft(null);
                        conversationList.getChat_list().getList().get(i).getLast_msg().setContent(ChatRepository.getInstance().getChatMessageLastMessage(Long.parseLong(infos[0])));
                    }
                }
                // This runs for any field value, including ones that matched no branch, and then
                // the loop stops.
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Inserts after the leading run of rows whose sort is not 0; for sorts [1,1,0,0] newposition
     * is 2, so the message goes at index 2, under the pinned rows. If every row is pinned it is
     * appended. The caller refreshes the adapter.
     */
    private void addNewMessage(LKChatMessage mqtt_message) {
        if (mqtt_message != null) {
            int newposition = 0;
            for (LKChatMessage messages : conversationList.getChat_list().getList()) {
                if (messages.getSort() == 0) {
                    break;
                }
                newposition++;
            }
            // When the message was sent successfully, its last_time is recorded in the repository.
            if (mqtt_message.isSendScuess()) {
                ChatRepository.getInstance().updateChatMessageLastTime(String.valueOf(mqtt_message.getLast_time()));
            }

            conversationList.getChat_list().getList().add(newposition, mqtt_message);
        }
    }

    /**
     * Copies unread count, content, last time and updated_at from the incoming message onto the
     * existing row, then saves it; once the save succeeds initView reloads the whole list from the
     * database, so row order comes from the repository. A failed save leaves the changed row in
     * memory without redrawing it.
     */
    private void updateNewMessage(LKChatMessage msg, LKChatMessage message) {
        message.setUnreads(msg.getUnreads());
        message.getLast_msg().setContent(msg.getLast_msg().getContent());
        message.setLast_time(msg.getLast_time());

        message.setUpdated_at(msg.getUpdated_at());
        if (msg.isSendScuess()) {
            ChatRepository.getInstance().updateChatMessageLastTime(String.valueOf(msg.getLast_time()));
        }

        // The -1 argument is passed through unchanged to the repository.
        ChatRepository.getInstance().updateChatMessageById(message, -1, new IOnDbSaveListener() {
            @Override
            public void saveSuccess() {
                initView();
            }

            @Override
            public void savFail() {

            }
        });
    }

    /**
     * Exists as a public entry point so callers can redraw without reloading from the database.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Also hides the PopLoading overlay, so each initView call ends any loading popup on the
     * activity.
     */
    public void updateCompleted() {
        refresh();
        PopLoading.getInstance().hide(getActivity());
    }

    /**
     * Asks for confirmation first; only the yes button hands the delete-all to the presenter.
     */
    private void clearAllConversation() {
        PopConfirmView.getInstance()
                .setText(getContext().getString(R.string.clear_confirm))
                .setTitle(getContext().getString(R.string.clear_title))
                .setYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (conversationList != null)
                            presenter.removeALLMessage(getActivity());
                    }
                }).show(getContext());

    }

    /**
     * Runs two separate deletes for this uid, the conversation row and its messages, each with its
     * own callbacks. The in-memory row is removed only when the first succeeds, and both refresh
     * the badge and the list. An empty list returns early.
     */
    public void removeMessage(long uid) {
        if (conversationList.getChat_list() == null || conversationList.getChat_list().getList().size() == 0) {
            return;
        }
        ChatRepository.getInstance().delChatMessageById(uid, new IOnDbSaveListener() {
            @Override
            public void saveSuccess() {
                for (LKChatMessage msg : conversationList.getChat_list().getList()) {
                    if (msg.getUid() == uid) {
                        // The break right after remove is needed: continuing a for-each over a
                        // list changed this way would throw ConcurrentModificationException.
                        conversationList.getChat_list().getList().remove(msg);
                        break;
                    }
                }
                updateUnread();
                refresh();
                ToastUtils.getInstance().showToast(getActivity(), "删除成功");
            }

            @Override
            public void savFail() {
                ToastUtils.getInstance().showToast(getActivity(), "删除失败，请稍后再试");
                Log.e(TAG, "  removeMessage delChatMessageById savFail");
            }
        });

        // Deletes the stored messages of this conversation; on success it recounts unread and
        // redraws again.
        ChatRepository.getInstance().delMessage(uid, new IOnDbSaveListener() {
            @Override
            public void saveSuccess() {
                updateUnread();
                refresh();
            }

            @Override
            public void savFail() {
                ToastUtils.getInstance().showToast(getActivity(), "删除失败，请稍后再试");
                Log.e(TAG, "  removeMessage delMessage savFail");
            }
        });
    }

    /**
     * Clears the in-memory list only after the conversation table delete succeeds; the separate
     * message delete only logs a failure. chat_list must already exist, which onCreateView
     * ensures.
     */
    public void removeALLMessage() {
        if (conversationList.getChat_list().getList().size() == 0) {
            return;
        }
        ChatRepository.getInstance().delAllChatMessage(new IOnDbSaveListener() {
            @Override
            public void saveSuccess() {
                conversationList.getChat_list().getList().clear();
                updateUnread();
                refresh();
                ToastUtils.getInstance().showToast(getActivity(), "删除成功");
            }

            @Override
            public void savFail() {
                ToastUtils.getInstance().showToast(getActivity(), "删除失败，请稍后再试");
                Log.e(TAG, "  removeALLMessage delAllChatMessage savFail");
            }
        });
        ChatRepository.getInstance().delAllMessage(new IOnDbSaveListener() {
            @Override
            public void saveSuccess() {
            }

            @Override
            public void savFail() {
                Log.e(TAG, "  removeALLMessage delAllMessage savFail");
            }
        });
    }

    /**
     * Does nothing when detached, since a null activity fails instanceof, or when hosted by
     * another activity.
     */
    private void updateUnread() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateMsgUnread();
        }
    }

    /**
     * Looks for unread counts in memory first, then asks the database, whose rows use the separate
     * db model class, so rows not yet paged in still count.
     */
    private boolean hasUnreadMessage() {
        for (LKChatMessage msg : conversationList.getChat_list().getList()) {
            if (msg.getUnreads() != 0) {
                return true;
            }
        }
        boolean hasUnread = false;
        List<com.pelvonor.chat.db.models.LKChatMessage> messages = ChatRepository.getInstance().getChatMesageListByUnread();
        if (messages != null) {
            hasUnread = messages.size() > 0;
        }
        return hasUnread;
    }

    /**
     * Opens the chat for the tapped row, passing its uid as a string with its nickname and avatar.
     */
    private void enterChatActivity(int pos) {
        if (conversationList.getChat_list().getList() == null || conversationList.getChat_list().getList().size() == 0) {
            return;
        }
        LKChatMessage message = conversationList.getChat_list().getList().get(pos);
        ChatActivity.navToChat(getActivity(), String.valueOf(message.getUid()), message.getNickname(), message.getAvatar());
    }

    /**
     * The menu is shown only for rows marked can_sort. The first item toggles pinning: a row with
     * sort 0 is offered "pin" and sent 1, any other value is offered "unpin" and sent 0. The
     * second item deletes the row through the presenter.
     */
    private void menuItemSelected(int i) {
        if (conversationList.getChat_list().getList() == null || conversationList.getChat_list().getList().size() == 0) {
            return;
        }
        final LKChatMessage lkChatMessage = conversationList.getChat_list().getList().get(i);
        if (lkChatMessage.isCan_sort()) {
            PopMenuView popMenuView = PopMenuView.getInstance();
            popMenuView.addMenu(lkChatMessage.getSort() == 0 ? getActivity().getString(R.string.conversation_top) : getActivity().getString(R.string.conversation_top_no), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter != null) {
                        presenter.setChatSort(getActivity(), lkChatMessage.getSort() == 0 ? 1 : 0, lkChatMessage.getUid(), lkChatMessage);
                    }
                }
            });

            popMenuView.addMenu(getActivity().getString(R.string.conversation_del), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.removeMessage(getActivity(), lkChatMessage.getUid());
                    }
                }
            });
            popMenuView.show(getActivity());
        }
    }

    private void showStatusPopMenu() {
        // The up arrow marks the popup as open; each close handler below puts the down arrow back.
        imageView_status.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_xiaoxi_shangla));
        // The popup is built lazily, and each close handler sets it to null, so the next open
        // builds a new one.
        if (popupWindow == null) {
            View root = LayoutInflater.from(getActivity()).inflate(R.layout.conversation_pop_menu_status, null);
            root.findViewById(R.id.textView_free).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A finishing activity is skipped so no UI or network work runs while it
                    // closes.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        isFree = true;
                        updateChatStatus();
                        imageView_status.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_xiaoxi_xiala));
                        popupWindow.dismiss();
                        popupWindow = null;

                        // Saves the same key that showChatStatus reads, so the choice is kept
                        // across app starts.
                        save("get_mass_msg", true);
                    }
                }
            });
            root.findViewById(R.id.textView_busy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        isFree = false;
                        updateChatStatus();
                        imageView_status.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_xiaoxi_xiala));
                        popupWindow.dismiss();
                        popupWindow = null;

                        // Busy is saved as "0", which showChatStatus reads back as not free.
                        save("get_mass_msg", false);
                    }
                }
            });
            // root fills the screen (MATCH_PARENT), so a tap outside the two options closes the
            // popup without changing the status.
            root.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageView_status.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_xiaoxi_xiala));
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
            popupWindow = new MyPopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Together with setFocusable, a background lets a PopupWindow close on back or outside
            // touches on older Android versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
        }

        ((TextView) popupWindow.getContentView().findViewById(R.id.textView_free)).setTextColor(getResources().getColor(isFree ? R.color.global_color : R.color.black6));
        ((TextView) popupWindow.getContentView().findViewById(R.id.textView_busy)).setTextColor(getResources().getColor(!isFree ? R.color.global_color : R.color.black6));

        // The option matching the current isFree was coloured just above; the popup is shown under
        // the status label only while the activity is alive.
        if (getActivity() != null && !getActivity().isFinishing()) {
            popupWindow.showAsDropDown(textView_chat_status);
        }
    }

    /**
     * Sends a single setting as key and value, with true as "1" and false as "0". isFree is
     * already changed locally, and network errors are ignored, so a failed save is not reflected
     * in the UI.
     */
    private void save(String type, boolean value) {
        String url = String.format("https://api.app.example/user-setting/create?p=android&v=%d&c=%s&token=%s&key=%s&value=%s", MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME, PreferenceManager.getInstance().getUserToken(), type, value ? "1" : "0");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Server-side error codes in the reply are handed to MySingleton for display;
                    // exceptions are only printed.
                    MySingleton.showErrorCode(getContext(), response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Uses the updated_at of the last loaded row as the cursor for the next 50 rows, so the list
     * must be non-empty. Rows already present (by contains) are skipped. It runs synchronously
     * inside the scroll callback, then clears isLoading and hides the footer spinner.
     */
    private void getMoreChatMessage() {
        if (conversationList.getChat_list() == null || conversationList.getChat_list().getList() == null) {
            return;
        }

        List<LKChatMessage> currentList = conversationList.getChat_list().getList();
        List<LKChatMessage> cacheList = ChatRepository.getInstance().getChatListByTimeOrder(currentList.get(currentList.size() - 1).getUpdated_at(), 50);

        if (!cacheList.isEmpty()) {
            for (LKChatMessage message : cacheList) {
                if (!conversationList.getChat_list().getList().contains(message)) {
                    conversationList.getChat_list().getList().add(message);
                }
            }
            refresh();
        }
        updateUnread();
        isLoading = false;
        mLl_recyclerview_anim.setVisibility(View.GONE);
    }

    /**
     * Ends the first-load overlay started in onCreateView and reads the list from the repository.
     */
    public void loadFinish() {
        conversation_loading_layout.setVisibility(View.GONE);
        ((AnimationDrawable) conversation_loading_image.getDrawable()).stop();
        initView();
    }

    /**
     * Only the popup and the presenter are released; the cached view and adapter remain for the
     * next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismissing is skipped when the activity is finishing, and popupWindow is reset so the
        // next open builds it again.
        if (popupWindow != null && getActivity() != null && !getActivity().isFinishing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        // A new presenter is made on the next onCreateView, so this one is not reused.
        presenter.stop();
    }
}
