/*
 * A fan group entry for a chat room that shows the group name and member count, and a join
 * animation while the viewer is not a member. setData decides whether the whole view appears,
 * based on "1" flags. A local broadcast, "fans_club_join", hides the animation and adds one to the
 * shown count. Tapping the view opens a FansGroupDialog for the uid set through setUid, using the
 * activity set through setActivity, so both should be set before the first tap. The receiver is
 * registered on construction and stays registered until unInit() is called.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.room.widgets.FansGroupDialog;

public class AVChatFansGroupView extends ConstraintLayout {

    private SimpleDraweeView fansGroupAnimation;
    private ConstraintLayout fansGroup;
    private TextView fansGroupName;
    private TextView fansGroupMemberCount;

    /**
     * Registered in init() for the whole life of the view. unInit() is the only place that
     * unregisters it.
     */
    private BroadcastReceiver receiver;

    private Activity activity;

    private FansGroupDialog fansGroupDialog;

    private String uid;

    public AVChatFansGroupView(Context context) {
        super(context);
        init();
    }

    public AVChatFansGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVChatFansGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_avchat_fans_group, this, true);

        fansGroupAnimation = findViewById(R.id.fansGroupAnimation);
        fansGroup = findViewById(R.id.fansGroup);
        fansGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFansGroup();
            }
        });
        fansGroupName = findViewById(R.id.fansGroupName);
        fansGroupMemberCount = findViewById(R.id.fansGroupMemberCount);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A join means the viewer is now a member, so the join animation is removed.
                setFansGroupJoinAnimationViewVisibility(GONE);
                try {
                    // Adds one to the number currently shown, for example "12" becomes "13". Empty
                    // or non-numeric text throws NumberFormatException and is left unchanged.
                    int memberCount = Integer.valueOf(fansGroupMemberCount.getText().toString());
                    fansGroupMemberCount.setText(String.valueOf(++memberCount));
                } catch (NumberFormatException e) {
                    // The shown count is left as it is.
                }
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("fans_club_join"));
    }

    public void unInit() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    //主播是否有粉丝团 是否显示该控件
    //是否已加入该粉丝团 未加入时显示加入动画
    //团名字
    //团人数
    public void setData(String fansClubShow, String fansClubIsJoin, String fansClubName, String fansClubCount) {
        // Only the exact string "1" counts as true. Any other value, including null, hides the
        // view or shows the join animation.
        setVisibility(TextUtils.equals("1", fansClubShow) ? VISIBLE : GONE);
        setFansGroupJoinAnimationViewVisibility(TextUtils.equals("1", fansClubIsJoin) ? GONE : VISIBLE);
        fansGroupName.setText(fansClubName);
        fansGroupMemberCount.setText(fansClubCount);
    }

    /**
     * When VISIBLE, loads the jr_animation drawable through a Fresco controller on a
     * local-resource URI with autoplay, passing the old controller so Fresco can reuse it. For any
     * other visibility, the controller and bitmap are cleared so the animation stops and its image
     * is released.
     */
    public void setFansGroupJoinAnimationViewVisibility(int visibility) {
        fansGroupAnimation.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.jr_animation))
                            .build())
                    .setAutoPlayAnimations(true)
                    .setOldController(fansGroupAnimation.getController())
                    .build();
            fansGroupAnimation.setController(controller);
        } else {
            fansGroupAnimation.setController(null);
            fansGroupAnimation.setImageBitmap(null);
        }
    }

    /**
     * Creates the dialog on the first tap and reuses it after that. Each tap passes the current
     * uid and the dating create-in type.
     */
    private void clickFansGroup() {
        if (fansGroupDialog == null) {
            fansGroupDialog = new FansGroupDialog(activity);
        }
        fansGroupDialog.show(uid, activity, CreateInType.DATING.getValue());
    }
}
