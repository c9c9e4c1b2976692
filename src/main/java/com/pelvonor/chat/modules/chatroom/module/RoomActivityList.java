/*
 * Drives the room's activity-icon strip. init() copies the icon list from the current room state,
 * puts the first four icons into fixed drawee slots, inserts any extras into a foldable list, and
 * then folds that list. Icon taps route through one handler that either opens the diamond rank
 * screen or shows a web dialog. The more and fold buttons toggle the foldable list with a spring
 * animation. Expanding the list also tries to fold the mic list through the presenter set by
 * setLiveRoomPresenter.
 */
package com.pelvonor.chat.modules.chatroom.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.webview.RoomActivityDialog;
import com.pelvonor.chat.model.RoomIcon;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.modules.chatroom.widget.DragonBall2;
import com.pelvonor.chat.modules.chatroom.widget.DragonBallHelpDialog;
import com.pelvonor.chat.modules.me.DiamondRankActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.refactor.manager.PreferenceManager;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.common.animation.SpringAnimation;
import com.pelvonor.common.animation.ZoomAnimation;
import com.pelvonor.common.animation.menu.control.ShrinkLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the more and fold buttons only. Icon clicks use their
 * own lambdas.
 */
public class RoomActivityList implements  View.OnClickListener{
    private Activity activity;
    private LiveRoomPresenter liveRoomPresenter;

    /**
     * Its tap always opens a DragonBallHelpDialog; it is exposed through getDragonBall().
     */
    private DragonBall2 dragonBall;//JinBiQiu
    private SimpleDraweeView iv_act1;
    private SimpleDraweeView iv_act2;
    private SimpleDraweeView iv_act3;
    private SimpleDraweeView iv_act4;
    private ShrinkLinearLayout linearLayout_part2;
    private ImageView iv_more;
    private ImageView iv_fold;

    /**
     * Snapshot of the room's icons taken by init(). onClick and fold test its size against 4 to
     * decide whether the foldable list exists.
     */
    private List<RoomIcon> iconList = new ArrayList<>();

    /**
     * The view must contain every id looked up here, because the listeners are attached without
     * null checks.
     */
    public RoomActivityList(final Activity activity, final View view) {
        this.activity = activity;
        iv_act1 = view.findViewById(R.id.iv_act1);
        iv_act2 = view.findViewById(R.id.iv_act2);
        iv_act3 = view.findViewById(R.id.iv_act3);
        iv_act4 = view.findViewById(R.id.iv_act4);

        dragonBall = view.findViewById(R.id.dragonBall);
        dragonBall.setOnClickListener(v -> {
           DragonBallHelpDialog dialog = new DragonBallHelpDialog(activity);
           dialog.show();
        });
        linearLayout_part2 = view.findViewById(R.id.part2);
        iv_fold = view.findViewById(R.id.iv_fold);
        iv_more = view.findViewById(R.id.iv_more);


        iv_more.setOnClickListener(this);
        iv_fold.setOnClickListener(this);
    }

    /**
     * Optional; without it, expanding the list still works, and the mic-list fold inside onClick
     * fails and is caught.
     */
    public void setLiveRoomPresenter(LiveRoomPresenter presenter){
        this.liveRoomPresenter = presenter;
    }

    /**
     * The order matters: initIconBtn needs the fresh list, and fold() then collapses the list that
     * initIconBtn just rebuilt.
     */
    public void init() {
        iconList.clear();
        iconList.addAll( getRoomStateInfo().getRoom_icon_list() );
        initIconBtn();
        fold();
    }

    /**
     * Rebuilds the buttons from scratch on every call. It hides the four fixed slots, then shows
     * one slot per icon, up to four.
     */
    private void initIconBtn() {

        ShrinkLinearLayout lv = linearLayout_part2;
        int childCount = lv.getChildCount(); int start=0;
        // Removes every child except the last, which stays as the tail of the list. With 3
        // children it removes indexes 0 and 1 and keeps the child at index 2.
        lv.removeViews(start, childCount-1);
        iv_act1.setVisibility(View.GONE);
        iv_act2.setVisibility(View.GONE);
        iv_act3.setVisibility(View.GONE);
        iv_act4.setVisibility(View.GONE);
        for (int i = 0; i < iconList.size(); i++) {
            final RoomIcon roomIcon = iconList.get(i);
            if (i==0){
                showImageButton(iv_act1, roomIcon);
            }else if (i==1){
                showImageButton(iv_act2, roomIcon);
            }else if (i==2){
                showImageButton(iv_act3, roomIcon);
            }else if (i==3){
                showImageButton(iv_act4, roomIcon);
            }else {
                // Inserting at count - 1 keeps the surviving last child at the end. With 6 icons,
                // the icons at indexes 4 and 5 land in that order before it.
                MenuItemLayout menuItem = new MenuItemLayout(activity, roomIcon);
                int count = this.linearLayout_part2.getChildCount();
                this.linearLayout_part2.addView(menuItem.getView(), count - 1);
                menuItem.getView().setOnClickListener(v -> imageBtn(roomIcon));
            }
        }

        // Example: 4 icons hide the more button, and 5 icons show it.
        iv_more.setVisibility(iconList.size()<=4 ? View.GONE : View.VISIBLE);
    }

    private void showImageButton(SimpleDraweeView imageButton, final RoomIcon roomIcon) {
        imageButton.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(ApiUtils.getAssetHost()+roomIcon.getIcon()))
                .setAutoPlayAnimations(true)
                .setOldController(imageButton.getController())
                .build());
        // The lambda captures this icon, so a reused slot always acts on the most recent icon
        // given to it.
        imageButton.setOnClickListener(v -> imageBtn(roomIcon));
        imageButton.setVisibility(View.VISIBLE);
    }

    /**
     * When custom data is present, only the action "rank/diamond" (matched case-insensitively)
     * does anything; any other action, or a null or empty one, does nothing. Without custom data,
     * the icon's url opens in the shared RoomActivityDialog.
     */
    private void imageBtn(RoomIcon roomIcon) {
        if (roomIcon.getCustom()!=null){
            if (roomIcon.getCustom().getAction()!=null &&!roomIcon.getCustom().getAction().isEmpty()) {
                if ("rank/diamond".equalsIgnoreCase(roomIcon.getCustom().getAction())) {
                    activity.startActivity(new Intent(activity, DiamondRankActivity.class));
                }
            }
        }else {
            if (roomIcon.getType() != null && roomIcon.getType().equals("allstar")) {
                // For type "allstar", the current user id is appended with '&', which assumes the
                // url already has a query string.
                RoomActivityDialog.getInstance().setUrl(roomIcon.getUrl() + "&anchor_id=" + PreferenceManager.getInstance().getUserId()).show(activity);
            } else {
                RoomActivityDialog.getInstance().setUrl(roomIcon.getUrl()).show(activity);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_more) {
            // Guards against showing an empty list when there are at most four icons.
            if (iconList.size()>4) {
                iv_more.setVisibility(View.GONE);
                linearLayout_part2.setVisibility(View.VISIBLE);
                SpringAnimation.startAnimations(linearLayout_part2, ZoomAnimation.Direction.SHOW, ZoomAnimation.ShapeOritention.VERTICAL);
                // The catch makes the mic-list fold best effort. A missing presenter, or a null
                // anywhere in the chain, is printed and expanding still succeeds.
                try {//麦克位置遮罩
                    liveRoomPresenter.getWidgetsHelper().getRoomMicList().fold();
                }catch ( Exception e){
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.iv_fold) {
            fold();
        }
    }

    /**
     * Collapses only when there are more than four icons and the fold button is visible; otherwise
     * it leaves every view unchanged.
     */
    public void fold(){
        if (iconList.size()>4) {
            if (iv_fold.getVisibility()==View.VISIBLE) {
                iv_more.setVisibility(View.VISIBLE);//闭合 超过4直播间活动
                SpringAnimation.startAnimations(linearLayout_part2, ZoomAnimation.Direction.HIDE, ZoomAnimation.ShapeOritention.VERTICAL);
                linearLayout_part2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the room manager's current state each time, so init() must run after that state holds
     * the icon list.
     */
    private RoomStateInfo getRoomStateInfo() {
        return RoomController.getInstance().getRoomManager().getRoomStateInfo();
    }

    public DragonBall2 getDragonBall() {
        return dragonBall;
    }
}
