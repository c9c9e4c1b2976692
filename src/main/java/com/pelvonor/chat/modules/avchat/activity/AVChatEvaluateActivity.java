/*
 * A post-call rating screen: it reads the peer uid, the coin chat id and the call duration from
 * the launching Intent, fetches the peer's profile and the tag lists for each star level, and lets
 * the user pick 0 to 5 stars plus at most one tag before submitting. onCreate must run initView
 * before parseIntent, which writes into mIdView and mCallDuration, and both before initData, whose
 * URL needs uid. selectStar, the shared tag click listener and TagAdapter all work through
 * starNum, grade_id and five remembered per-star tag ids. grade_id is the one tag sent with
 * starNum by submitEvaluation. A separate request favorites the peer and hides the favorite button
 * on success.
 */
package com.pelvonor.chat.modules.avchat.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.avchat.model.GradeChatPageInfo;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AVChatEvaluateActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra keys read by parseIntent; callers must put each value as a String, because each
     * is read back with getStringExtra.
     */
    public static final String UID = "uid";
    public static final String CALL_DURATION = "call_duration";
    public static final String COIN_CHAT_ID = "coin_chat_id";
    /**
     * Set only by setData; while it is null, selectStar returns at once, so star taps do nothing
     * until the page info has loaded.
     */
    private GradeChatPageInfo gradeChatPageInfo;

    private SimpleDraweeView mAvatar;
    private TextView mNickname;
    private TextView mIdView; // 用户ID
    private TextView mCallDuration; // 通话时长
    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private ImageView mStar4;
    private ImageView mStar5;
    private TextView mFav;
    private String uid;

    private LayoutInflater inflater;

    private RecyclerView mRecyclerView;
    private TagAdapter adapter;
    /**
     * Current rating from 0 to 5, written only by selectStar and sent as the star parameter; the
     * tag listener also uses it to pick which selectedTagIdN slot to update.
     */
    private int starNum = 0;
    /**
     * Backing list of TagAdapter; selectStar clears and refills this same list so the adapter
     * never needs a new reference.
     */
    private List<GradeChatPageInfo.TagBean> datas = new ArrayList<>();
    /**
     * One remembered tag per star level, so leaving a level and coming back restores the tag
     * picked there earlier.
     */
    private String selectedTagId1 = "";//1星选中的ID
    private String selectedTagId2 = "";
    private String selectedTagId3 = "";
    private String selectedTagId4 = "";
    private String selectedTagId5 = "";
    /**
     * The single tag id now selected, "" for none; onBindViewHolder compares against it to mark
     * the selected item.
     */
    private String grade_id = "";//满意度
    private String coinChatId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av_chat_evaluate);
        // Kept for TagAdapter.onCreateViewHolder, which inflates each tag item with it.
        inflater = LayoutInflater.from(this);

        initView();
        parseIntent();
        initData();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            uid = intent.getStringExtra(UID);
            // The label is the app name string followed by "ID: " and the uid, e.g. uid "123" ends
            // the text with "ID: 123".
            mIdView.setText(String.format("%sID: %s", getString(R.string.app_name), uid));

            coinChatId = intent.getStringExtra(COIN_CHAT_ID);

            String callDuration = intent.getStringExtra(CALL_DURATION);
            if (!TextUtils.isEmpty(callDuration)) {
                // A duration of "05:32" is shown as "(" + the text_time_duration string +
                // "05:32)"; an absent or empty extra hides the view instead.
                callDuration = "(" + getString(R.string.text_time_duration) + callDuration + ")";
                mCallDuration.setText(callDuration);
                mCallDuration.setVisibility(View.VISIBLE);
            } else {
                mCallDuration.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        // Tapping the background root closes the screen just like the close button.
        findViewById(R.id.root).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        mAvatar = (SimpleDraweeView) findViewById(R.id.avatar);
        mNickname = (TextView) findViewById(R.id.nickname);
        mIdView = (TextView) findViewById(R.id.id);
        mCallDuration = (TextView) findViewById(R.id.callDuration);

        mStar1 = (ImageView) findViewById(R.id.star1);
        mStar1.setOnClickListener(this);
        mStar2 = (ImageView) findViewById(R.id.star2);
        mStar2.setOnClickListener(this);
        mStar3 = (ImageView) findViewById(R.id.star3);
        mStar3.setOnClickListener(this);
        mStar4 = (ImageView) findViewById(R.id.star4);
        mStar4.setOnClickListener(this);
        mStar5 = (ImageView) findViewById(R.id.star5);
        mStar5.setOnClickListener(this);
        mFav = (TextView) findViewById(R.id.fav);
        mFav.setOnClickListener(this);
        findViewById(R.id.submitEvaluation).setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            int padding = OtherUtils.dpToPx(12);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // Even positions are the left column; the value is passed as the third argument of
                // outRect.set, which is the right inset, giving a 12dp gap between the two
                // columns.
                int left = childAdapterPosition % 2 == 0 ? padding : 0;
                // Positions 0 and 1 form the first row and get no top inset; every later row is
                // pushed down 12dp.
                int top = (childAdapterPosition == 0 || childAdapterPosition == 1) ? 0 : padding;
                outRect.set(0, top, left, 0);
            }
        });
        adapter = new TagAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // The loading popup is hidden on both the success path and the error path.
        PopLoading.INSTANCE.setText(getString(R.string.pop_loading)).show(this);
        String url = ApiUtils.getApiUserInfo("grade_chat_page_info&uid=" + uid);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.INSTANCE.hide();
                // When showErrorCode returns true the body is not parsed and the views stay
                // unfilled.
                if (MySingleton.showErrorCode(this, response))
                    return;
                // This local shadows the field; setData is what stores it into the field.
                GradeChatPageInfo gradeChatPageInfo = JSONUtil.fromJSON(response.optString("grade_chat_page_info"), GradeChatPageInfo.class);
                setData(gradeChatPageInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            PopLoading.INSTANCE.hide();
            MySingleton.showVolleyError(this, error);
        });

        // Volley policy: 5000 ms timeout, up to 3 retries, backoff multiplier 1.0 so each retry
        // keeps the same timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void setData(GradeChatPageInfo gradeChatPageInfo) {
        // A null parse result closes the screen, because nothing could be rated without the star
        // tags.
        if (gradeChatPageInfo == null) {
            finish();
            return;
        }

        this.gradeChatPageInfo = gradeChatPageInfo;
        GradeChatPageInfo.UserInfoBean userInfo = gradeChatPageInfo.getUser_info();
        mAvatar.setImageURI(OtherUtils.getFileUrl(userInfo.getAvatar()));
        mNickname.setText(userInfo.getNickname());
        // TextUtils.equals tolerates null, so any is_fav value other than "1", null included,
        // shows the favorite button.
        mFav.setVisibility(TextUtils.equals("1", userInfo.getIs_fav()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
            case R.id.close:
                finish();
                break;
            case R.id.star1:
                // Tapping a star that is already selected sets the rating to one below it, and an
                // unselected star sets the rating to that star; e.g. with 4 stars lit, tapping
                // star 2 gives 1, and tapping a lit star 1 gives 0.
                selectStar(v.isSelected() ? 0 : 1);
                break;
            case R.id.star2:
                selectStar(v.isSelected() ? 1 : 2);
                break;
            case R.id.star3:
                selectStar(v.isSelected() ? 2 : 3);
                break;
            case R.id.star4:
                selectStar(v.isSelected() ? 3 : 4);
                break;
            case R.id.star5:
                selectStar(v.isSelected() ? 4 : 5);
                break;
            case R.id.fav:
                doFav();
                break;
            case R.id.submitEvaluation:
                submitEvaluation();
                break;
            default:
                break;
        }
    }

    /**
     * position is 0 to 5, where 0 clears all stars and the tag list. Nothing happens until
     * setData has set gradeChatPageInfo.
     */
    private void selectStar(int position) {
        if (gradeChatPageInfo == null)
            return;
        // All five stars are cleared first so that lowering the rating turns off the higher stars
        // before the fall-through re-lights the lower ones.
        mStar1.setSelected(false);
        mStar2.setSelected(false);
        mStar3.setSelected(false);
        mStar4.setSelected(false);
        mStar5.setSelected(false);

        GradeChatPageInfo.StarTag starTag = gradeChatPageInfo.getStar_tag();
        // Fall through so that every star up to the chosen one is selected
        switch (position) {
            case 5:
                mStar5.setSelected(true);
            case 4:
                mStar4.setSelected(true);
            case 3:
                mStar3.setSelected(true);
            case 2:
                mStar2.setSelected(true);
            case 1:
                mStar1.setSelected(true);
        }

        starNum = position;

        // Stays null for position 0, which empties the tag list and resets its height below.
        List<GradeChatPageInfo.TagBean> tagBeans = null;
        switch (position) {
            case 1:
                tagBeans = starTag.getStar_1();
                // If the tag picked at the previous level also exists in this level's list, it is
                // carried over; otherwise the tag remembered for this level is restored. E.g. tag
                // "7" chosen at 2 stars, switch to 3: if star_3 contains "7", grade_id stays "7",
                // else it becomes selectedTagId3, possibly "".
                for (GradeChatPageInfo.TagBean tagBean : tagBeans) {
                    if (TextUtils.equals(tagBean.getId(), grade_id))
                        selectedTagId1 = grade_id;
                }
                grade_id = selectedTagId1;
                break;
            case 2:
                tagBeans = starTag.getStar_2();
                for (GradeChatPageInfo.TagBean tagBean : tagBeans) {
                    if (TextUtils.equals(tagBean.getId(), grade_id))
                        selectedTagId2 = grade_id;
                }
                grade_id = selectedTagId2;
                break;
            case 3:
                tagBeans = starTag.getStar_3();
                for (GradeChatPageInfo.TagBean tagBean : tagBeans) {
                    if (TextUtils.equals(tagBean.getId(), grade_id))
                        selectedTagId3 = grade_id;
                }
                grade_id = selectedTagId3;
                break;
            case 4:
                tagBeans = starTag.getStar_4();
                for (GradeChatPageInfo.TagBean tagBean : tagBeans) {
                    if (TextUtils.equals(tagBean.getId(), grade_id))
                        selectedTagId4 = grade_id;
                }
                grade_id = selectedTagId4;
                break;
            case 5:
                tagBeans = starTag.getStar_5();
                for (GradeChatPageInfo.TagBean tagBean : tagBeans) {
                    if (TextUtils.equals(tagBean.getId(), grade_id))
                        selectedTagId5 = grade_id;
                }
                grade_id = selectedTagId5;
                break;
            default:
                // Zero stars means no tag list, so any tag selection is dropped.
                grade_id = "";
                break;
        }

        datas.clear();

        if (tagBeans != null) {
            // More than 6 tags is more than three rows in the 2-column grid, so the list is capped
            // at 130dp and scrolls; otherwise it wraps its content.
            if (tagBeans.size() > 6) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
                layoutParams.height = OtherUtils.dpToPx(130);
                mRecyclerView.setLayoutParams(layoutParams);
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                mRecyclerView.setLayoutParams(layoutParams);
            }
            // The list is refilled only after the height change so the refresh below lays out the
            // new items at the new size.
            datas.addAll(tagBeans);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            mRecyclerView.setLayoutParams(layoutParams);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void doFav() {
        // The same uid is passed as fuid, roomid and created_in_id, with created_in taken from
        // CreateInType.VIDEO_GRADE.
        String url = ApiUtils.getApiUserFavCreate("&fuid=" + uid + "&roomid=" + uid + "&created_in_id=" + uid + "&created_in=" + CreateInType.VIDEO_GRADE.getValue());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                if (MySingleton.showErrorCode(AVChatEvaluateActivity.this, response))
                    return;
                ToastUtils.getInstance().showToast(getString(R.string.do_fav_tips_ok));
                // Hiding the button on success keeps the user from sending the favorite request
                // twice.
                mFav.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(AVChatEvaluateActivity.this, error));
        // This request uses 0 retries, while the page-info and submit requests use 3.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void submitEvaluation() {
        PopLoading.INSTANCE.setText(getString(R.string.submit_evaluate)).show(this);
        // starNum and grade_id are sent as they stand, so a rating of 0 and an empty grade_id are
        // both possible values here.
        String url = ApiUtils.getApiCoinGrade("&to_uid=" + uid + "&star=" + starNum + "&grade_id=" + grade_id + "&coin_chat_id=" + coinChatId);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                PopLoading.INSTANCE.hide();
                if (MySingleton.showErrorCode(AVChatEvaluateActivity.this, response))
                    return;
                ToastUtils.getInstance().showToast(getString(R.string.submit_complete));
                // The screen closes only on success; after an error response it stays open so the
                // user can submit again.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            PopLoading.INSTANCE.hide();
            MySingleton.showVolleyError(AVChatEvaluateActivity.this, error);
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Inner class so it can read the activity's datas, grade_id and inflater directly.
     */
    private class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {

        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TagViewHolder(inflater.inflate(R.layout.av_chat_evaluate_tag_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
            GradeChatPageInfo.TagBean tagBean = datas.get(position);
            // The tag id is stored on the view so the shared clickListener can read it back
            // without knowing the position.
            holder.mTag.setTag(tagBean.getId());
            holder.mTag.setText(tagBean.getContent());
            // Selection is derived from grade_id on every bind, so a full refresh leaves at most
            // one item selected.
            holder.mTag.setSelected(TextUtils.equals(grade_id, tagBean.getId()));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTag;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);

            mTag = itemView.findViewById(R.id.tag);
            // Every holder shares the one clickListener field; it is already set when holders are
            // created, since field initializers run when the activity is constructed.
            mTag.setOnClickListener(clickListener);
        }
    }

    /**
     * Toggles a tag: tapping the selected tag clears the choice to "", tapping another selects its
     * id. The result goes to the slot for the current starNum and to grade_id; e.g. at 4 stars,
     * tapping tag "9" sets selectedTagId4 and grade_id to "9".
     */
    private final View.OnClickListener clickListener = v -> {
        String selectedId = "";
        if (v.isSelected()) {
            selectedId = "";
        } else {
            selectedId = (String) v.getTag();
        }

        switch (starNum) {
            case 1:
                selectedTagId1 = selectedId;
                break;
            case 2:
                selectedTagId2 = selectedId;
                break;
            case 3:
                selectedTagId3 = selectedId;
                break;
            case 4:
                selectedTagId4 = selectedId;
                break;
            case 5:
                selectedTagId5 = selectedId;
                break;
        }

        grade_id = selectedId;
        // The flip is immediately redone by the refresh below from grade_id, which also deselects
        // the tag that was selected before.
        v.setSelected(!v.isSelected());
        if (adapter != null)
            adapter.notifyDataSetChanged();
    };
}
