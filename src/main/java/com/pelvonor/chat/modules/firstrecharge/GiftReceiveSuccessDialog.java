/*
 * Shows a centered image dialog after a first-recharge prize is claimed, with an OK button that
 * dismisses it. show() does not open the window directly: it fetches first_pay_data, loads
 * success_pic into the image and only then calls the base show(). A failed request, an error
 * response or a parse failure leaves the dialog unshown.
 */
package com.pelvonor.chat.modules.firstrecharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.FirstPayDataModel;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;

public class GiftReceiveSuccessDialog extends AppCompatDialog {

    private SimpleDraweeView contentView;

    public GiftReceiveSuccessDialog(@NonNull Context context) {
        super(context);
        setWindowAttributes();
        setContentView(R.layout.dialog_gift_receive_success);

        contentView = findViewById(R.id.content);
        findViewById(R.id.ok).setOnClickListener((v) -> dismiss());
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Decor padding of 12dp on each side keeps the full-width window off the screen edges.
        int padding = OtherUtils.dpToPx(12);
        window.getDecorView().setPadding(padding, 0, padding, 0);
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.UniversalDialogAnimationStyle);
        window.setDimAmount(0.4f);
    }

    @Override
    public void show() {
        // Callers' show() only starts the request; the window opens from the response callback.
        getDataFromServer();
    }

    private void getDataFromServer() {
        String url = ApiUtils.getApiUserInfo("first_pay_data");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(getContext(), response)) {
                try {
                    FirstPayDataModel firstPayDataModel = JSONUtil.fromJSON(response, FirstPayDataModel.class);
                    contentView.setImageURI(OtherUtils.getFileUrl(firstPayDataModel.first_pay_data.success_pic));
                    // Inside the lambda, super still refers to AppCompatDialog, so this opens the
                    // window once the image URI is set.
                    super.show();
                } catch (Exception ignored) {

                }
            }
        }, error -> MySingleton.showVolleyError(getContext(), error));
        // Same retry policy as the gift dialog: about 5s, 10s, 20s and 40s across the first
        // attempt and three retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
