/*
 * Builds a send-gift screen for the user named by the "uid" extra. onCreate builds the page, a
 * bottom detail dialog and the price tabs, then starts three requests: receiver info, own coins
 * and the gift list. A grid tap runs choose, which fills the dialog and stores the chosen gift.
 * The dialog's send button runs send, which posts the gift-log with the stored gift and uid, then
 * updates the coin count from the reply.
 */
package com.pelvonor.chat.modules.gift;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.databinding.GiftListBinding;
import com.pelvonor.chat.databinding.GiftListDetailBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.GiftList;
import com.pelvonor.chat.modules.gift.adapter.GiftListAdapter;
import com.pelvonor.chat.modules.me.RechargeActivity;
import com.pelvonor.chat.modules.session.gift.GiftListHelper;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import org.json.JSONObject;

/**
 * Sends a gift to the user of the extra uid outside a room (from a homepage or a video): the
 * user's card, the caller's coins, the gift grid with its price filter (all, under 10,000,
 * 10,000-100,000, over 100,000), and, for the picked gift, a detail sheet whose send button makes
 * the gift-log (optionally anonymous). "pay" opens the recharge screen.
 */
public class GiftListActivity extends AppCompatActivity {

    private GiftListBinding binding;
    private GiftListDetailBinding detail;
    private Dialog detailDialog;
    private GiftListAdapter adapter;
    private GiftList.GiftItem chosen;
    /**
     * Stays 0 when the extra is missing, and send refuses to post then.
     */
    private int uid;

    @Override
    protected void onDestroy() {
        // The dialog is created in onCreate, and dismissing it here keeps its window from
        // outliving the activity.
        detailDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getIntExtra("uid", 0);
        binding = GiftListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        detail = GiftListDetailBinding.inflate(getLayoutInflater());
        detailDialog = new Dialog(this);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailDialog.setContentView(detail.getRoot());
        // Docks the sheet at the bottom at full screen width, with the height of its content.
        if (detailDialog.getWindow() != null) {
            detailDialog.getWindow().setGravity(Gravity.BOTTOM);
            detailDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        binding.backBtn.setOnClickListener(v -> finish());
        binding.pay.setOnClickListener(v -> startActivity(new Intent(this, RechargeActivity.class)));
        adapter = new GiftListAdapter(this);
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemClickListener((parent, view, position, id) -> choose(adapter.getItem(position)));
        // The tab index 0 to 3 is the range handed to adapter.resetData, in the order all, under
        // 10,000, 10,000-100,000, over 100,000.
        TextView[] ranges = {binding.tvGiftPopAll, binding.tvGiftPopTb1, binding.tvGiftPopTb2, binding.tvGiftPopTb3};
        for (int i = 0; i < ranges.length; i++) {
            final int range = i;
            ranges[i].setOnClickListener(v -> {
                for (TextView tab : ranges) {
                    // Only the tapped tab stays selected.
                    tab.setSelected(tab == v);
                }
                adapter.resetData(range);
            });
        }
        binding.tvGiftPopAll.setSelected(true);
        detail.send.setOnClickListener(v -> send());

        loadUsers();
        GiftListHelper.INSTANCE.getGiftListString("", "", response -> {
            if (!isFinishing()) {
                // resetData(0) matches the "all" tab selected at start; the Unit return satisfies
                // the Kotlin callback type.
                adapter.setData(JSON.parseObject(response, GiftList.class));
                adapter.resetData(0);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The receiver's card and the caller's own coins. */
    private void loadUsers() {
        // Two independent requests: this one takes the receiver's card through the uid parameter,
        // and the next takes the caller's own coins with no uid.
        MySingleton.getInstance().addToRequestQueue(new JsonObjectRequest(
                ApiUtils.getApiUserInfo("nickname|avatar|gender|vip_data&uid=" + uid), null, response -> {
            if (isFinishing() || MySingleton.showErrorCode(this, response)) {
                return;
            }
            binding.nickname.setText(response.optString("nickname"));
            binding.avatar.setImageURI(OtherUtils.getFileUrl(response.optString("avatar")));
            // Gender 2 shows the girl icon; any other value shows the boy icon.
            binding.genderImg.setImageResource(response.optInt("gender") == 2 ? R.drawable.icon_girl : R.drawable.icon_boy);
            JSONObject vip = response.optJSONObject("vip_data");
            String level = vip == null ? "" : vip.optString("level");
            // A missing vip_data, an empty level or "0" hides the badge; any other level picks its
            // image from ImageRes.
            binding.ivVipLevel.setVisibility(TextUtils.isEmpty(level) || "0".equals(level) ? View.GONE : View.VISIBLE);
            if (binding.ivVipLevel.getVisibility() == View.VISIBLE) {
                binding.ivVipLevel.setImageResource(ImageRes.getVipLevel(level));
            }
        }, error -> MySingleton.showVolleyError(this, error)));
        MySingleton.getInstance().addToRequestQueue(new JsonObjectRequest(
                ApiUtils.getApiUserInfo("coins"), null, response -> {
            if (!isFinishing() && !MySingleton.showErrorCode(this, response)) {
                binding.coins.setText(String.valueOf(response.optLong("coins")));
            }
        }, error -> MySingleton.showVolleyError(this, error)));
    }

    private void choose(GiftList.GiftItem item) {
        chosen = item;
        OtherUtils.displayImage(this, item.getFilename(), detail.giftImg);
        detail.giftName.setText(item.getName());
        detail.price.setText(String.valueOf(item.getPrice()));
        // The anonymous box is cleared for each new pick, so the previous choice never carries
        // over.
        detail.cbAnonymous.setChecked(false);
        detailDialog.show();
    }

    private void send() {
        if (chosen == null || uid <= 0) {
            return;
        }
        // Example: gift id 5, uid 42 and anonymous checked give
        // "&gift_id=5&to_uid=42&number=1&anonymous=1"; only one gift is sent per tap.
        String params = "&gift_id=" + chosen.getId() + "&to_uid=" + uid + "&number=1"
                + (detail.cbAnonymous.isChecked() ? "&anonymous=1" : "");
        // The button stays disabled until either callback runs, which blocks a second send while
        // one is pending.
        detail.send.setEnabled(false);
        MySingleton.getInstance().addToRequestQueue(new JsonObjectRequest(ApiUtils.getApiGiftLogCreate(params), null, response -> {
            // The button is re-enabled before the finishing check, so an error reply does not
            // leave it stuck.
            detail.send.setEnabled(true);
            if (isFinishing() || MySingleton.showErrorCode(this, response)) {
                return;
            }
            JSONObject coinLog = response.optJSONObject("coin_log");
            // The balance changes only when the reply carries coin_log.has_coins; otherwise the
            // old count stays.
            if (coinLog != null && coinLog.has("has_coins")) {
                binding.coins.setText(String.valueOf(coinLog.optLong("has_coins")));
            }
            detailDialog.dismiss();
            chosen = null;
        }, error -> {
            detail.send.setEnabled(true);
            MySingleton.showVolleyError(this, error);
        }));
    }
}
