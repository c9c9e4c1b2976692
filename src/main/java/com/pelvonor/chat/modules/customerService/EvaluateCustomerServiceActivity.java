/*
 * Rates one customer-service reply: start() packs the staff avatar, name, reply text and reply id
 * as extras, and onCreate shows them, wires the five stars, the text counter and submit, then
 * calls selectStar(0) and loadContents(). When the phrase list arrives it is stored and
 * selectStar(starNum) runs again, so a star tapped before the response still gets its phrases.
 * selectStar refills the shared datas list that ContentAdapter reads, while the ticks live on the
 * StarBean objects themselves. submit() joins the ticked ids and posts staff/grade once.
 */
package com.pelvonor.chat.modules.customerService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.databinding.ActivityEvaluateCustomerServiceBinding;
import com.pelvonor.chat.databinding.EvaluateCustomerServiceContentItemBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.http.NormalPostRequest;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rating of one customer-service reply (the "evaluate" button under a staff message). Shows the
 * staff member and the reply, lets the user pick 1 to 5 stars, tick any of that star level's
 * phrases (user/info staff_ser_star_content_list) and add a text, then posts staff/grade with the
 * reply's chat_text_id.
 */
public class EvaluateCustomerServiceActivity extends AppCompatActivity {

    private static final String AVATAR = "avatar";
    private static final String NICKNAME = "nickname";
    private static final String CONTENT = "content";
    /**
     * The extra key and the posted parameter use the same name.
     */
    private static final String CHAT_TEXT_ID = "chat_text_id";
    /**
     * Enforced on the edit box by a LengthFilter and shown in the counter as n/100.
     */
    private static final int MAX_CONTENT = 100;
    /**
     * Indexed by the star count 0..5, so selectStar expects a value in that range.
     */
    private static final String[] STAR_TEXTS = {"", "非常不满意", "不满意", "一般", "满意", "非常满意"};

    private ActivityEvaluateCustomerServiceBinding binding;
    /**
     * Null until the phrase list loads; while null no phrases are shown.
     */
    private StaffSerStarContentListModel starContents;
    /**
     * The list ContentAdapter reads; selectStar clears and refills this same object, so the
     * adapter keeps a valid reference.
     */
    private final List<StaffSerStarContentListModel.StarBean> datas = new ArrayList<>();
    private final ContentAdapter adapter = new ContentAdapter();
    private String chatTextId;
    /**
     * 0 means no star picked, which submit refuses.
     */
    private int starNum = 0;

    /** Callers may pass an application context, so the screen then starts in a new task. */
    public static void start(Context context, String avatar, String nickname, String content, String chat_text_id) {
        Intent intent = new Intent(context, EvaluateCustomerServiceActivity.class);
        intent.putExtra(AVATAR, avatar);
        intent.putExtra(NICKNAME, nickname);
        intent.putExtra(CONTENT, content);
        intent.putExtra(CHAT_TEXT_ID, chat_text_id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEvaluateCustomerServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // May be null; submit then sends an empty chat_text_id.
        chatTextId = intent.getStringExtra(CHAT_TEXT_ID);
        binding.avatar.setImageURI(OtherUtils.getFileUrl(intent.getStringExtra(AVATAR)));
        binding.nickname.setText(intent.getStringExtra(NICKNAME));
        binding.msgContent.setText(intent.getStringExtra(CONTENT));

        binding.backBtn.setOnClickListener(v -> finish());
        ImageView[] stars = {binding.star1, binding.star2, binding.star3, binding.star4, binding.star5};
        for (int i = 0; i < stars.length; i++) {
            // A fresh local per pass lets each lambda capture its own value: star1 selects 1,
            // star5 selects 5.
            int star = i + 1;
            stars[i].setOnClickListener(v -> selectStar(star));
        }
        binding.gridView.setAdapter(adapter);
        binding.editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT)});
        binding.contentCount.setText("0/" + MAX_CONTENT);
        binding.editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter keeps typed text at most 100 chars, so the counter tops out at
                // 100/100.
                binding.contentCount.setText(s.length() + "/" + MAX_CONTENT);
            }
        });
        binding.submitBtn.setOnClickListener(v -> submit());
        // Starts with no stars lit, the hint shown and the phrase grid hidden.
        selectStar(0);
        loadContents();
    }

    private void loadContents() {
        String url = ApiUtils.getApiUserInfo("staff_ser_star_content_list");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (MySingleton.showErrorCode(this, response)) return;
                starContents = JSONUtil.fromJSON(response.optString("staff_ser_star_content_list"), StaffSerStarContentListModel.class);
                // Reapplies the current star so phrases appear for a star picked while loading.
                selectStar(starNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(this, error));
        // 5s timeout, up to 3 retries, backoff multiplier 1.0 so each retry also gets 5s; the
        // request only reads data.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /** Lights stars 1..star and shows that level's phrases; 0 shows the hint and no phrases. */
    private void selectStar(int star) {
        starNum = star;
        ImageView[] stars = {binding.star1, binding.star2, binding.star3, binding.star4, binding.star5};
        for (int i = 0; i < stars.length; i++) {
            // A star is lit when its index is below star: star 3 lights indices 0..2, star 0
            // lights none.
            stars[i].setSelected(i < star);
        }
        binding.starText.setText(STAR_TEXTS[star]);
        binding.starTips.setVisibility(star == 0 ? View.VISIBLE : View.GONE);
        // Only the references are dropped; ticks stay on the StarBean objects in starContents, so
        // going back to a level shows its earlier ticks.
        datas.clear();
        List<StaffSerStarContentListModel.StarBean> beans = null;
        if (starContents != null) {
            switch (star) {
                case 1: beans = starContents.getStar_1(); break;
                case 2: beans = starContents.getStar_2(); break;
                case 3: beans = starContents.getStar_3(); break;
                case 4: beans = starContents.getStar_4(); break;
                case 5: beans = starContents.getStar_5(); break;
                // Covers star 0 and leaves beans null, so no phrases.
                default: break;
            }
        }
        if (beans != null) datas.addAll(beans);
        // The grid is hidden when the level has no phrases or the list has not loaded.
        binding.gridView.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void submit() {
        if (starNum == 0) {
            ToastUtils.getInstance().showToast("请选择评分");
            return;
        }
        StringBuilder ids = new StringBuilder();
        // Only the shown level's phrases are read, e.g. ticked ids 4 and 7 become "4,7"; with none
        // ticked the value is empty.
        for (StaffSerStarContentListModel.StarBean bean : datas) {
            if (bean.isChecked()) ids.append(ids.length() == 0 ? "" : ",").append(bean.getId());
        }
        Map<String, String> params = new HashMap<>();
        params.put("chat_text_id", chatTextId == null ? "" : chatTextId);
        params.put("star", String.valueOf(starNum));
        params.put("content_ids", ids.toString());
        params.put("content", binding.editContent.getText().toString().trim());
        // Disabled while posting so a second tap cannot send another request; both callbacks turn
        // it back on.
        binding.submitBtn.setEnabled(false);
        PopLoading.getInstance().setText("正在提交").show(this);
        String url = ApiUtils.getHost() + "/staff/grade" + ApiUtils.getApiCommon();
        NormalPostRequest request = new NormalPostRequest(url, response -> {
            PopLoading.getInstance().hide(this);
            binding.submitBtn.setEnabled(true);
            // On an error code the screen stays open with the button usable again; only success
            // finishes it.
            if (MySingleton.showErrorCode(this, response)) return;
            ToastUtils.getInstance().showToast("评价成功");
            finish();
        }, error -> {
            PopLoading.getInstance().hide(this);
            binding.submitBtn.setEnabled(true);
            MySingleton.showVolleyError(this, error);
        }, params);
        // No retries, so one rating is never posted twice.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /** The shown level's phrases; a tap ticks or unticks one (several may be ticked). */
    private class ContentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is re-bound instead of inflated again.
            EvaluateCustomerServiceContentItemBinding item = convertView == null
                    ? EvaluateCustomerServiceContentItemBinding.inflate(getLayoutInflater(), parent, false)
                    : EvaluateCustomerServiceContentItemBinding.bind(convertView);
            StaffSerStarContentListModel.StarBean bean = datas.get(position);
            // Cleared first, so setChecked below cannot fire the recycled row's old listener and
            // write this row's state into another bean.
            item.textView.setOnCheckedChangeListener(null);
            item.textView.setText(bean.getContent());
            item.textView.setChecked(bean.isChecked());
            // The tick is stored in the bean, so it survives row recycling and level switches.
            item.textView.setOnCheckedChangeListener((buttonView, isChecked) -> bean.setChecked(isChecked));
            return item.getRoot();
        }
    }
}
