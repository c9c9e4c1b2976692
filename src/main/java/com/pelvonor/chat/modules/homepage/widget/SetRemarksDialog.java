/*
 * Edit dialog that lets the user change the remark name shown for another user and save it to the
 * server. The constructor sets up a confirm handler. If the trimmed input equals the trimmed
 * remark given through setEditText, the handler just closes the dialog; otherwise setRemarks sends
 * a Volley request built by ApiUtils.getApiUserSet. On a response that MySingleton.showErrorCode
 * does not flag, it shows a success toast, passes the new remark to the registered
 * RemarksSuccessListener and dismisses. remarkName starts empty, so until setEditText is called
 * any non-empty input counts as a change.
 */
package com.pelvonor.chat.modules.homepage.widget;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.customview.dialog.CustomEditDialog;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 设置备注名
 */
public class SetRemarksDialog extends CustomEditDialog {

    /**
     * Baseline remark for the unchanged check; never null because setEditText maps null to empty.
     */
    private String remarkName = "";
    private RemarksSuccessListener remarksSuccessListener;

    public SetRemarksDialog(final Context context, String uid, int layoutRes) {
        super(context, layoutRes);
        setEditTextMaxLength(7);
        setEditHint(context.getResources().getString(R.string.remarks_modify_hint));
        setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                String remarks = et_content.getText().toString().trim();
                // Both sides are trimmed, so " Amy " against a stored "Amy" counts as unchanged
                // and sends no request.
                if (remarks.equals(remarkName.trim())) {
                    dismiss();
                    return;
                }
                // The dialog stays open here; it is dismissed only in the response handler after
                // the server accepts the change.
                setRemarks(mContext, uid, remarks);
            }
        });
        View tvCancel = findViewById(R.id.tv_cancel);
        // The cancel view may be absent from the layout passed as layoutRes, so it is null-checked
        // before wiring.
        if (tvCancel != null) {
            tvCancel.setOnClickListener(view -> dismiss());
        }
    }

    public void setOnRemarksSuccessListener(RemarksSuccessListener remarksSuccessListener) {
        this.remarksSuccessListener = remarksSuccessListener;
    }

    private void setRemarks(final Context context, String uid, final String remarks) {
        // The remark is URL-encoded before it is appended to the query string. Clearing the field sends an
        // empty value.
        String params = "&uid=" + uid + "&key=remark_name&value=" + Uri.encode(remarks);
        String apiUrl = ApiUtils.getApiUserSet(params);
        JsonObjectRequest request = new JsonObjectRequest(apiUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A false return from showErrorCode is treated as success; on true nothing
                    // below runs and the dialog stays open for another try.
                    if (!MySingleton.showErrorCode(context, response)) {
                        ToastUtils.getInstance().showToast(context, "设置成功", Toast.LENGTH_LONG).show();
                        if (remarksSuccessListener != null) {
                            // The listener receives the trimmed value that was sent, not a value
                            // read from the response.
                            remarksSuccessListener.remarksResult(remarks);
                        }
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // 5000 ms timeout per attempt and up to 3 retries; the backoff multiplier of 1.0 keeps
        // every retry at 5000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));
        MySingleton.getInstance().getRequestQueue().add(request);
    }


    @Override
    public void setEditText(String editText) {
        super.setEditText(editText);
        // Besides filling the field, this records the shown text as the baseline that the confirm
        // handler compares against.
        remarkName = editText == null ? "" : editText;
    }

    /**
     * Called at most once per successful save, with the new remark.
     */
    public interface RemarksSuccessListener {
        void remarksResult(String remarkName);
    }

}
