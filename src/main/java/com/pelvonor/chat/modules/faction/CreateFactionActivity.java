/*
 * Screen for entering a new faction's logo, name and description. On create it fetches the faction
 * price and coin balance, writes the price onto the create button and enables the button only
 * after that first response succeeds. Picking a logo crops an image, keeps the bitmap in avatar
 * and saves it as a PNG in the external cache for the preview. Tapping create checks the logo,
 * name and description in that order, then shows a loading popup and fetches the balance and price
 * again, opening a recharge dialog when coins fall short. The status bar hooks are overridden as
 * empty, and the top inset is handled by resizing topLine.
 */
package com.pelvonor.chat.modules.faction;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renredex.imagepicker.AndroidImagePicker;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.customview.OneKeyRechargeDialog;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.SimpleTextChangedListener;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CreateFactionActivity extends BaseActivity {

    /**
     * Request and result codes read by FactionActivity.onActivityResult, where the pair of 1 and
     * 512 triggers a reload of the faction detail.
     */
    public static final int CREATE_FACTION_REQUEST_CODE = 1;
    public static final int CREATE_FACTION_SUCCESS_RESULT_CODE = 512;

    private SimpleDraweeView avatarView;
    private TextView inputCounterView;
    private EditText factionNameEdit;
    private EditText factionDescEdit;
    private TextView createButton;

    private Bitmap avatar;
    /**
     * Price and balance as last returned by the server; both are 0 if the key is missing, because
     * optLong falls back to 0.
     */
    private long squadPrice;
    private long money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base activity is
        // created.
        custom_status_bar = false;
        super.onCreate(savedInstanceState);

        if (mainView != null) {
            mainView.setFitsSystemWindows(false);
        }
        setWindowAttributes();
        setContentView(R.layout.activity_create_faction);

        initView();
        getDataFromServer();
    }

    @Override
    public void setStatusBarStyle(int statusBarColor, boolean applyLollipop, boolean applyMankind) {

    }

    @Override
    public void setStatusBarColor(int color) {

    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    public void hideStatusBar() {
    }

    @Override
    public void showStatusBar() {
    }

    private void initView() {
        // 处理沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topLine = findViewById(com.pelvonor.chat.refactor.R.id.topLine);
            // The top line's height matches the status bar, keeping the content below it.
            topLine.getLayoutParams().height = OtherUtils.getStatusBarHeight(this);
        }

        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());

        avatarView = findViewById(R.id.avatar);
        factionNameEdit = findViewById(R.id.factionNameEdit);
        factionDescEdit = findViewById(R.id.factionDescEdit);
        inputCounterView = findViewById(R.id.inputCounter);
        createButton = findViewById(R.id.createButton);
        // The button stays disabled until getDataFromServer has a price.
        createButton.setEnabled(false);

        avatarView.setOnClickListener(v -> {
            selectAvatar();
        });

        factionDescEdit.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 12 typed characters show "12/40"; the count is only displayed here.
                inputCounterView.setText(String.format("%1$s/40", String.valueOf(s.length())));
            }
        });

        createButton.setOnClickListener(v -> createFaction());
    }

    /**
     * 获取帮派配置钻石和余额
     */
    private void getDataFromServer() {
        // Asks the user-info API for both the faction price and the coin balance in one call.
        String api = ApiUtils.getApiUserInfo("squad_price|coins");
        JsonObjectRequest request = new JsonObjectRequest(api, null, response -> {
            // When showErrorCode reports true the handler stops, and the button keeps its disabled
            // state.
            if (MySingleton.showErrorCode(CreateFactionActivity.this, response)) {
                return;
            }

            money = response.optLong("coins");
            squadPrice = response.optLong("squad_price");
            createButton.setText(getString(R.string.create_now_, String.valueOf(squadPrice)));
            createButton.setEnabled(true);
        }, error -> MySingleton.showVolleyError(CreateFactionActivity.this, error));

        // 5000 ms timeout, 3 retries and a backoff multiplier of 1, so each retry waits the same 5
        // seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }

    private boolean checkFactionName(String factionName) {
        // Only names of 2 or 3 characters pass. Example: "ABCD" fails on length before any
        // character is checked.
        if (factionName.length() < 2 || factionName.length() > 3) {
            return false;
        }
        // 验证是否全是汉字或大写字母
        boolean isAllChinese = false;
        char[] chars = factionName.toCharArray();
        for (char aChar : chars) {
            // A character passes if it lies in U+4E00 to U+9FA5 or is an uppercase ASCII letter.
            // Lowercase letters, digits and spaces fail.
            if (String.valueOf(aChar).matches("[\u4E00-\u9FA5]") || (aChar >= 'A' && aChar <= 'Z')) {
                isAllChinese = true;
            } else {
                isAllChinese = false;
            }
            // The loop stops at the first failing character, so the result is true only if every
            // character passed. Example: "Ab" fails at 'b'.
            if (!isAllChinese) {
                break;
            }
        }
        return isAllChinese;
    }

    private void createFaction() {
        if (avatar == null) {
            ToastUtils.getInstance().showToast(this, "请选择帮派Logo");
            return;
        }

        if (!checkFactionName(factionNameEdit.getText().toString())) {
            ToastUtils.getInstance().showToast(this, getString(R.string.input_faction_name_hint));
            return;
        }

        if (factionDescEdit.getText().toString().isEmpty()) {
            ToastUtils.getInstance().showToast(this, getString(R.string.input_faction_desc_hint));
            return;
        }

        // Both error paths and the low-balance path hide this popup before returning.
        PopLoading.getInstance().setText("正在创建").show(CreateFactionActivity.this);

        String getMoneyApi = ApiUtils.getApiUserInfo("squad_price|coins");
        JsonObjectRequest getMoneyRequest = new JsonObjectRequest(getMoneyApi, null, response -> {
            if (MySingleton.showErrorCode(CreateFactionActivity.this, response)) {
                PopLoading.getInstance().hide(CreateFactionActivity.this);
                return;
            }

            money = response.optLong("coins");
            squadPrice = response.optLong("squad_price");
            // The price may have changed since the first fetch, so the button text is refreshed.
            createButton.setText(getString(R.string.create_now_, String.valueOf(squadPrice)));

            // When coins are short, the loading popup is hidden and the recharge dialog opens.
            if (money < squadPrice) {
                PopLoading.getInstance().hide(CreateFactionActivity.this);
                OneKeyRechargeDialog.Companion.get("余额不足", CreateInType.CREATE_SQUAD.getValue()).show(getSupportFragmentManager(), "OneKeyRechargeDialog");
                return;
            }

        }, error -> {
            MySingleton.showVolleyError(CreateFactionActivity.this, error);
            PopLoading.getInstance().hide(CreateFactionActivity.this);
        });

        getMoneyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(getMoneyRequest);
    }

    private void selectAvatar() {
        AndroidImagePicker.getInstance().pickAndCrop(CreateFactionActivity.this, true, 1080, (bitmap, targetPath) -> {
            // avatar is set before the file is written, so the logo check in createFaction passes
            // even if saving the preview fails.
            avatar = bitmap;

            // A timestamp file name gives each pick its own file in the external cache.
            File avatarFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");

            try {
                OutputStream os = new FileOutputStream(avatarFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();

                // The preview loads from the saved PNG file rather than the bitmap in memory.
                avatarView.setImageURI(Uri.fromFile(avatarFile));
            } catch (Exception e) {

            }
        }, true);
    }

}
