/*
 * Deletes one comment, identified by id and comment_id, through a server API call while a shared
 * loading popup is shown. deleteComment builds the query, sends it on the common Volley queue and
 * hides the popup after either a response or a network error.
 */
package com.pelvonor.chat.utils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.refactor.pub.PopLoading;

public class DeleteDynamicCommentUtil {

    private DeleteDynamicCommentUtil() {

    }

    public interface DeleteSuccessCallback {
        void onSuccess();
    }

    public static void deleteComment(Context context, Object id, Object commentId, DeleteSuccessCallback callback) {
        PopLoading.INSTANCE.setText(context.getString(R.string.is_processing)).show(context);
        // Both ids are appended by string concatenation, so a null id becomes the text "null".
        String param = "&id=" + id + "&comment_id=" + commentId;
        String url = ApiUtils.getApiDynamicDeleteComment(param);
        JsonObjectRequest request = new JsonObjectRequest(url, null, jsonObject -> {
            // The success toast and the callback run only when showErrorCode returns false for the
            // response. The callback may be null.
            if (!MySingleton.showErrorCode(context, jsonObject)) {
                ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.delete_success));
                if (callback != null) {
                    callback.onSuccess();
                }
            }
            PopLoading.INSTANCE.hide();
        }, volleyError -> {
            MySingleton.showVolleyError(context, volleyError);
            PopLoading.INSTANCE.hide();
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(request);
    }
}
