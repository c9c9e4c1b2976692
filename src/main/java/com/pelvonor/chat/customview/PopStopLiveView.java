/*
 * Shows a full-screen dialog for stopping a live room for a picked number of days with an optional
 * reason, and sends that stop request through Volley. One shared instance keeps the room id from
 * setRoomId and the picked day count across uses. The four rows set stop_days, and the confirm
 * button runs send, which passes the reason to request. On a status of "ok" the server message is
 * toasted and the dialog is dismissed.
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

public class PopStopLiveView {
    private static PopStopLiveView _instance;
    private Dialog win;
    /**
     * 0 until setRoomId is called; kept on the shared instance and reused by later shows.
     */
    private int room_id = 0;

    public static PopStopLiveView getInstance() {
        if (_instance == null) {
            _instance = new PopStopLiveView();
        }
        return _instance;
    }

    public PopStopLiveView setRoomId(final int room_id) {
        this.room_id = room_id;
        return this;
    }

    /**
     * A day count, 7 until a row is picked. show never resets it, so a rebuilt dialog sends the
     * last value picked while its radio buttons show whatever the fresh layout checks.
     */
    private int stop_days = 7;
    public void show(final Context mContext) {
        // An existing dialog is torn down and rebuilt only while the context is a live Activity;
        // otherwise the old one is kept.
        if (win != null) {
            if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                if (win != null&&win.getContext()!= null) {
                    win.dismiss();
                    win = null;
                }
            }
        }
        if (win == null) {
            final ViewGroup customView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.customview_stop_live_view, null);

            win = new Dialog(mContext,R.style.Dialog_Fullscreen);
            win.getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
            // Window features must be requested before content is set, so this stays ahead of
            // setContentView.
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
                    // Dismisses but keeps win, which the next show replaces.
                    win.dismiss();
                }
            });
            win.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row stores its day count and checks only its own radio while clearing
                    // the other three, so they behave as one single-choice group.
                    stop_days = 1;
                    ((RadioButton) customView.findViewById(R.id.img1)).setChecked(true);
                    ((RadioButton) customView.findViewById(R.id.img2)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img3)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img4)).setChecked(false);
                }
            });

            win.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stop_days = 7;
                    ((RadioButton) customView.findViewById(R.id.img1)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img2)).setChecked(true);
                    ((RadioButton) customView.findViewById(R.id.img3)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img4)).setChecked(false);
                }
            });

            win.findViewById(R.id.item3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stop_days = 30;
                    ((RadioButton) customView.findViewById(R.id.img1)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img2)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img3)).setChecked(true);
                    ((RadioButton) customView.findViewById(R.id.img4)).setChecked(false);
                }
            });

            win.findViewById(R.id.item4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fourth row stores 365 days.
                    stop_days = 365;
                    ((RadioButton) customView.findViewById(R.id.img1)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img2)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img3)).setChecked(false);
                    ((RadioButton) customView.findViewById(R.id.img4)).setChecked(true);
                }
            });


        }

        // Shown only for an Activity that is not finishing.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            if (!win.isShowing()) {
                win.show();
            }
        }
    }


    private void send(Context mContext) {
        // There is no empty check here, so a blank reason is sent as an empty content value.
        String content = ((EditText) win.findViewById(R.id.content)).getText().toString();
        request(mContext,content);
    }

    private void request(final Context mContext,final String content) {
        PopLoading.INSTANCE.setText(mContext.getString(R.string.is_processing)).show(mContext);
        // The room id is sent under the uid parameter. The reason is URL-encoded before it is
        // added to the URL.
        String url = ApiUtils.getApiRoomStop("&uid=" + room_id+ "&day="+stop_days + "&content=" + Uri.encode(content));
        // A GET, since the body is null. For room 1203, the default 7 days and reason "spam", the
        // query part passed to ApiUtils.getApiRoomStop is "&uid=1203&day=7&content=spam".
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            PopLoading.INSTANCE.hide();
                            // Success runs no callback here; it only toasts msg and dismisses the
                            // dialog.
                            if (response.has("status") && response.getString("status").equals("ok")) {
                                if (response.has("msg")) {
                                    ToastUtils.getInstance().showToast(mContext, response.getString("msg"));
                                }
                                if (win != null && win.isShowing() && !((Activity) mContext).isFinishing()) {
                                    win.dismiss();
                                    win = null;
                                }
                            }else {
                                // A failure reply without err_msg shows nothing and leaves the
                                // dialog open.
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
                        // Network errors and timeouts only hide the overlay; the dialog stays open
                        // with no message.
                        PopLoading.INSTANCE.hide();
                    }
                });
        // Up to three retries, the timeout doubling from 5000 ms each time because Volley adds the
        // current timeout times the 1.0 multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


}
