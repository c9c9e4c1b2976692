/*
 * A header bar for a voice or video chat that shows one user's avatar, nickname, ID, follow
 * button, location and signature, and lets the viewer follow that user. Every constructor inflates
 * the layout, wires the avatar and follow taps, and registers a local receiver that hides the
 * follow button when a "fav" broadcast arrives; unInit releases it. Callers set the uid before
 * setData, because the ID text reads it, and set the activity before any tap, because both tap
 * paths use it. A follow request hides the button, broadcasts "fav" to every instance and updates
 * any open popup.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AlwaysMarqueeTextView;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import org.json.JSONObject;

public class AVChatTopUserInfoView extends ConstraintLayout {
    private Activity activity;

    private SimpleDraweeView sdv_avatar;
    private TextView tv_nickname;
    private TextView tv_id;
    private TextView tv_fav;
    private TextView tv_location;
    private AlwaysMarqueeTextView tv_sign;

    /**
     * One id serves as the shown ID, the popup's user, and fuid, roomid and created_in_id in the
     * follow request.
     */
    private String uid;
    private String nickname;
    private String avatar;


    /**
     * Replaced on each avatar tap and kept so a successful follow can update the popup that is
     * showing.
     */
    private AVChatUserInfoPopwindow userInfoPopwindow;

    private OnMenuClickListener onMenuClickListener;

    /**
     * Registered by every instance in init and released only by unInit, so each live instance
     * reacts to any instance's "fav" broadcast.
     */
    private BroadcastReceiver receiver;


    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public AVChatTopUserInfoView(Context context) {
        super(context);
        init();
    }

    public AVChatTopUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVChatTopUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_avchat_top_user_info, this, true);

        sdv_avatar = (SimpleDraweeView) findViewById(R.id.sdv_avatar);
        sdv_avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAvatar();
            }
        });
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_fav = (TextView) findViewById(R.id.tv_fav);
        tv_fav.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFav();
            }
        });
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_sign = (AlwaysMarqueeTextView) findViewById(R.id.tv_sign);


        // The intent carries no uid and none is checked, so any "fav" broadcast hides this button,
        // whichever user was followed.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(action != null) {
                    switch (action) {
                        //收到关注成功的
                        case "fav":
                                tv_fav.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("fav");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,intentFilter);
    }

    /**
     * Call when the view is discarded; without it the local broadcast manager keeps a reference to
     * the receiver and, through it, to this view.
     */
    public void unInit() {
        if(receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The avatar and nickname are cached for the popup that a later avatar tap opens.
     */
    public void setData(String mic_avatar, String mic_nickname,String mic_age,String mic_is_fav, String mic_city, String mic_location,String mic_signature) {
        this.nickname = mic_nickname;
        this.avatar = mic_avatar;
        sdv_avatar.setImageURI(OtherUtils.getFileUrl(mic_avatar));

        tv_nickname.setText(mic_nickname);
        // Reads the uid field, so setUid must come first; otherwise Java string concatenation
        // shows "ID:null".
        tv_id.setText("ID:"+this.uid);

        // The button hides only for exactly "1"; null or any other value leaves it visible.
        tv_fav.setVisibility(TextUtils.equals("1",mic_is_fav)? View.GONE:View.VISIBLE);

        // Example: location "Hubei" with city "Wuhan" gives "Hubei·Wuhan " with a trailing space;
        // an empty or null city gives just "Hubei".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mic_location);
        if(!TextUtils.isEmpty(mic_city)){
            stringBuilder.append("·");
            stringBuilder.append(mic_city);
            stringBuilder.append(" ");
        }

        tv_location.setText(stringBuilder.toString());
        tv_sign.setText(mic_signature);
    }
    private void  clickAvatar(){
        // Needs setActivity first, since the popup is anchored to the activity's decor view.
        userInfoPopwindow = new AVChatUserInfoPopwindow(activity,activity.getWindow().getDecorView());
        userInfoPopwindow.setOnMenuClickListener(new AVChatUserInfoPopwindow.OnMenuClickListener() {
            @Override
            public void onShowGiftView(String id, String nickname, String avatar) {
                if(onMenuClickListener != null) {
                    onMenuClickListener.showGiftView(id, nickname, avatar);
                }
            }

            @Override
            public void onClickFav() {
                clickFav();
            }
        });
        // Passes the nickname and avatar cached by the last setData, so a tap before setData
        // passes nulls.
        userInfoPopwindow.show(uid, nickname, avatar, uid, null);
    }

    private void clickFav(){
        // Example: uid "42" gives the query "&fuid=42&roomid=42&created_in_id=42&created_in=" plus
        // the DATING type value, built by plain concatenation.
        String url = ApiUtils.getApiUserFavCreate("&fuid="+uid+"&roomid="+uid+"&created_in_id="+uid+"&created_in="+ CreateInType.DATING.getValue());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only a false result from showErrorCode counts as success; otherwise nothing
                    // on the screen changes.
                    if (!MySingleton.showErrorCode(activity,response)) {
                        ToastUtils.getInstance().showToast(activity, "关注成功");
                        if(tv_fav !=null){
                            tv_fav.setVisibility(View.GONE);
                        }
                        // Reaches every registered instance, including this one, whose button was
                        // already hidden just above.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("fav"));

                        // The popup may be null if the avatar was never tapped. When it exists,
                        // its follow control is swapped for the fans-group control.
                        if (userInfoPopwindow != null) {
                            userInfoPopwindow.setFav(View.GONE);
                            userInfoPopwindow.setJoinFansGroup(View.VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> MySingleton.showVolleyError(activity, error));
        // Timeout of 5000 ms, zero retries and a backoff multiplier of 1.0, so the request is sent
        // exactly once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    public interface OnMenuClickListener{
        void showGiftView(String id,String nickname,String avatar);
    }


}
