/*
 * Fetches the menu configuration JSON string from the server and caches it in a lazily created
 * singleton. Callers receive the string through a callback. getMenuConfig answers from the cache
 * when it is non-empty; otherwise it sends a request whose success path fills the cache and then
 * calls back. clearMenuConfig empties the cache so the next call fetches again.
 */
package com.pelvonor.chat.modules.index;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;

public class IndexHelper {
    /**
     * An empty string means nothing is loaded. A reply whose menu_config is empty leaves it empty,
     * so later calls fetch again.
     */
    private String menuConfig = "";

    public static IndexHelper getInstance() {
        return Holder.sInstance;
    }

    private static class Holder {
        private static final IndexHelper sInstance = new IndexHelper();
    }


    public void clearMenuConfig() {
        menuConfig = "";
    }

    public void getMenuConfig(Context context, IMenuConfigCallBack callBack) {
        if (TextUtils.isEmpty(menuConfig)) {
            getMenuConfigFromServer(context, callBack);
        } else {
            if (callBack != null) {
                callBack.onMenuConfig(menuConfig);
            }
        }
    }

    private void getMenuConfigFromServer(Context context, IMenuConfigCallBack callBack) {
        String url = ApiUtils.getApiUserInfo("menu_config");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    // On a flagged error code or a network error the callback is never called, so
                    // callers get no reply.
                    if (!MySingleton.showErrorCode(context, response)) {
                        menuConfig = response.optString("menu_config");
                        if (callBack != null) {
                            callBack.onMenuConfig(menuConfig);
                        }
                    }
                }, error -> MySingleton.showVolleyError(context, error));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    public interface IMenuConfigCallBack {
        void onMenuConfig(String menuConfig);
    }
}
