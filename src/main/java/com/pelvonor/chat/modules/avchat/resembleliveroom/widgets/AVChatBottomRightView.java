/*
 * Shows either a follow button or a fan-group button for a chat partner and keeps every live
 * instance in step through a local broadcast named "fav". Tapping follow sends a request to the
 * server; on success this view switches to the fan-group button and broadcasts "fav", and each
 * registered instance, this one included, switches as well. Tapping the fan-group button opens
 * FansGroupDialog for the stored uid. setActivity and setData must be called before the buttons
 * are used, and unInit must be called when the view goes away.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.R;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.modules.room.widgets.FansGroupDialog;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;

/**
 * 图标状态 （1）关注 （2）粉丝团
 */
public class AVChatBottomRightView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Only one of the two is visible at a time, as chosen by setFavOrFans.
     */
    private ImageView iv_fav, iv_fans;
    private String uid;
    private Activity activity;
    private BroadcastReceiver receiver;

    public AVChatBottomRightView(Context context) {
        super(context);
        init();
    }

    public AVChatBottomRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVChatBottomRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so each instance inflates into itself and registers its
     * receiver at once.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_avchat_bottom_right_view, this, true);
        iv_fav = findViewById(R.id.iv_fav);
        iv_fav.setOnClickListener(this);
        iv_fans = findViewById(R.id.iv_fans);
        iv_fans.setOnClickListener(this);

        // Any "fav" broadcast, from this instance or another, switches this view to the fan-group
        // button; other actions are ignored.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    switch (action) {
                        case "fav":
                            // 通知房间之间同步关注信息
                            setFavOrFans(true);
                            break;
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter("fav");

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    /**
     * Balances the registration made in init; without it the receiver stays registered with
     * LocalBroadcastManager and keeps this view referenced.
     */
    public void unInit() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * is_fav "1" means the partner is already followed; any other value, null included, shows the
     * follow button.
     */
    public void setData(String uid, String is_fav) {
        this.uid = uid;
        setFavOrFans("1".equals(is_fav));
    }

    /**
     * true shows the fan-group button and hides follow; false does the reverse.
     */
    public void setFavOrFans(boolean isFans) {
        if (isFans) {
            iv_fav.setVisibility(View.GONE);
            iv_fans.setVisibility(View.VISIBLE);
        } else {
            iv_fav.setVisibility(View.VISIBLE);
            iv_fans.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fav:
                doFav();
                break;
            case R.id.iv_fans:
                // Uses the stored activity and uid, so setActivity and setData must have run
                // first.
                new FansGroupDialog(activity).show(uid, activity, CreateInType.DATING.getValue());
                break;
        }
    }

    private void doFav() {
        // The partner's uid fills fuid, roomid and created_in_id, with the dating type as
        // created_in.
        String strRequest = "&fuid=" + uid + "&roomid=" + uid + "&created_in_id=" + uid + "&created_in=" + CreateInType.DATING.getValue();
        String url = ApiUtils.getApiUserFavCreate(strRequest);
        JsonObjectRequest fjsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                // Success updates this view first, then the broadcast updates every other
                // registered instance.
                if (!MySingleton.showErrorCode(activity, response)) {
                    ToastUtils.getInstance().showToast(activity, "关注成功");
                    setFavOrFans(true);
                    //当前类关注后通知其他房间关注
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("fav"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(activity, error));

        // 5 second timeout with no retries, so each tap sends the follow request only once.
        fjsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
        MySingleton.getInstance().addToRequestQueue(fjsonObjectRequest);
    }
}
