/*
 * Bottom sheet listing one ranking for a room. show stores the activity, ranking type, name and
 * room id, then getDataFromServer requests the list and fills datas, the rule texts and the
 * summary line. ListAdapter binds rows from datas into ItemViewHolder views. Every row and its
 * status button share onClickListener, which reads the bound row from the view tag, opens a voice
 * room or a user homepage, and then closes the dialog. Pull-to-refresh repeats the request with
 * the stored parameters.
 */
package com.pelvonor.chat.modules.room.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.rank.RankRuleDialog;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomRankListDialog extends AppCompatDialog {

    /**
     * Set in show and used for error display and for starting screens from clicks; it is null
     * until show runs.
     */
    private Activity activity;
    private String type;
    private String name;
    private String room_id;
    private String intro_name;//活动规则标题
    private String intro;//活动规则说明
    private TextView tv_title;
    private CustomSwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private ListAdapter adapter;
    private TextView text;
    private Typeface typeface;
    /**
     * Rows shown by the adapter. While page is 1, each successful response replaces them instead
     * of adding to them.
     */
    private List<Model.ListBean> datas = new ArrayList<>();
    private int page = 1;

    public RoomRankListDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // Loaded once per dialog and applied to the rank and age views of every row.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "DINCondensedBold.woff.ttf");
        setContentView(R.layout.dialog_room_rank_list);
        setWindowAttributes();
        initView();
    }

    private void setWindowAttributes() {
        Window window = getWindow();

        // set the dim amount
        window.setDimAmount(0f);

        // A transparent background, full width and bottom gravity make the layout a full-width
        // sheet along the bottom edge, with nothing dimmed behind it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the rule title and text from the latest response; both are null before any
                // response arrives.
                new RankRuleDialog(getContext(), intro_name, intro).show();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, 0xff00ffff, 0xff0000ff);
        recyclerView = findViewById(R.id.recyclerView);
        // A refresh repeats the request with the parameters stored by the last show.
        refreshLayout.setOnRefreshListener(() -> getDataFromServer());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setEnabledLoadMore(false);
        recyclerView.setAdapter(adapter = new ListAdapter());
        text = findViewById(R.id.text);
    }

    public void show(Activity activity, String type, String name, String room_id, String title) {
        super.show();
        this.activity = activity;
        this.type = type;
        this.name = name;
        this.room_id = room_id;
        // An empty title keeps whatever tv_title already shows, such as the previous title when
        // this dialog is shown again.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        getDataFromServer();
    }

    private void getDataFromServer() {
        // Parameters are joined as query pairs for ApiUtils.getApiRankList. Type "a", name "b" and
        // room 88 give "&type=a&name=b&room_id=88".
        String params = "&type=" + type + "&name=" + name + "&room_id=" + room_id;
        String url = ApiUtils.getApiRankList(params);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                // When showErrorCode flags the response, no data changes, but the refresh spinner
                // still stops below.
                if (!MySingleton.showErrorCode(activity, response)) {
                    if (page == 1) {
                        datas.clear();
                    }
                    Model model = JSONUtil.fromJSON(response, Model.class);
                    intro = model.intro;
                    intro_name = model.intro_name;
                    // The last entry of the returned list is dropped before display: eleven
                    // entries show as ten. An empty list is left as is.
                    if (model.list.size() > 0) {
                        model.list.remove(model.list.size() - 1);
                    }
                    datas.addAll(model.list);
                    adapter.notifyDataSetChanged();
                    // A digits-only rank becomes "第N名", so "3" shows as "第3名"; any other rank text
                    // shows unchanged. A space and user.text follow when user.text is present.
                    String rank = TextUtils.isDigitsOnly(model.user.rank) ? "第" + model.user.rank + "名" : model.user.rank;
                    text.setText(rank + " " + (TextUtils.isEmpty(model.user.text) ? "" : model.user.text));
                }
                refreshLayout.setRefreshing(false);
                recyclerView.loadingComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        // Volley's DefaultRetryPolicy starts at 5 s and, with multiplier 1.0, doubles the timeout
        // on each of the three retries: 5, 10, 20, then 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Response shape read through JSONUtil: rule texts, a user row for the summary line and list
     * rows for the adapter.
     */
    public static class Model implements Serializable {

        private String type;
        private String name;
        private String show_level;
        private String intro;
        private String intro_name;
        private String click_link;
        private String inner_link;
        private ListBean user;
        private List<ListBean> list = new ArrayList<>();

        /**
         * One ranked user. rank, is_live and in_room are strings compared with literals, while
         * gender and the two levels are ints used to pick images.
         */
        public static class ListBean implements Serializable {
            private String rank;
            private String uid;
            private String avatar;
            private String nickname;
            private int gender;
            private String age;
            private int wealth_level;
            private int live_level;
            private String text;
            private String vip_level; //贵族等级
            private String is_live;
            private String in_room;
            private String button_text;
            private String button_click;
        }
    }

    class ListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private LayoutInflater inflater = LayoutInflater.from(getContext());

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_room_rank_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // holder.model is refreshed on every bind, so the shared click listener acts on the
            // row now shown and not on one the recycled holder showed earlier.
            Model.ListBean listBean = datas.get(position);
            holder.model = listBean;
            // Ranks 1 to 3 show a medal image with no text; other ranks show the text with no
            // background. Each branch resets what the other sets, because holders are recycled.
            if (TextUtils.equals(listBean.rank, "1")) {
                holder.rank.setText("");
                holder.rank.setBackgroundResource(R.drawable.icon_paiming_1);
            } else if (TextUtils.equals(listBean.rank, "2")) {
                holder.rank.setText("");
                holder.rank.setBackgroundResource(R.drawable.icon_paiming_2);
            } else if (TextUtils.equals(listBean.rank, "3")) {
                holder.rank.setText("");
                holder.rank.setBackgroundResource(R.drawable.icon_paiming_3);
            } else {
                holder.rank.setText(String.valueOf(listBean.rank));
                holder.rank.setBackground(null);
            }
            holder.avatar.setImageURI(OtherUtils.getFileUrl(listBean.avatar));
            holder.nickname.setText(listBean.nickname);
            // Gender 2 selects the female images; any other value selects the male ones.
            holder.gender_layout.setBackgroundResource(listBean.gender == 2 ? R.drawable.me_gender_box_girl_bg : R.drawable.me_gender_box_boy_bg);
            holder.sdv_gender.setImageResource(listBean.gender == 2 ? R.drawable.icon_female : R.drawable.icon_male);
            holder.tv_age.setText(listBean.age);
            // Levels past the end of a table are clamped to its last image: with 50 images, level
            // 70 uses index 49.
            holder.liveLevel.setImageResource(ImageRes.imageLiveLevelRes[Math.min(listBean.live_level, ImageRes.imageLiveLevelRes.length - 1)]);
            holder.wealthLevel.setImageResource(ImageRes.imageWealthRes[Math.min(listBean.wealth_level, ImageRes.imageWealthRes.length - 1)]);
            holder.text.setText(listBean.text);
            // Live takes priority over being in a room. Any in_room other than "0", including a
            // missing value, shows the in-room image; only "0" shows the third image.
            if (TextUtils.equals("1", listBean.is_live)) {
                holder.btnStatus.setImageResource(R.drawable.bd_fzhibo_ing);
            } else if (!TextUtils.equals("0", listBean.in_room)) {
                holder.btnStatus.setImageResource(R.drawable.bd_fangjian_ing);
            } else {
                holder.btnStatus.setImageResource(R.drawable.bd_hetasiliao);
            }
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView rank; //排名
        private final SimpleDraweeView avatar; //头像
        private final TextView nickname; //昵称
        private final View gender_layout; //性别背景
        private final SimpleDraweeView sdv_gender; //性别
        private final TextView tv_age; //年纪
        private final ImageView liveLevel; //直播等级
        private final ImageView wealthLevel; //财富等级
        private final TextView text; //金额
        private final ImageView btnStatus; //按扭进入状态
        private Model.ListBean model; //数据

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row and its status button both carry this holder as their tag, so the one shared
            // listener finds the bound row; the view id tells the two apart.
            itemView.setOnClickListener(onClickListener);
            itemView.setTag(this);
            rank = itemView.findViewById(R.id.rank);
            rank.setTypeface(typeface);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            gender_layout = itemView.findViewById(R.id.gender_layout);
            sdv_gender = itemView.findViewById(R.id.sdv_gender);
            tv_age = itemView.findViewById(R.id.tv_age);
            tv_age.setTypeface(typeface);
            liveLevel = itemView.findViewById(R.id.liveLevel);
            wealthLevel = itemView.findViewById(R.id.wealthLevel);
            text = itemView.findViewById(R.id.text);
            btnStatus = itemView.findViewById(R.id.btnStatus);
            btnStatus.setOnClickListener(onClickListener);
            btnStatus.setTag(this);
        }
    }

    private View.OnClickListener onClickListener = (view -> {
        ItemViewHolder viewHolder = ((ItemViewHolder) view.getTag());
        Model.ListBean model = viewHolder.model;
        switch (view.getId()) {
            case R.id.btnStatus://去直播间
                // The status button follows the same priority as its image. A live user opens a
                // room by uid, an in-room user opens that room id, and anyone else opens the
                // user's homepage.
                if (TextUtils.equals("1", model.is_live)) {
                    String anchor_id = model.uid;
                    // No room is started when the target matches this dialog's room_id; the dialog
                    // still closes.
                    if (!TextUtils.equals(room_id, anchor_id)) {
                        RoomController.getInstance().startVoiceRoom(activity, anchor_id);
                    }
                } else if (!TextUtils.equals("0", model.in_room)) {
                    String room_id = model.in_room;
                    // The local room_id shadows the field, so this.room_id here is the dialog's
                    // own room.
                    if (!TextUtils.equals(this.room_id, room_id)) {
                        RoomController.getInstance().startVoiceRoom(activity, room_id);
                    }
                } else {
                    // uid is sent as an Integer extra parsed from the string.
                    activity.startActivity(new Intent(activity, HomepageActivity.class).putExtra("uid", Integer.valueOf(model.uid)));
                }
                break;
            default://跳转用户个人主页
                activity.startActivity(new Intent(activity, HomepageActivity.class).putExtra("uid", Integer.valueOf(model.uid)));
                break;
        }
        // Runs after every click, whether or not anything was started.
        dismiss();
    });
}
