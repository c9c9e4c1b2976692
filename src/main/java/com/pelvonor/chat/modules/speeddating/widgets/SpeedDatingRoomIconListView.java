/*
 * Shows a room's activity icons: the first four fill four fixed image slots, and any further icons
 * become menu items in a collapsible panel that the more and fold buttons open and close. setData
 * replaces the list, rebuilds every slot and then collapses the panel. Each tap goes to imageBtn,
 * which opens a web dialog or starts a screen. The Activity from setActivity is used by panel
 * items and by every tap.
 */
package com.pelvonor.chat.modules.speeddating.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.customview.webview.RoomActivityDialog;
import com.pelvonor.chat.model.RoomIcon;
import com.pelvonor.chat.modules.chatroom.module.MenuItemLayout;
import com.pelvonor.chat.modules.me.DiamondRankActivity;
import com.pelvonor.chat.refactor.manager.PreferenceManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.common.animation.SpringAnimation;
import com.pelvonor.common.animation.ZoomAnimation;
import com.pelvonor.common.animation.menu.control.ShrinkLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SpeedDatingRoomIconListView extends ConstraintLayout implements View.OnClickListener {
    private Activity activity;
    private SimpleDraweeView iv_act1;
    private SimpleDraweeView iv_act2;
    private SimpleDraweeView iv_act3;
    private SimpleDraweeView iv_act4;
    private ImageView iv_fold;
    private ImageView iv_more;
    private ShrinkLinearLayout linearLayout_part2;
    /**
     * Icons in display order; the index picks the place, 0 to 3 the fixed slots and 4 on the
     * panel.
     */
    private List<RoomIcon> iconList = new ArrayList<RoomIcon>();

    public SpeedDatingRoomIconListView(Context context) {
        super(context);
        init();
    }

    public SpeedDatingRoomIconListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeedDatingRoomIconListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates into this view itself, so all three constructors leave every view reference set
     * before any other call.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_avchat_room_icon_list, this, true);
        iv_act1 = findViewById(R.id.iv_act1);
        iv_act2 = findViewById(R.id.iv_act2);
        iv_act3 = findViewById(R.id.iv_act3);
        iv_act4 = findViewById(R.id.iv_act4);
        linearLayout_part2 = findViewById(R.id.part2);
        iv_fold = findViewById(R.id.iv_fold);
        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        iv_fold.setOnClickListener(this);
    }

    /**
     * Must be set before setData gets more than four icons and before any tap, since both use it.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole icon list. Fixed slots beyond the new list size are hidden, and only the
     * used slots are set here.
     */
    public void setData(List<RoomIcon> data) {
        iconList.clear();
        iconList.addAll(data);
        initIconBtn();
        // Collapses a panel left open when the new list still overflows, e.g. six icons arriving
        // while expanded.
        fold();
    }

    private void initIconBtn() {
        // Removes every panel child but the last, which clears the previous list's menu items; new
        // items are inserted just ahead of that kept child.
        int part2Num = linearLayout_part2.getChildCount() - 1;
        linearLayout_part2.removeViews(0, part2Num);
        // Hiding all slots first means a two-icon list leaves slots 3 and 4 hidden.
        iv_act1.setVisibility(GONE);
        iv_act2.setVisibility(GONE);
        iv_act3.setVisibility(GONE);
        iv_act4.setVisibility(GONE);
        for (int i = 0; i < iconList.size(); i++) {
            RoomIcon roomIcon = iconList.get(i);
            if (i == 0) {
                showImageButton(iv_act1, roomIcon);
            } else if (i == 1) {
                showImageButton(iv_act2, roomIcon);
            } else if (i == 2) {
                showImageButton(iv_act3, roomIcon);
            } else if (i == 3) {
                showImageButton(iv_act4, roomIcon);
            } else {
                // Inserting at childCount - 1 keeps list order, so icons 4 and 5 of a six-icon
                // list become the first two panel rows.
                MenuItemLayout menuItemLayout = new MenuItemLayout(activity, roomIcon);
                int childCount = this.linearLayout_part2.getChildCount();
                this.linearLayout_part2.addView(menuItemLayout.getView(), childCount - 1);
                menuItemLayout.getView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageBtn(roomIcon);
                    }
                });
            }
        }
        // Five or more icons means the panel has items, so the more button is needed.
        iv_more.setVisibility(iconList.size() > 4 ? VISIBLE : GONE);
    }

    /**
     * The image URI is the asset host followed by the icon path; passing the old controller lets
     * Fresco reuse the view's current one.
     */
    private void showImageButton(SimpleDraweeView simpleDraweeView, final RoomIcon roomIcon) {
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(ApiUtils.getAssetHost() + roomIcon.getIcon()))
                .setAutoPlayAnimations(true)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(mDraweeController);
        simpleDraweeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageBtn(roomIcon);
            }
        });
        simpleDraweeView.setVisibility(VISIBLE);
    }

    /**
     * Three independent checks: an allstar icon with type and url opens the room dialog; a custom
     * action opens the diamond ranking or the dating money page; with no custom object, a
     * non-allstar url opens in the dialog.
     */
    private void imageBtn(RoomIcon roomIcon) {
        if (!TextUtils.isEmpty(roomIcon.getType()) && !TextUtils.isEmpty(roomIcon.getUrl())) {
            if ("allstar".equals(roomIcon.getType())) {
                // The user id is appended with a leading &, so a url x?a=1 becomes
                // x?a=1&anchor_id= followed by the id.
                RoomActivityDialog.getInstance().setUrl(roomIcon.getUrl() + "&anchor_id=" + PreferenceManager.getInstance().getUserId()).show(activity);
            }
        }

        // An allstar icon that also has a custom action gets both the dialog and the action;
        // unknown or empty actions do nothing.
        if (roomIcon.getCustom() != null) {
            String action = roomIcon.getCustom().getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "rank/diamond":
                        activity.startActivity(new Intent(activity, DiamondRankActivity.class));
                        break;
                    case "rank/dating":
                        H5.INSTANCE.rankMoney();
                        break;
                    default:
                        break;
                }
            }
        } else if (!"allstar".equals(roomIcon.getType())) {
            String link = roomIcon.getUrl();
            if (!TextUtils.isEmpty(link)) {
                RoomActivityDialog.getInstance().setUrl(link).show(activity);
            }
        }
    }

    /**
     * Acts only when icons overflow and iv_fold's own visibility flag is VISIBLE; with four or
     * fewer icons it does nothing.
     */
    public void fold() {
        //判断现在的显示状态及时候允许显示更多
        if (iconList.size() > 4 && iv_fold.getVisibility() == VISIBLE) {
            iv_more.setVisibility(VISIBLE);
            // The more button is shown again so the collapsed panel can be reopened.
            SpringAnimation.startAnimations(linearLayout_part2, ZoomAnimation.Direction.HIDE, ZoomAnimation.ShapeOritention.VERTICAL);
            linearLayout_part2.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_fold) {
            fold();
        } else if (id == R.id.iv_more) {
            // Expands only when panel items exist; hiding iv_more leaves fold as the only way
            // back.
            if (iconList.size() > 4) {
                iv_more.setVisibility(GONE);
                linearLayout_part2.setVisibility(VISIBLE);
                SpringAnimation.startAnimations(linearLayout_part2, ZoomAnimation.Direction.SHOW, ZoomAnimation.ShapeOritention.VERTICAL);
            }
        }
    }
}
