/*
 * Shows the user's chat conversations in a scrolling list with a footer and recommended users, and
 * keeps each conversation's online flag current. The conversation list held in conversationList is
 * handed to LKConversationAdapter once, when the view is first built. refreshOnlineState picks an
 * inclusive index range (starIndex..endIndex) of that list, sends the uids that still allow
 * refreshing to the user-info endpoint, and writes the returned online states back into the same
 * range. It runs on resume, on first view creation and whenever scrolling stops. Recommended users
 * are fetched on each resume and when the adapter asks for a reload; clicks past the conversations
 * open a chat with one of them.
 */
package com.pelvonor.chat.modules.news;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.im.adapter.LKConversationAdapter;
import com.pelvonor.chat.common.im.model.LKChatMessage;
import com.pelvonor.chat.common.im.model.LKConversation;
import com.pelvonor.chat.common.im.model.UserOnlineStateBean;
import com.pelvonor.chat.common.im.other.LKMessageSend;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.model.ConversationRecommendList;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends BaseFragment {
    private View view;
    private LRecyclerView listView;
    private LKConversationAdapter adapter;
    private View emptyLayout;
    private RelativeLayout conversation_loading_layout;
    private ImageView conversation_loading_image;


    private LKConversation conversationList = new LKConversation();  //会话列表
    private int listViewState = 0; // 0 空闲 1 滑动  2 惯性滑动
    private static final int MAX_REQUEST_ONLINE_SIZE = 30; //批量请求用户在线状态个数
    /**
     * Inclusive bounds of the conversation entries covered by the current online-state request;
     * getIds reads them and the response handler updates and redraws the same range.
     */
    private int starIndex = 0;
    private int endIndex = 0;
    /**
     * Kept from the last recommendation response so toChat can map a clicked row back to a
     * recommended user.
     */
    private List<ConversationRecommendList.RecommendBean> recommendBeanList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notifyDataSetChanged();
    }

    /**
     * Shows the empty layout instead of the list when the adapter reports no items, then redraws
     * everything; does nothing before onCreateView has created the adapter.
     */
    private void notifyDataSetChanged() {
        if (adapter != null) {
            if (adapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 第一次的时候进行数据初始化
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_conversation, container, false);
            emptyLayout = view.findViewById(R.id.emptyLayout);
            conversation_loading_layout = view.findViewById(R.id.conversation_loading_layout);
            conversation_loading_image = view.findViewById(R.id.conversation_loading_image);
            listView = view.findViewById(R.id.list);

            // The adapter is built on this list instance, so a missing chat list is replaced with
            // an empty one before the adapter takes it.
            if (conversationList.getChat_list() == null) {
                LKConversation.ChatListBean chatListBean = new LKConversation.ChatListBean();
                chatListBean.setList(new ArrayList<LKChatMessage>());
                conversationList.setChat_list(chatListBean);
            }

            adapter = new LKConversationAdapter(getActivity(), conversationList.getChat_list().getList());

            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            SimpleItemAnimator animator = (SimpleItemAnimator) listView.getItemAnimator();
            // Change animations are turned off so that per-item updates from the online-state
            // response redraw in place without a fade.
            if (animator != null) {
                animator.setSupportsChangeAnimations(false);
                animator.setChangeDuration(0);
            }
            listView.setHasFixedSize(true);
            LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            listView.setAdapter(lRecyclerViewAdapter);
            lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only rows after the conversations react to clicks; those belong to
                    // recommended users, and toChat works out which one.
                    if (position >= conversationList.getChat_list().getList().size()) {
                        if (OtherUtils.isFastDoubleClick(300)) {
                            return;
                        }
                        toChat(position);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });

            listView.setPullRefreshEnabled(false);
            //滚动监听
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The state is stored because refreshOnlineState refuses to send a request
                    // while the list is not idle.
                    listViewState = newState;
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        listView.canScrollVertically(1);
                        refreshOnlineState();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            // The adapter can ask to reload recommendations, which re-runs the same request made
            // on resume.
            adapter.setOnReloadRecommendListener(() -> {
                getRecommendList();
            });
            lRecyclerViewAdapter.addFooterView(View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null));
        }

        // Loading is shown and hidden within this one call, around initView, which at most queues
        // an online-state request.
        conversation_loading_layout.setVisibility(View.VISIBLE);
        conversation_loading_image.setImageDrawable(getResources().getDrawable(R.drawable.loading_img_anim));
        ((AnimationDrawable) conversation_loading_image.getDrawable()).start();

        initView();

        conversation_loading_layout.setVisibility(View.GONE);
        return view;
    }

    private void toChat(int position) {
        // With 5 conversations, position 6 gives index 6 - 5 - 1 = 0, the first recommended user;
        // any position outside the stored recommendation list is ignored.
        if (recommendBeanList == null || recommendBeanList.size() <= 0) {
            return;
        }
        int index = position - conversationList.getChat_list().getList().size() - 1;
        if (index < 0 || index >= recommendBeanList.size()) {
            return;
        }
        ConversationRecommendList.RecommendBean recommendBean = recommendBeanList.get(index);
        ChatActivity.toChat(getActivity(), String.valueOf(recommendBean.getUid()), recommendBean.getNickname(), recommendBean.getAvatar());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks LKMessageSend to update chat messages only when the stored user id equals 9999.
        if (PreferenceManager.getInstance().getUserId() == 9999) {
            LKMessageSend.getInstance().updateChatMessage(getActivity());
        }
        refreshOnlineState();
        getRecommendList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks every conversation as refreshable again, so the next refreshOnlineState queries
        // all of them, including those already updated while the screen was shown.
        if (conversationList.getChat_list() == null || conversationList.getChat_list().getList() == null) {
            return;
        }
        for (LKChatMessage chatMessage : conversationList.getChat_list().getList()) {
            chatMessage.setCanRefresh(true);
        }
    }

    private void refreshOnlineState() {
        // Skips the call when isFastDoubleClick(2000) returns true, that is, within 2000 ms of the
        // previous call.
        if (OtherUtils.isFastDoubleClick(2000)) {
            return;
        }
        if (conversationList.getChat_list() == null || conversationList.getChat_list().getList() == null) {
            return;
        }
        String ids;
        // Up to 30 conversations are queried as one block; longer lists are limited to a window
        // around the visible rows.
        if (conversationList.getChat_list().getList().size() <= MAX_REQUEST_ONLINE_SIZE) {
            starIndex = 0;
            endIndex = conversationList.getChat_list().getList().size() - 1;
            ids = getIds();
        } else {
            ids = getVisibleItemId(listView);
        }

        // Also returns when every entry in the range has already been refreshed, since getIds then
        // gives null.
        if (TextUtils.isEmpty(ids) || listViewState != 0) {
            return;
        }
        // The ids are joined with "|" and added to the query as the uids parameter.
        String url = ApiUtils.getApiUserInfo("user_list_info&uids=" + ids);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        UserOnlineStateBean onlineStateBean = JSONUtil.fromJSON(response, UserOnlineStateBean.class);
                        if (onlineStateBean != null && onlineStateBean.getUser_list_info() != null && onlineStateBean.getUser_list_info().size() > 0) {
                            for (UserOnlineStateBean.OnlineStateBean onlineStateBean1 : onlineStateBean.getUser_list_info()) {
                                // 查询出uid相等的对象，改变其在线状态
                                for (int i = starIndex; i <= endIndex; i++) {
                                    LKChatMessage conversion = conversationList.getChat_list().getList().get(i);
                                    if (onlineStateBean1.getUid().equalsIgnoreCase(conversion.getUid() + "")) {
                                        conversion.setIs_online(onlineStateBean1.getIs_online() == 1);
                                        conversion.setCanRefresh(false);
                                    }
                                }
                            }
                            // Redraws only the queried range; for starIndex 0 and endIndex 9 this
                            // is 10 items starting at 0.
                            adapter.notifyItemRangeChanged(starIndex, endIndex - starIndex + 1);
                        }
                    }
                }, error -> {

        });
        // Volley retry policy: 5000 ms timeout, up to 3 retries, backoff multiplier 1 so the
        // timeout stays the same.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private String getVisibleItemId(RecyclerView recyclerView) {
        if (conversationList.getChat_list().getList() == null) {
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Returns null when no row is fully visible; otherwise the window is centred on the
        // visible rows.
        int starPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int endPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (starPosition == -1) {
            return null;
        }
        // Half of the 30 slots left after the visible span is added on each side. First 10, last
        // 17: (30 - 7) / 2 = 11; 11 is not below 10, so starIndex is 0 and end is 28.
        int subValue = (MAX_REQUEST_ONLINE_SIZE - (endPosition - starPosition)) / 2;
        if (subValue < starPosition) {
            starIndex = starPosition - subValue;
        } else {
            starIndex = 0;
        }
        int end = endPosition + subValue;
        // The end is clamped to the last entry: first 40 and last 47 in a list of 50 give
        // starIndex 29 and end 58, which becomes 49.
        if (end < conversationList.getChat_list().getList().size() - 1) {
            endIndex = end;
        } else {
            endIndex = conversationList.getChat_list().getList().size() - 1;
        }
        return getIds();
    }

    private String getIds() {
        // Collects the uids of entries in starIndex..endIndex that still allow refreshing, each
        // followed by "|".
        StringBuffer sb = new StringBuffer();
        for (int i = starIndex; i <= endIndex; i++) {
            LKChatMessage conversation = conversationList.getChat_list().getList().get(i);
            if (conversation.isCanRefresh()) {
                sb.append(conversation.getUid()).append("|");
            }
        }
        // The trailing "|" is removed; with no matching entry the buffer is empty and null is
        // returned, which refreshOnlineState takes as nothing to send.
        if (sb.length() > 1) {
            return sb.substring(0, sb.length() - 1);
        } else {
            return null;
        }
    }

    private void getRecommendList() {
        String url = ApiUtils.getApiUserInfo("accosted_user_list");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    if (!MySingleton.showErrorCode(getContext(), response)) {
                        ConversationRecommendList conversationRecommendList = JSONUtil.fromJSON(response, ConversationRecommendList.class);
                        if (conversationRecommendList != null && conversationRecommendList.getAccosted_user_list() != null) {
                            // The stored list and the adapter's list are set together, so click
                            // positions and displayed rows refer to the same recommendations.
                            recommendBeanList = conversationRecommendList.getAccosted_user_list();
                            adapter.setRecommendList(conversationRecommendList.getAccosted_user_list());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, error -> {

        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Added through the singleton's request queue directly, with the same retry policy as the
        // online-state request.
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    public void initView() {
        // Requests online states only when a conversation list exists; refreshOnlineState applies
        // its own time and scroll checks.
        if (conversationList != null && conversationList.getChat_list() != null && conversationList.getChat_list().getList() != null) {
            refreshOnlineState();
        }
    }
}
