/*
 * Shows a full-screen dialog for locking a user account for a picked duration with a typed reason,
 * and sends lock and unlock requests to the server through Volley. One shared instance from
 * getInstance holds the target uid, the picked duration and a success callback, so setUid and
 * setCallback are called before show or unLockRequest. In the dialog the four duration rows write
 * stop_days, and the confirm button runs send, which checks the reason and hands it to request.
 * Both request paths hide the loading overlay on any parsed reply. On a status of "ok" they run
 * the callback, toast the server message and dismiss the dialog.
 */
package com.pelvonor.chat.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

public class PopLockAccountView {
    /**
     * Created lazily and never cleared, so uid, callback and the dialog reference outlive each
     * use; a caller that skips setUid sends the uid from the previous use.
     */
    private static PopLockAccountView _instance;
    private Dialog win;
    /**
     * Target account id; it stays 0 until setUid is called and is sent as the uid query parameter
     * by both request and unLockRequest.
     */
    private long uid = 0;
    /**
     * Set by the duration rows in the dialog and sent as the time parameter; 86400 is 24 × 3600,
     * one day.
     */
    private int stop_days = 0; //停用时长（秒）
    /**
     * Run on a successful lock or unlock reply, before the server message is toasted and the
     * dialog is dismissed; when it is null it is skipped.
     */
    private Runnable callback;

    /**
     * The setters return this same instance, so calls chain as
     * getInstance().setUid(id).setCallback(r).show(ctx).
     */
    public static PopLockAccountView getInstance() {
        if (_instance == null) {
            _instance = new PopLockAccountView();
        }
        return _instance;
    }

    public PopLockAccountView setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public PopLockAccountView setCallback(Runnable callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Any dialog that is already built is thrown away and rebuilt, so every show starts with a
     * fresh layout and an empty reason field. stop_days is reset to its initial value whenever the
     * dialog is rebuilt, so an earlier choice is not sent without being picked again.
     */
    public void show(final Context mContext) {
        // An existing dialog is torn down only while the context is a live Activity; otherwise it
        // is kept and reused, and the final check in this method skips showing it.
        if (win != null) {
            if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                if (win != null&&win.getContext()!= null) {
                    win.dismiss();
                    win = null;
                }
            }
        }
        if (win == null) {
            stop_days = 0;
            // Inflated without a parent; the row listeners below capture this view to reach the
            // four radio buttons.
            final ViewGroup customView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.customview_lock_account_view, null);

            win = new Dialog(mContext,R.style.Dialog_Fullscreen);
            // A transparent window background lets only the inflated layout's own drawing show.
            win.getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
            // Android requires window features to be requested before content is set, so this call
            // has to stay ahead of setContentView.
            win.requestWindowFeature(Window.FEATURE_NO_TITLE);
            win.setContentView(customView);
            win.getWindow().setWindowAnimations(R.style.AppBaseTheme); //设置动画

            win.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    send(mContext);
                }
            });
            win.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel dismisses but keeps win set; the next show tears it down and builds a
                    // new one anyway.
                    win.dismiss();
                }
            });
            win.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One day in seconds. Each row sets stop_days and checks only its own radio
                    // while clearing the other three, so the four buttons act as one single-choice
                    // group by hand.
                    stop_days = 86400;
                    ((RadioButton) customView.findViewById(R.id.img1)).setChecked(true);
                    ((RadioButton) customView.findViewById(R.id.img2)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img3)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img4)).setChecked(false);
                }
            });

            win.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 7 × 86400 = 604800, seven days in seconds.
                    stop_days = 604800;
                    ((RadioButton) customView.findViewById(R.id.img1)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img2)).setChecked(true);
                    ((RadioButton) customView.findViewById(R.id.img3)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img4)).setChecked(false);
                }
            });

            win.findViewById(R.id.item3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 30 × 86400 = 2592000, thirty days in seconds.
                    stop_days = 2592000;
                    ((RadioButton) customView.findViewById(R.id.img1)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img2)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img3)).setChecked(true);
                    ((RadioButton) customView.findViewById(R.id.img4)).setChecked(false);
                }
            });

            win.findViewById(R.id.item4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Zero is also the value set when the dialog is built, so confirming without
                    // touching any row sends the same time as picking this row.
                    stop_days = 0;
                    ((RadioButton) customView.findViewById(R.id.img1)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img2)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img3)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img4)).setChecked(true);
                }
            });


        }

        // The dialog is shown only for an Activity that is not finishing; with any other context
        // it is built but not shown.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            if (!win.isShowing()) {
                win.show();
            }
        }
    }


    /**
     * Reads the reason from the dialog, so it is reached only through the confirm button while win
     * is set.
     */
    private void send(Context mContext) {
        String content = ((EditText) win.findViewById(R.id.content)).getText().toString();
        // An empty reason stops here with a toast and no request; a reason of only spaces has a
        // nonzero length and is sent.
        if (content == null || content.length() == 0 || content.isEmpty()) {
            ToastUtils.getInstance().showToast(mContext, "请填写一个原因");
            return;
        }
        request(mContext,content);
    }

    /*
    封号
     */
    private void request(final Context mContext,final String content) {
        // The loading overlay goes up before the request is queued, and each listener below hides
        // it.
        PopLoading.INSTANCE.setText(mContext.getString(R.string.handling)).show(mContext);
        // The reason is URL-encoded before it is added to the query string.
        String url = ApiUtils.getApiUserLock("&uid=" + uid + "&content=" + Uri.encode(content) + "&time=" + stop_days);
        // With a null body Volley sends a GET. For uid 42, reason "spam" and the second row
        // picked, the query part passed to ApiUtils.getApiUserLock is
        // "&uid=42&content=spam&time=604800".
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            PopLoading.INSTANCE.hide();
                            // Only a status of exactly "ok" counts as success; a reply with no
                            // status field falls into the error branch.
                            if (response.has("status") && response.getString("status").equals("ok")) {
                                // The callback runs before the dialog is dismissed, so it still
                                // sees win set.
                                if (callback != null) {
                                    callback.run();
                                }
                                if (response.has("msg")) {
                                    ToastUtils.getInstance().showToast(mContext, response.getString("msg"));
                                }
                                // The dialog is dismissed and cleared only while it is still
                                // showing and the Activity is not finishing; otherwise win is left
                                // for the next show to replace.
                                if (win != null && win.isShowing() && !((Activity) mContext).isFinishing()) {
                                    win.dismiss();
                                    win = null;
                                }
                            }else {
                                // A failure reply without err_msg ends with no message to the
                                // user, and the dialog stays open for another try.
                                if (response.has("err_msg") && response.getString("err_msg") != null) {
                                    ToastUtils.getInstance().showToast(mContext, response.getString("err_msg"));
                                }
                            }
                        } catch (Exception e) {
                            // A JSON read error is printed and dropped; the overlay was already
                            // hidden at the top of the try block.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error or timeout only the overlay is hidden; the dialog
                        // stays open with its input and no message is shown.
                        PopLoading.INSTANCE.hide();
                    }
                });
        // Volley's policy adds the current timeout times the multiplier on each retry, so with
        // 5000 ms, 3 retries and 1.0 the attempts wait 5000, 10000, 20000 and 40000 ms before the
        // error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /*
    解封
     */
    public void unLockRequest(final Context mContext) {
        // Sends only the uid, with no reason or duration, and needs no dialog; its reply handling
        // matches request, including dismissing win if a lock dialog is showing.
        PopLoading.INSTANCE.setText(mContext.getString(R.string.handling)).show(mContext);
        String url = ApiUtils.getApiUserUnlock("&uid=" + uid);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            PopLoading.INSTANCE.hide();
                            if (response.has("status") && response.getString("status").equals("ok")) {
                                if (callback != null) {
                                    callback.run();
                                }
                                if (response.has("msg")) {
                                    ToastUtils.getInstance().showToast(mContext, response.getString("msg"));
                                }
                                if (win != null && win.isShowing() && !((Activity) mContext).isFinishing()) {
                                    win.dismiss();
                                    win = null;
                                }
                            }else {
                                if (response.has("err_msg") && response.getString("err_msg") != null) {
                                    ToastUtils.getInstance().showToast(mContext, response.getString("err_msg"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PopLoading.INSTANCE.hide();
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
