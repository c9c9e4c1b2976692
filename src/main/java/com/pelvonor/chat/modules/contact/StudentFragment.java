/*
 * Loads a paged list of users from the server response's inviter_user field, shows the
 * inviter_number count, and supports pull-to-refresh and load-more. A mass-send mode, toggled by
 * the activity-owned massView, turns row taps into selections of up to 20 users kept as User
 * objects. In normal mode a row opens the user's homepage and the status button opens a live room,
 * a video call or a chat depending on the user's flags. The send buttons open
 * MassMessagingDialogFragment directly for text, or first pick a photo or video in another
 * activity whose result comes back through onActivityResult. The dialog's callback clears the
 * selection and reloads page 1.
 */
package com.pelvonor.chat.modules.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.massmessaging.MassMessagingDialogFragment;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cached across onCreateView calls, so the layout is inflated, wired and first loaded only
     * once per fragment instance even if the pager rebuilds the view.
     */
    private View contentView;
    private LayoutInflater inflater;
    private TextView countView;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private Typeface typeface;
    private View massLayout;
    private TextView massView;

    /**
     * 1-based page sent to the server; failed requests step it back so the next load-more asks for
     * the same page again.
     */
    private int page = 1;
    /**
     * Also used when the homepage is opened, so that result runs the photo branch of
     * onActivityResult, which acts only when both "ids" and "pic" extras are present.
     */
    private final static int REQUEST_CODE_PHOTO_LIST = 1;
    private final static int REQUEST_CODE_VIDEO_LIST = 2;


    /**
     * Must be called before the fragment is shown, since resetMassView and setChatNum use massView
     * without a null check on every path. Returns this so it can be chained right after
     * construction.
     */
    public StudentFragment setMassView(TextView massView) {
        this.massView = massView;
        massView.setOnClickListener(v -> {
            clickMassView();
        });
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        typeface = FontsUtil.INSTANCE.getDINEXPBold();
        // On later calls the cached view is returned without reloading data.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_student, container, false);
            initView();
            getDataFromServer();
        }
        return contentView;
    }

    private void initView() {
        countView = contentView.findViewById(R.id.count);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
        // A refresh leaves mass mode, drops the selection and reloads from page 1, which clears
        // the list.
        refreshLayout.setOnRefreshListener(() -> {
            resetMassView();
            page = 1;
            getDataFromServer();
        });
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new Adapter());
        // The page is raised before the request; both failure paths undo it.
        recyclerView.setOnLoaMoreListener(() -> {
            page += 1;
            getDataFromServer();
        });
        massLayout = contentView.findViewById(R.id.massLayout);
        contentView.findViewById(R.id.sendText).setOnClickListener(this);
        contentView.findViewById(R.id.sendPhoto).setOnClickListener(this);
        contentView.findViewById(R.id.sendVideo).setOnClickListener(this);
    }

    private void getDataFromServer() {
        // The page number is appended to the query, e.g. page 2 ends the field list with
        // "&page=2".
        String url = ApiUtils.getApiUserInfo("inviter_number|inviter_user&page=" + page);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            // A server-reported error is handled like a network failure: page goes back by one and
            // the list scrolls up 52dp.
            if (MySingleton.showErrorCode(getContext(), response)) {
                // The page > 1 guard keeps page from dropping below 1 when page 1 fails.
                if (page > 1) page -= 1;
                recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(52));
            } else {
                Model model = JSONUtil.fromJSON(response, Model.class);
                if (!TextUtils.isEmpty(model.inviter_number)) {
                    countView.setText(getString(R.string.student_num) + model.inviter_number);
                }
                if (model.inviter_user != null) {
                    // Page 1 replaces the list instead of appending, which is what refresh relies
                    // on.
                    if (page == 1) {
                        datas.clear();
                    }
                    boolean newData = false;
                    for (Model.Bean item : model.inviter_user) {
                        // contains uses Bean.equals, which compares uid only, so a user repeated
                        // across overlapping pages is skipped; e.g. uid "7" already loaded from
                        // page 1 is not added again from page 2.
                        if (datas.contains(item)) {
                            continue;
                        }
                        datas.add(item);
                        newData = true;
                    }
                    // A page that added nothing new scrolls back up 52dp, as on failure.
                    if (!newData)
                        recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(52));
                }
                // An empty page, or fewer than 10 users loaded in total, ends paging; e.g. a first
                // page of 8 gives datas.size() 8 and STATUS_NO_MORE_DATA. The 10 counts all loaded
                // users, not this page alone.
                if (model.inviter_user != null && model.inviter_user.size() == 0) {
                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                } else if (datas.size() < 10) {
                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                } else {
                    recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                }
            }
            // Runs after both success and server error, so the spinner and load-more state are
            // always cleared.
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        }, error -> {
            if (page > 1) page -= 1;
            recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(52));
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        // Volley grows the timeout by timeout times multiplier on each retry, so with multiplier 1
        // the four attempts wait 5, 10, 20 and 40 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * All users loaded so far, in arrival order; indexed directly by the adapter.
     */
    private ArrayList<Model.Bean> datas = new ArrayList<>();

    /**
     * Shape of the response read by JSONUtil.fromJSON: the count as a string and one page of
     * users.
     */
    class Model {
        String inviter_number;
        List<Bean> inviter_user;

        class Bean {
            public String uid;
            public String nickname;
            public String avatar;
            public int gender;
            public int age;
            public int live_level;
            public int wealth_level;
            public String city;
            public String distance_text;
            public String sign;
            public String is_in_dating;
            public String is_in_live;
            public String last_online_at_text;

            /**
             * Two beans are equal when their uid strings match; other fields are ignored.
             */
            @Override
            public boolean equals(Object obj) {
                if (obj instanceof Bean) {
                    return uid.equals(((Bean) obj).uid);
                }
                return false;
            }
        }
    }

    /**
     * Sets itself as the tag of both the row and the status button, so the shared onClickListener
     * can reach the bound bean from either view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avatarView;
        private TextView nicknameView;
        private GenderAgeView genderAgeView;
        private ImageView liveLevelView;
        private ImageView wealthLevelView;
        private TextView signView;
        private TextView distanceAndTimeView;
        private ImageView btnStatusView;
        private CheckBox cb_mass_message;

        /**
         * Replaced on every bind, so clicks always act on the user currently shown.
         */
        private Model.Bean data;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(onClickListener);
            itemView.setTag(this);

            avatarView = itemView.findViewById(R.id.avatar);
            nicknameView = itemView.findViewById(R.id.nickname);
            genderAgeView = itemView.findViewById(R.id.genderAgeView);
            liveLevelView = itemView.findViewById(R.id.liveLevel);
            wealthLevelView = itemView.findViewById(R.id.wealthLevel);
            signView = itemView.findViewById(R.id.sign);
            distanceAndTimeView = itemView.findViewById(R.id.distanceAndTime);
            btnStatusView = itemView.findViewById(R.id.btn_status);
            btnStatusView.setOnClickListener(onClickListener);
            btnStatusView.setTag(this);
            cb_mass_message = itemView.findViewById(R.id.cb_mass_message);
        }
    }

    class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            return new ViewHolder(inflater.inflate(R.layout.student_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            Model.Bean bean = datas.get(position);
            viewHolder.data = bean;

            viewHolder.avatarView.setImageURI(OtherUtils.getFileUrl(bean.avatar));
            viewHolder.nicknameView.setText(bean.nickname);
            viewHolder.genderAgeView.setGenderAge(String.valueOf(bean.gender), String.valueOf(bean.age), 1);
            // The level is clamped to the last image, e.g. live_level 99 with 10 images uses index
            // 9.
            viewHolder.liveLevelView.setImageResource(ImageRes.imageLiveLevelRes[Math.min(bean.live_level, ImageRes.imageLiveLevelRes.length - 1)]);
            viewHolder.wealthLevelView.setImageResource(ImageRes.imageWealthRes[Math.min(bean.wealth_level, ImageRes.imageWealthRes.length - 1)]);
            viewHolder.signView.setText(bean.sign);

            // Live status wins over dating; chat is the fallback icon.
            if (TextUtils.equals("1", bean.is_in_live)) {
                viewHolder.btnStatusView.setImageResource(R.drawable.icon_kantazhibo);
            } else if (TextUtils.equals("1", bean.is_in_dating)) {
                viewHolder.btnStatusView.setImageResource(R.drawable.icon_hetayuehui);
            } else {
                viewHolder.btnStatusView.setImageResource(R.drawable.icon_hetaliaotian);
            }

            // City is shown when distance_text is empty.
            viewHolder.distanceAndTimeView.setText(getString(R.string.distance_and_time,
                    TextUtils.isEmpty(bean.distance_text) ? bean.city : bean.distance_text,
                    bean.last_online_at_text));

            // Recycled holders keep the old checkbox state, so it is recomputed from selectedItems
            // on each bind; uid must parse as an int.
            viewHolder.cb_mass_message.setChecked(isSelected(Integer.parseInt(bean.uid)));

            // Normal mode shows the status button and distance; mass mode hides them and shows the
            // checkbox.
            if (massViewState == 0) {
                viewHolder.btnStatusView.setVisibility(View.VISIBLE);
                viewHolder.distanceAndTimeView.setVisibility(View.VISIBLE);
                viewHolder.cb_mass_message.setVisibility(View.GONE);
            } else {
                viewHolder.btnStatusView.setVisibility(View.GONE);
                viewHolder.distanceAndTimeView.setVisibility(View.GONE);
                viewHolder.cb_mass_message.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }
    }

    private static final int MASS_VIEW_STATE_NORMAL = 0;
    private static final int MASS_VIEW_STATE_MASS = 1;

    private int massViewState = MASS_VIEW_STATE_NORMAL;
    /**
     * Selected users as User copies matched by integer uid, at most 20; cleared by resetMassView.
     */
    private List<User> selectedItems = new ArrayList<>();

    /**
     * Shared by row and status button; the view's tag is the ViewHolder set in its constructor.
     */
    private View.OnClickListener onClickListener = v -> {

        ViewHolder viewHolder = (ViewHolder) v.getTag();
        Model.Bean bean = viewHolder.data;

        // In mass mode both the row and the status button toggle the selection instead of
        // navigating.
        if (massViewState == 1) {
            if (isSelected(Integer.parseInt(bean.uid))) {
                viewHolder.cb_mass_message.setChecked(false);
                removeSelected(Integer.parseInt(bean.uid));
            } else {
                // Checked only when adding, so at 20 users deselecting still works but a 21st is
                // refused with a toast.
                if (selectedItems.size() >= 20) {
                    ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_max_select_20));
                    return;
                }
                viewHolder.cb_mass_message.setChecked(true);
                addSelected(bean);
            }
        } else {
            if (v.getId() == R.id.btn_status) {
                if (TextUtils.equals("1", bean.is_in_live)) {
                    RoomController.getInstance().startLiveRoom(getContext(), bean.uid);
                } else if (TextUtils.equals("1", bean.is_in_dating)) {
                    AVChatManager.INSTANCE.call(requireActivity(), Integer.parseInt(bean.uid), bean.avatar, bean.nickname,
                            "video", CreateInType.UNKNOWN.getValue());
                } else {
                    ChatActivity.toChat(requireActivity(), bean.uid, bean.nickname, bean.avatar);
                }
            } else {
                // Started from the activity, so the result goes to ContactActivity, which forwards
                // it here while this tab is current.
                requireActivity().startActivityForResult(new Intent(getActivity(), HomepageActivity.class)
                        .putExtra("uid", Integer.parseInt(bean.uid))
                        .putExtra("avatar", bean.avatar)
                        .putExtra("nickname", bean.nickname), REQUEST_CODE_PHOTO_LIST);
            }
        }
    };

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each call leaves mass mode and drops any selection.
        resetMassView();
    }

    @Override
    public void onClick(View v) {
        // All three send buttons need at least one selected user.
        if (selectedItems.isEmpty()) {
            ToastUtils.getInstance().showToast(getString(R.string.toast_no_send_all));
            return;
        }
        MassMessagingDialogFragment massMessagingDialogFragment = null;
        switch (v.getId()) {
            case R.id.sendText:
                massMessagingDialogFragment = new MassMessagingDialogFragment();
                // Type 0 is text; the photo and video flows in onActivityResult use 1 and 2.
                massMessagingDialogFragment.setType(0);
                massMessagingDialogFragment.setUids(getSelectedUidString());
                massMessagingDialogFragment.setList(selectedItems);
                // refreshData is registered as the dialog's callback, which clears the selection
                // and reloads page 1.
                massMessagingDialogFragment.setCallBack(this::refreshData);
                massMessagingDialogFragment.show(getParentFragmentManager(), "MassMessagingDialogFragment");
                break;
            case R.id.sendPhoto:
                Intent intent = new Intent(getActivity(), PhotoListActivity.class);
                intent.putExtra("type", "select");
                intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivityForResult(intent, REQUEST_CODE_PHOTO_LIST);
                break;
            case R.id.sendVideo:
                Intent intent2 = new Intent(getActivity(), VideoListActivity.class);
                intent2.putExtra("type", "select");
                intent2.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivityForResult(intent2, REQUEST_CODE_VIDEO_LIST);
                break;
            default:
        }
    }

    /**
     * Toggles mass mode and redraws all rows so checkboxes appear or disappear.
     */
    private void clickMassView() {
        if (massViewState == MASS_VIEW_STATE_NORMAL) {
            massViewState = MASS_VIEW_STATE_MASS;
            // The selection is kept, so the label shows the current count, "(0)" when none.
            setChatNum();
        } else if (massViewState == MASS_VIEW_STATE_MASS) {
            massViewState = MASS_VIEW_STATE_NORMAL;
            massView.setTextColor(getResources().getColor(R.color.black70));
            massView.setText(R.string.send_by_multi);
            if (massLayout != null)
                massLayout.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void resetMassView() {
        massViewState = MASS_VIEW_STATE_NORMAL;
        selectedItems.clear();
        // Only the colour change needs a Context; the text is reset in every case.
        if (getContext() != null)
            massView.setTextColor(getResources().getColor(R.color.black70));
        massView.setText(R.string.send_by_multi);
        if (massLayout != null)
            massLayout.setVisibility(View.GONE);
        // Null checks cover calls made before onCreateView, e.g. onVisible before the view exists.
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Joins uids with commas and no trailing comma, e.g. uids 5 and 9 give "5,9"; an empty
     * selection gives "".
     */
    private String getSelectedUidString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedItems.size(); i++) {
            User user = selectedItems.get(i);
            sb.append(user.getUid());
            sb.append(i + 1 == selectedItems.size() ? "" : ",");
        }
        return sb.toString();
    }

    private boolean isSelected(int uid) {
        boolean isSelected = false;
        for (int i = 0; i < selectedItems.size(); i++) {
            User user = selectedItems.get(i);
            if (user.getUid() == uid) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Removes the first match only, then refreshes the label and send bar.
     */
    private void removeSelected(int uid) {
        for (int i = 0; i < selectedItems.size(); i++) {
            User user = selectedItems.get(i);
            if (user.getUid() == uid) {
                selectedItems.remove(i);
                break;
            }
        }
        setChatNum();
    }

    private void addSelected(Model.Bean bean) {
        User user = new User();
        user.setUid(Integer.parseInt(bean.uid));
        user.setAvatar(bean.avatar);
        user.setNickname(bean.nickname);
        selectedItems.add(user);
        setChatNum();
    }

    /**
     * Label shows the count, e.g. three selected gives the send_by_multi text plus "(3)" in pink;
     * the send bar is shown only while the count is above 0.
     */
    private void setChatNum() {
        int chatNum = selectedItems.size();
        if (massView != null) {
            String text = getString(R.string.send_by_multi);
            String formated;
            if (chatNum > 0) {
                formated = text + "(" + chatNum + ")";
                massView.setTextColor(getResources().getColor(R.color.pink_1));
            } else {
                formated = text + "(0)";
                massView.setTextColor(getResources().getColor(R.color.black70));
            }
            massView.setText(formated);
        }
        if (massLayout != null)
            massLayout.setVisibility(chatNum > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MassMessagingDialogFragment massMessagingDialogFragment;
        switch (requestCode) {
            case REQUEST_CODE_PHOTO_LIST:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only ids[0] is sent, together with the picked picture in "pic".
                    int[] ids = data.getIntArrayExtra("ids");
                    String pic = data.getStringExtra("pic");
                    if (pic != null && ids != null) {
                        massMessagingDialogFragment = new MassMessagingDialogFragment();
                        // Type 1 is photo.
                        massMessagingDialogFragment.setType(1);
                        massMessagingDialogFragment.setUids(getSelectedUidString());
                        massMessagingDialogFragment.setList(selectedItems);
                        massMessagingDialogFragment.setPic(pic);
                        massMessagingDialogFragment.setPhoto_id(ids[0]);
                        massMessagingDialogFragment.setCallBack(this::refreshData);
                        massMessagingDialogFragment.show(getParentFragmentManager(), "MassMessagingDialogFragment");
                    }
                }
                break;
            case REQUEST_CODE_VIDEO_LIST:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int[] ids = data.getIntArrayExtra("ids");
                    String pic = data.getStringExtra("pic");
                    if (pic != null && ids != null) {
                        massMessagingDialogFragment = new MassMessagingDialogFragment();
                        // Type 2 is video, with the picked item's id passed as video id.
                        massMessagingDialogFragment.setType(2);
                        massMessagingDialogFragment.setUids(getSelectedUidString());
                        massMessagingDialogFragment.setList(selectedItems);
                        massMessagingDialogFragment.setPic(pic);
                        massMessagingDialogFragment.setVideo_id(ids[0]);
                        massMessagingDialogFragment.setCallBack(this::refreshData);
                        massMessagingDialogFragment.show(getParentFragmentManager(), "MassMessagingDialogFragment");
                    }
                }
                break;
        }
    }

    private void refreshData() {
        // Shows the spinner by hand, since this reload is not started by a pull gesture.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(true);
        page = 1;
        resetMassView();
        getDataFromServer();
    }
}
