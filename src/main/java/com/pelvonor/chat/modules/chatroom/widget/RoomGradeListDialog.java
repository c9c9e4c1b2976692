/*
 * Bottom dialog that lists paged rating records with pull-to-refresh and load-more, plus a rules
 * panel that swaps with the list. show(activity) must come first, because the request handlers and
 * row taps use the stored activity. Each fetch asks one endpoint for both the rule text and one
 * page of records. JSONUtil parses the response into the inner Model, the records are merged into
 * the shared datas list that ListAdapter reads, and the page counter is rolled back when a later
 * page fails. Tapping a row opens that rater's homepage using the uid stored in the row's tag.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.refactor.widget.GenderAgeView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomGradeListDialog extends AppCompatDialog {

    private Activity activity;
    private Typeface typeface;
    private View mainLayout, ruleLayout;
    private TextView tv_rule_content;
    private CustomSwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    /**
     * Backing list for ListAdapter. It is cleared only when a page-1 response arrives, so old rows
     * stay visible while a refresh is in progress.
     */
    private List<Model.ModelBean> datas = new ArrayList<>();
    /**
     * Page counter starting at 1. Refresh resets it, load-more increments it before requesting,
     * and failed requests for later pages decrement it again.
     */
    private int page = 1;

    public RoomGradeListDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        typeface = Typeface.createFromAsset(getContext().getAssets(), "DINCondensedBold.woff.ttf");
        setContentView(R.layout.dialog_room_grade_list);
        setWindowAttributes();
        initView();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setDimAmount(0f);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    private void initView() {
        mainLayout = findViewById(R.id.mainLayout);
        ruleLayout = findViewById(R.id.ruleLayout);
        tv_rule_content = findViewById(R.id.tv_rule_content);
        findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.GONE);
                ruleLayout.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.iv_rule_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);
                ruleLayout.setVisibility(View.GONE);
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(0xFFFD4C5C, 0xFFFFA940, 0xFF00FFFF, 0xFF0000FF);
        recyclerView = findViewById(R.id.recyclerView);
        // A pull resets to page 1, so the response handler replaces the list instead of appending
        // to it.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getChatGradeList();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ListAdapter());
        recyclerView.setOnLoaMoreListener(new LoadMoreRecyclerView.OnLoaMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the call because getChatGradeList() reads the field directly
                // when it builds the URL.
                page++;
                getChatGradeList();
            }
        });
    }

    public void show(Activity activity) {
        super.show();
        this.activity = activity;
        getChatGradeList();
    }

    private void getChatGradeList() {
        // Both response fields are requested at once, separated by "|". For page 2 the argument
        // ends with "live_grade_list&page=2".
        String url = ApiUtils.getApiUserInfo("live_rule_text|live_grade_list&page=" + page);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(activity, response)) {
                    String liveRuleText = response.optString("live_rule_text");
                    if (tv_rule_content != null)
                        tv_rule_content.setText(liveRuleText);
                    if (page == 1) {
                        datas.clear();
                    }
                    // Stays true only when this response added no new rows. In that case the list
                    // is scrolled back by 72 dp.
                    boolean isClear = true;
                    Model model = JSONUtil.fromJSON(response, Model.class);
                    for (Model.ModelBean modelBean : model.live_grade_list) {
                        if (!datas.contains(modelBean)) {
                            datas.add(modelBean);
                            isClear = false;
                        }
                    }
                    if (isClear)
                        recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(72));
                    // Fewer than 10 rows, including none, marks the list as having no more pages.
                    // For example, a page of 7 rows stops load-more, while a page of 10 keeps it
                    // enabled.
                    if (model.live_grade_list.size() == 0) {
                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                    } else if (model.live_grade_list.size() < 10) {
                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                    } else {
                        recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                    }
                } else {
                    // Rolling back means the next load-more asks for the same page again. Page 1
                    // is never taken below 1.
                    if (page > 1) page--;
                }
                // The refresh spinner and the load-more state end on both the error-code and the
                // success branch.
                refreshLayout.setRefreshing(false);
                recyclerView.loadingComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            MySingleton.showVolleyError(activity, error);
            if (page > 1) page--;
            refreshLayout.setRefreshing(false);
            recyclerView.loadingComplete();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView avatar;
        private final TextView nickname;
        private final GenderAgeView genderAgeView;
        private final ImageView liveLevel;
        private final ImageView wealthLevel;
        private final TextView tv_sign;
        private final TextView tv_time;
        private final ImageView iv_grade;
        private final TextView tv_grade;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Every row shares one listener, which reads the bean that onBindViewHolder stored in
            // the row's tag.
            itemView.setOnClickListener(onClickListener);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            genderAgeView = itemView.findViewById(R.id.genderAgeView);
            liveLevel = itemView.findViewById(R.id.liveLevel);
            wealthLevel = itemView.findViewById(R.id.wealthLevel);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_grade = itemView.findViewById(R.id.iv_grade);
            tv_grade = itemView.findViewById(R.id.tv_grade);
        }
    }

    private View.OnClickListener onClickListener = v -> {
        Model.ModelBean modelBean = (Model.ModelBean) v.getTag();
        // The string uid is converted with Integer.valueOf and passed as an Integer extra named
        // "uid".
        activity.startActivity(new Intent(activity, HomepageActivity.class).putExtra("uid", Integer.valueOf(modelBean.uid)));
    };

    class ListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private LayoutInflater inflater;

        public ListAdapter() {
            inflater = LayoutInflater.from(getContext());
        }


        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_chat_grade_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            Model.ModelBean modelBean = datas.get(position);
            holder.itemView.setTag(modelBean);
            holder.avatar.setImageURI(OtherUtils.getFileUrl(modelBean.avatar));
            holder.nickname.setText(modelBean.nickname);
            holder.genderAgeView.setGenderAge(String.valueOf(modelBean.gender), String.valueOf(modelBean.age), 1);
            // The level is capped at the last index of the image table, so a level above the
            // table's range shows the highest image.
            holder.liveLevel.setImageResource(ImageRes.imageLiveLevelRes[Math.min(modelBean.live_level, ImageRes.imageLiveLevelRes.length - 1)]);
            holder.wealthLevel.setImageResource(ImageRes.imageWealthRes[Math.min(modelBean.wealth_level, ImageRes.imageWealthRes.length - 1)]);
            holder.tv_sign.setText(modelBean.sign);
            holder.tv_time.setText(modelBean.date_time);

            // For a star other than 5, 3 or 1, neither the grade image nor its text is set in this
            // bind.
            switch (modelBean.star) {
                case 5:
                    holder.iv_grade.setImageResource(R.drawable.like_pj);
                    holder.tv_grade.setText("喜欢");
                    break;
                case 3:
                    holder.iv_grade.setImageResource(R.drawable.soso_pj);
                    holder.tv_grade.setText("一般");
                    break;
                case 1:
                    holder.iv_grade.setImageResource(R.drawable.hate_pj);
                    holder.tv_grade.setText("讨厌");
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Falls back to zero items when datas is null.
            return datas == null ? 0 : datas.size();
        }
    }


    /**
     * Its field names match the response keys that JSONUtil.fromJSON fills.
     */
    class Model {
        ArrayList<ModelBean> live_grade_list = new ArrayList<>();

        class ModelBean {
            String avatar;
            String nickname;
            String sign;
            int gender;
            String age;
            int wealth_level;
            int live_level;
            String date_time;
            int star;
            int id;
            /**
             * The uid is kept as a string and only converted to a number when the row is tapped.
             */
            String uid;
        }
    }
}
