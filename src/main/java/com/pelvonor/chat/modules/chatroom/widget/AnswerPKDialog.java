/*
 * Shows a bottom sheet where the user accepts or refuses an incoming PK request from another user,
 * with a countdown on the accept button. The caller sets listeners, then calls show(...) with the
 * sender's id, name, picture, refuse wording and seconds to wait; this starts a Timer and two
 * frame animations. Accept and refuse each send a Volley request and report ACCEPT or REFUSE
 * through OnSelectedListener. When the countdown runs out, the dialog reports TIMEOUT and
 * dismisses itself. Every dismissal stops the animations before the caller's own dismiss listener
 * runs.
 */
package com.pelvonor.chat.modules.chatroom.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AnswerPKDialog extends AppCompatDialog {
    /**
     * Holds the caller's dismiss listener. It is kept apart because the dialog's real dismiss
     * listener is the wrapper installed in the constructor.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Non-null only while a countdown runs. It is cancelled and cleared by a successful accept, by
     * a new show, by timeout, or when the timer finds the dialog no longer showing.
     */
    private Timer timer;

    private TextView acceptConnectingHintView, acceptButton, refuseButton;

    private RelativeLayout layout_accept_refuse;

    private TextView myNickNameView, otherNickNameView;

    private SimpleDraweeView myHeadPicView, otherHeadPicView;

    private ImageView progressView1, progressView2;

    /**
     * Id of the user who sent the request; show(...) sets it and acceptPK sends it as to_uid.
     */
    private String to_uid;

    /**
     * Seconds left on the countdown. The timer thread writes it, and runnables posted to the UI
     * thread read it.
     */
    private int countDown = 0;

    private OnSelectedListener onSelectedListener;

    public AnswerPKDialog(Context context) {
        super(context, 0);
        // The back key and outside taps can't close the dialog. It ends only through accept,
        // refuse, timeout or a dismiss() from code.
        setCancelable(false);
        setContentView(R.layout.dialog_answer_pk);
        setWindowAttributes();
        initView();
        // Registered through super so this wrapper stays installed. The overridden
        // setOnDismissListener below only stores the caller's listener, which this wrapper calls
        // after stopping both progress animations.
        super.setOnDismissListener(dialog -> {
            ((AnimationDrawable) progressView1.getDrawable()).stop();
            ((AnimationDrawable) progressView2.getDrawable()).stop();
            if (onDismissListener != null)
                onDismissListener.onDismiss(dialog);
        });
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zero decor padding plus MATCH_PARENT width lets the layout span the full screen width at
        // the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.JifenTaskDialog);
    }


    private void initView() {
        myNickNameView = findViewById(R.id.myNickname);
        myHeadPicView = findViewById(R.id.myPic);
        otherNickNameView = findViewById(R.id.otherNickName);
        otherHeadPicView = findViewById(R.id.otherPic);
        acceptButton = findViewById(R.id.acceptButton);
        acceptButton.setOnClickListener(view -> onClick(view));
        refuseButton = findViewById(R.id.refuseButton);
        refuseButton.setOnClickListener(view -> onClick(view));
        progressView1 = findViewById(R.id.progress1);
        progressView2 = findViewById(R.id.progress2);

        acceptConnectingHintView = findViewById(R.id.acceptConnectingHint);
        layout_accept_refuse = findViewById(R.id.layout_accept_refuse);
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.acceptButton:
                acceptPK();
                break;
            case R.id.refuseButton:
                refusePK();
                break;
        }
    }

    // 同意
    private void acceptPK() {
        String url = ApiUtils.getApiLivePKAccept("&origin=friend&to_uid=" + to_uid);
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // With no error code, the timer is cancelled first so a TIMEOUT can never follow
                // an ACCEPT.
                if (!MySingleton.showErrorCode(getContext(), response)) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelected(OnSelectedListener.ACCEPT, response);
                        // The dialog stays open in a connecting state, with the hint replacing the
                        // buttons; nothing here dismisses it after a successful accept.
                        acceptConnectingHintView.setVisibility(View.VISIBLE);
                        layout_accept_refuse.setVisibility(View.GONE);
                    }
                } else {
                    // An error code closes the dialog without notifying the listener.
                    dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only reports the error. The buttons and countdown keep
                // running, so the user can tap again or let it time out.
                MySingleton.showVolleyError(getContext(), error);
            }
        });
        // 5000 ms timeout and no retries, so a slow accept fails after about 5 seconds instead of
        // being resent.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(objectRequest);
    }

    // 拒绝
    private void refusePK() {
        // Unlike accept, refuse puts no sender id in its URL.
        String url = ApiUtils.getApiLivePKRefuse();
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!MySingleton.showErrorCode(getContext(), response)) {
                    if (onSelectedListener != null) {
                        onSelectedListener.onSelected(OnSelectedListener.REFUSE, response);
                    }
                }
                // Dismisses whether or not the server returned an error code; the listener hears
                // REFUSE only when it didn't.
                dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MySingleton.showVolleyError(getContext(), error);
            }
        });
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(objectRequest);
    }

    public void show(String sender_id, String other_nickname, String other_pic,boolean isAlwaysRefuse,int countdown) {
        // The dialog is shown first and then filled in. The visibility lines below restore the
        // buttons, undoing any connecting state a previous accept left on this instance.
        show();
        this.to_uid = sender_id;
        acceptConnectingHintView.setVisibility(View.GONE);
        layout_accept_refuse.setVisibility(View.VISIBLE);
        myNickNameView.setText(PreferenceManager.getInstance().getUserNickName());
        myHeadPicView.setImageURI(OtherUtils.getFileUrl(PreferenceManager.getInstance().getUserAvatar()));
        otherNickNameView.setText(other_nickname);
        otherHeadPicView.setImageURI(OtherUtils.getFileUrl(other_pic));

        if(isAlwaysRefuse){
            refuseButton.setText(R.string.refuse_always);
        }else{
            refuseButton.setText(R.string.refuse);
        }

        // Any earlier countdown is cancelled so two timers never decrement countDown together.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countDown = countdown;
        acceptButton.setText(getContext().getResources().getString(R.string.accept_, countDown + ""));
        timer = new Timer();
        // Ticks on the Timer's own thread, first after 1 s and then every 1 s; view changes are
        // posted to acceptButton so they run on the UI thread. With countdown 3 the label reads 3,
        // then 2, 1 and 0. On the fourth tick, about 4 s in, countDown reaches -1 and TIMEOUT
        // fires.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // If the dialog was dismissed some other way, the timer stops itself on its next
                // tick.
                if (!isShowing()) {
                    if (timer != null)
                        timer.cancel();
                    timer = null;
                    return;
                }
                countDown--;
                if (countDown < 0) {
                    if (timer != null)
                        timer.cancel();
                    timer = null;
                    // TIMEOUT carries null data. The listener runs before dismiss, so the dialog
                    // is still showing while it runs.
                    acceptButton.post(() -> {
                        if (onSelectedListener != null)
                            onSelectedListener.onSelected(OnSelectedListener.TIMEOUT, null);
                        dismiss();
                    });
                    return;
                }
                acceptButton.post(() -> acceptButton.setText(getContext().getResources().getString(R.string.accept_, countDown + "")));
            }
        }, 1000, 1000);
        ((AnimationDrawable) progressView1.getDrawable()).start();
        ((AnimationDrawable) progressView2.getDrawable()).start();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Stores the listener instead of registering it, so the constructor's wrapper keeps
        // stopping the animations and then forwards to this one.
        onDismissListener = listener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Values passed as selected. ACCEPT and REFUSE come with the server's JSON response; TIMEOUT
     * comes with null.
     */
    public interface OnSelectedListener {
        int REFUSE = 0;
        int ACCEPT = 1;
        int TIMEOUT = -1;

        void onSelected(int selected, JSONObject data);
    }
}
