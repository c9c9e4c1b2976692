/*
 * Shows a dialog with a caller-given title and help text fetched as HTML from the server. The
 * constructor styles the window and binds the views. show(title, api) sets the title, queues the
 * request and then displays the dialog, so the text arrives after the dialog is already visible.
 * The body text changes only when a response passes the error-code check and carries an "html"
 * field. On a failure or a missing field it keeps its current text.
 */
package com.pelvonor.chat.modules.index;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;

public class PKHelpDialog extends AppCompatDialog {

    private TextView contentView;
    private TextView titleView;

    public PKHelpDialog(Context context) {
        super(context, 0);
        setWindowAttributes();
        setContentView(R.layout.dialog_pk_help);
        findViewById(R.id.iKnow).setOnClickListener(v -> dismiss());
        contentView = findViewById(R.id.content);
        titleView = findViewById(R.id.title);
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        // A transparent background plus 30dp of decor padding leaves a 30dp margin on every side.
        // With MATCH_PARENT width on a 360dp-wide screen, the content is 300dp wide.
        window.setBackgroundDrawable(new ColorDrawable(0));
        int dp30 = ScreenUtil.dip2px(30);
        window.getDecorView().setPadding(dp30, dp30, dp30, dp30);
        // From Lollipop, the status and navigation bars are drawn transparent and the layout
        // extends under them. On KitKat, only the translucent-status flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }

    private void getDataFromServer(String api) {
        // With a null body, Volley sends this JsonObjectRequest as a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(api, null, response -> {
            // A true result from showErrorCode ends handling here and leaves the body text
            // unchanged.
            if (MySingleton.showErrorCode(getContext(), response)) return;
            if (!response.has("html")) return;
            Spanned fromHtml;
            // FROM_HTML_MODE_COMPACT exists only from Android N, so older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fromHtml = Html.fromHtml(response.optString("html", ""), Html.FROM_HTML_MODE_COMPACT);
            } else {
                fromHtml = Html.fromHtml(response.optString("html", ""));
            }
            contentView.setText(fromHtml);
        }, error -> MySingleton.showVolleyError(getContext(), error));
        // Each try times out after 5 seconds and is retried up to 3 more times. The 1.0 backoff
        // multiplier keeps every timeout at 5 seconds, so a call can wait about 20 seconds before
        // the error callback.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    public void show(String title, String api) {
        titleView.setText(title);
        // The caller's path sits between the host and the common query suffix, for example host +
        // "/help" + suffix.
        getDataFromServer(ApiUtils.getHost() + api + ApiUtils.getApiCommon());
        super.show();
    }
}
