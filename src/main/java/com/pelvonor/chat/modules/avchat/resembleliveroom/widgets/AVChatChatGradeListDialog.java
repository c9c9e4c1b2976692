/*
 * Bottom-sheet dialog that lists paged chat ratings other users gave, with a separate panel
 * showing the rating rules text. Showing it with an activity triggers the first request.
 * Pull-to-refresh resets the list to page 1, and reaching the end of the list loads the next page.
 * Each response fills the shared list that the inner adapter binds, and tapping a row opens that
 * user's homepage through the activity.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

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

public class AVChatChatGradeListDialog extends AppCompatDialog {
    private Activity activity;
    private LoadMoreRecyclerView recyclerView;
    private Typeface typeface;

    /**
     * Rows from every loaded page. The adapter reads it directly, and it is cleared only when a
     * page-1 response arrives.
     */
    private List<Model.ModelBean> datas = new ArrayList<>();
    private CustomSwipeRefreshLayout refreshLayout;
    private View mainLayout;
    private View ruleLayout;
    private TextView tv_rule_content;
    /**
     * 1-based page of the next or current request. It moves forward before a load-more request and
     * is stepped back when that request fails.
     */
    private int page = 1;

    public AVChatChatGradeListDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        typeface = Typeface.createFromAsset(getContext().getAssets(), "DINCondensedBold.woff.ttf");
        setContentView(R.layout.dialog_avchat_chat_grade_list);
        setWindowAttributes();
        initView();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        // Removes dimming and the window background, stretches the dialog to full width at the
        // bottom of the screen, and applies the JifenTaskDialog animation style.
        window.setDimAmount(0f);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    private void initView() {
        mainLayout = findViewById(R.id.mainLayout);
        ruleLayout = findViewById(R.id.ruleLayout);
        tv_rule_content = findViewById(R.id.tv_rule_content);
        // The rules link and the back arrow swap visibility between the list panel and the rules
        // panel, so only one of them shows at a time.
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
        refreshLayout.setColorSchemeColors(0xfffd4c5c, 0xffffa940, Color.CYAN, Color.BLUE);

        recyclerView = findViewById(R.id.recyclerView);
        // Pull-to-refresh resets page to 1, so the list is cleared when the response arrives.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getChatGradeList();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new ListAdapter());
        // page is raised before the request is sent. Both failure paths lower it again, so the
        // next scroll retries the same page.
        recyclerView.setOnLoaMoreListener(new LoadMoreRecyclerView.OnLoaMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getChatGradeList();
            }
        });
    }

    /**
     * The activity is stored here and used later by the response handlers and the row clicks, so
     * the dialog must be opened through this overload.
     */
    public void show(Activity activity) {
        super.show();
        this.activity = activity;
        getChatGradeList();
    }

    private void getChatGradeList() {
        // One request asks for both fields, joined with '|', together with the current page.
        String url = ApiUtils.getApiUserInfo("chat_rule_text|chat_grade_list&page=" + page);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url,
                null,
                (jsonObject) -> {
                    try {
                        if (MySingleton.showErrorCode(activity, jsonObject)) {
                            // On an error code only load-more pages are rolled back. For example,
                            // a failed page 3 returns page to 2, so the next load-more asks for 3
                            // again, while page 1 stays at 1.
                            if (page > 1)
                                --page;
                        } else {
                            // The rules text is refreshed from every successful response, not only
                            // from the first one.
                            String chat_rule_text = jsonObject.optString("chat_rule_text");
                            if (tv_rule_content != null) {
                                tv_rule_content.setText(chat_rule_text);
                            }

                            if (page == 1)
                                datas.clear();
                            Model model = JSONUtil.fromJSON(jsonObject, Model.class);
                            boolean isInsert = false;
                            // Adds each returned row that the list does not already contain.
                            // isInsert records whether anything was added.
                            for (Model.ModelBean modelBean : model.chat_grade_list) {
                                if (!datas.contains(modelBean)) {
                                    datas.add(modelBean);
                                    isInsert = true;
                                }
                            }
                            if (!isInsert) {
                                // When nothing new was added, the list scrolls back up by 72 dp.
                                recyclerView.smoothScrollBy(0, -OtherUtils.dpToPx(72));
                            }
                            // Fewer than 10 rows, including none, marks the end of the data and
                            // stops further load-more calls. For example, a page with 7 rows sets
                            // STATUS_NO_MORE_DATA, and a page with 10 rows keeps STATUS_NORMAL.
                            if (model.chat_grade_list.size() == 0) {
                                recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                            } else if (model.chat_grade_list.size() < 10) {
                                recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA);
                            } else {
                                recyclerView.setStatus(LoadMoreRecyclerView.Status.STATUS_NORMAL);
                            }
                        }
                        // The refresh spinner and the load-more state are cleared on both the
                        // success path and the error-code path.
                        refreshLayout.setRefreshing(false);
                        recyclerView.loadingComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                (volleyError) -> {
                    MySingleton.showVolleyError(activity, volleyError);
                    if (page > 1)
                        --page;
                    refreshLayout.setRefreshing(false);
                    recyclerView.loadingComplete();
                }
        );
        // Sets a 5000 ms timeout with 3 retries and a backoff of 1.0. Volley adds timeout ×
        // multiplier on each retry, so the attempts wait 5, 10, 20 and 40 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0f));
        MySingleton.getInstance().addToRequestQueue(stringRequest);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {


        private final SimpleDraweeView avatar;
        private final TextView nickname;
        private final ImageView liveLevel;
        private final ImageView wealthLevel;
        private final GenderAgeView genderAgeView;
        private final TextView tv_sign;
        private final TextView tv_grade;
        private final ImageView iv_grade;
        private final TextView tv_time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Every row shares one click listener. It finds its row's data through the tag that
            // onBindViewHolder sets.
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

    private View.OnClickListener onClickListener = (view) -> {
        Model.ModelBean modelBean = (Model.ModelBean) view.getTag();
        // Reads the bound ModelBean from the tag and opens HomepageActivity with its uid parsed as
        // an Integer. A non-numeric uid throws NumberFormatException, and activity must already be
        // set by show(Activity).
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
        public void onBindViewHolder(ItemViewHolder holder, int pos) {
            Model.ModelBean modelBean = datas.get(pos);
            holder.itemView.setTag(modelBean);
            holder.avatar.setImageURI(OtherUtils.getFileUrl(modelBean.avatar));
            holder.nickname.setText(modelBean.nickname);

            holder.genderAgeView.setGenderAge(String.valueOf(modelBean.gender), String.valueOf(modelBean.age), 1);
            // Level indexes are capped at the last drawable. For example, with 10 level images,
            // level 15 uses index 9.
            holder.liveLevel.setImageResource(ImageRes.imageLiveLevelRes[Math.min(modelBean.live_level, ImageRes.imageLiveLevelRes.length - 1)]);
            holder.wealthLevel.setImageResource(ImageRes.imageWealthRes[Math.min(modelBean.wealth_level, ImageRes.imageWealthRes.length - 1)]);
            holder.tv_sign.setText(modelBean.sign);
            holder.tv_time.setText(modelBean.date_time);

            // Only star values 5, 3 and 1 map to a grade icon and label. Any other value leaves
            // both views untouched.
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
            return datas == null ? 0 : datas.size();
        }
    }
    /**
     * Field names match the keys in the response that JSONUtil.fromJSON maps. chat_grade_list
     * starts as an empty list.
     */
    class Model {
        ArrayList<Model.ModelBean> chat_grade_list = new ArrayList<>();
        class ModelBean {
            String uid;
            String nickname;
            String avatar;
            int gender;
            String age;
            int live_level;
            int wealth_level;
            int star;
            String sign;
            int id;
            String date_time;

        }
    }

}
