/*
 * Lets the user pick a gift from a grid and saves the choice on the server under the channel key
 * passed in the "gift" intent extra. On create it fetches the gift list, passing that key as
 * created_from. Tapping a cell sends the chosen gift's id through the user-set API under the same
 * key. On success it returns RESULT_OK with the gift's name and id to the caller and closes.
 * Without the extra, no list is requested and the grid stays empty.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.GiftSendList;
import com.pelvonor.chat.modules.me.adapter.EditInformationGiftAdapter;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SendGiftActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result extra holding the selected gift's int id; the name goes back under
     * SEND_GIFT_CHANNEL_GIFT.
     */
    public static final String SEND_GIFT_CHANNEL_GIFT_ID = "gift_id";

    public static final String SEND_GIFT_CHANNEL_QQ = "qq_gift";
    public static final String SEND_GIFT_CHANNEL_WECHAT = "wechat_gift";
    public static final String SEND_GIFT_CHANNEL_PHONE = "phone_gift";
    /**
     * Key read from the launching intent for the channel value, and reused in the result bundle
     * for the gift name.
     */
    public static final String SEND_GIFT_CHANNEL_GIFT = "gift";

    private GridView mGiftGridView;
    /**
     * Starts empty for the adapter and is replaced by the parsed list; item clicks index into
     * whichever list this field holds.
     */
    private List<GiftSendList.GiftItem> giftAllList = new ArrayList<>();
    private EditInformationGiftAdapter mGiftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_gift);
        initView();
        initData();
    }

    private void initView() {
        mGiftGridView = (GridView) findViewById(R.id.edit_information_gift_gridview);
    }

    private void initData() {
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.edit_information_send_gift));

        findViewById(R.id.back_btn).setOnClickListener(this);

        findViewById(2131299512).setVisibility(View.GONE);
        findViewById(R.id.setting_text).setVisibility(View.GONE);

        mGiftAdapter = new EditInformationGiftAdapter(this, giftAllList);
        mGiftGridView.setAdapter(mGiftAdapter);
        // The tapped position is looked up in giftAllList, so the adapter's rows must be in the
        // same order as this list.
        mGiftGridView.setOnItemClickListener((parent, view, pos, id) -> updateUserSelectGift(giftAllList.get(pos)));

        requireData();
    }


    private void requireData() {
        // A missing intent or a missing channel extra leaves the grid empty and sends no request.
        if (getIntent() == null || getIntent().getStringExtra(SEND_GIFT_CHANNEL_GIFT) == null)
            return;

        String url = ApiUtils.getApiUserInfo(GiftSendList.REQUEST_GIFT_CODE + "&created_from=" + getIntent().getStringExtra(SEND_GIFT_CHANNEL_GIFT));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                GiftSendList giftAllItem = JSON.parseObject(response.toString(), GiftSendList.class);
                // The old list is emptied and then the field is replaced by the server's list,
                // which may be null.
                giftAllList.clear();
                giftAllList = giftAllItem.getGift_list();
                // A null or empty server list leaves the adapter unchanged.
                if (giftAllList != null && giftAllList.size() != 0) {
                    mGiftAdapter.updateGiftListData(giftAllList);
                    mGiftAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {

        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    private void updateUserSelectGift(GiftSendList.GiftItem giftItem) {
        if (giftItem == null)
            return;

        // The current user id, the channel key and the chosen gift's id are concatenated into the
        // query as uid, key and value.
        String url = ApiUtils.getApiUserSet("&uid=" + PreferenceManager.getInstance().getUserId() + "&key=" + getIntent().getStringExtra(SEND_GIFT_CHANNEL_GIFT) + "&value=" + giftItem.getId());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                // A false return from showErrorCode is the success path: it shows a toast, sends
                // the result back and closes; otherwise the screen stays open.
                if (!MySingleton.showErrorCode(this, response)) {
                    ToastUtils.getInstance().showToast(this, getString(R.string.set_success));

                    Bundle bundle = new Bundle();
                    bundle.putString(SEND_GIFT_CHANNEL_GIFT, giftItem.getName());
                    // The int id and the name are both put in one Bundle, so the caller receives
                    // both from the result intent's extras.
                    bundle.putInt(SEND_GIFT_CHANNEL_GIFT_ID, giftItem.getId());

                    setResult(RESULT_OK, new Intent().putExtras(bundle));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {

        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
