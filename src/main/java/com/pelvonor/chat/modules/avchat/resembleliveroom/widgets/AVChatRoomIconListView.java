/*
 * Room icon bar: the first four icons fill fixed image slots, and any further icons become menu
 * items in a collapsible panel that the more button opens and the fold button closes with a spring
 * animation. setData replaces the icon list, rebuilds the buttons and folds the panel. Every icon
 * tap goes through imageBtn, which either starts a rank activity chosen by the icon's custom
 * action or shows the icon's URL in a dialog. setActivity must be called before icons are tapped
 * or more than four are set, since both paths use the stored activity.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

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
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.webview.RoomActivityDialog;
import com.pelvonor.chat.model.RoomIcon;
import com.pelvonor.chat.modules.chatroom.module.MenuItemLayout;
import com.pelvonor.chat.modules.me.DiamondRankActivity;
import com.pelvonor.chat.modules.rank.RankDatingIncomeActivity;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.common.animation.SpringAnimation;
import com.pelvonor.common.animation.ZoomAnimation;
import com.pelvonor.common.animation.menu.control.ShrinkLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AVChatRoomIconListView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Set only through setActivity; used to build menu items, start activities and show the
     * dialog.
     */
    private Activity activity;
    private String id;
    private String nickname;
    private String avatar;
    private SimpleDraweeView iv_act1;
    private SimpleDraweeView iv_act2;
    private SimpleDraweeView iv_act3;
    private SimpleDraweeView iv_act4;
    /**
     * Holds the icons after the fourth; its last child is kept whenever the icons are rebuilt.
     */
    private ShrinkLinearLayout linearLayout_part2;
    //收起按钮
    private ImageView iv_fold;
    private ImageView iv_more;
    private List<RoomIcon> iconList = new ArrayList<>();

    public AVChatRoomIconListView(Context context) {
        super(context);
        init();
    }

    public AVChatRoomIconListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVChatRoomIconListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view and routes the fold and more buttons to onClick; every
     * constructor calls it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_avchat_room_icon_list, this, true);
        iv_act1 = (SimpleDraweeView) findViewById(R.id.iv_act1);
        iv_act2 = (SimpleDraweeView) findViewById(R.id.iv_act2);
        iv_act3 = (SimpleDraweeView) findViewById(R.id.iv_act3);
        iv_act4 = (SimpleDraweeView) findViewById(R.id.iv_act4);
        linearLayout_part2 = (ShrinkLinearLayout) findViewById(R.id.part2);
        iv_fold = (ImageView) findViewById(R.id.iv_fold);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        iv_fold.setOnClickListener(this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The icons are copied into iconList, so later changes to the caller's list have no effect
     * here; a null list makes addAll throw. The panel is folded after the rebuild.
     */
    public void setData(String id, String nickname, String avatar, List<RoomIcon> iconList) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.iconList.clear();
        this.iconList.addAll(iconList);
        initIconBtn();
        fold();
    }

    private void initIconBtn() {
        linearLayout_part2.removeViews(0, linearLayout_part2.getChildCount() - 1);//删除除最后一个子视图外的所有图标
        iv_act1.setVisibility(View.GONE);
        iv_act2.setVisibility(View.GONE);
        iv_act3.setVisibility(View.GONE);
        iv_act4.setVisibility(View.GONE);
        for (int i = 0; i < this.iconList.size(); i++) {
            RoomIcon roomIcon = this.iconList.get(i);
            // Slots beyond the size of the list stay hidden, so icons from a longer
            // earlier list are not shown.
            if (i == 0) showImageButton(iv_act1, roomIcon);
            else if (i == 1) showImageButton(iv_act2, roomIcon);
            else if (i == 2) showImageButton(iv_act3, roomIcon);
            else if (i == 3) showImageButton(iv_act4, roomIcon);
            else {
                MenuItemLayout menuItemLayout = new MenuItemLayout(activity, roomIcon);
                final int count = linearLayout_part2.getChildCount();
                // Inserting at count - 1 places each item just before the kept last child, so
                // panel items keep list order; with 6 icons, icons 0 to 3 fill the slots and icons
                // 4 and 5 land here.
                linearLayout_part2.addView(menuItemLayout.getView(), count - 1);
                menuItemLayout.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imageBtn(roomIcon);
                    }
                });
            }
        }
        // The more button shows only above four icons, the same limit that fold and onClick check.
        iv_more.setVisibility(this.iconList.size() > 4 ? View.VISIBLE : View.GONE);//显示展开按钮
    }

    private void showImageButton(SimpleDraweeView iv_act, final RoomIcon roomIcon) {
        // The image URI is the asset host followed by the icon path; passing the old controller
        // lets Fresco reuse it, and animated images play on their own.
        iv_act.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(ApiUtils.getAssetHost() + roomIcon.getIcon())).setAutoPlayAnimations(true)
                .setOldController(iv_act.getController()).build());
        // The listener is replaced on each call, so a slot reused after setData acts on its new
        // icon.
        iv_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageBtn(roomIcon);
            }
        });
        iv_act.setVisibility(View.VISIBLE);
    }

    /**
     * 点击图标事件
     */
    private void imageBtn(RoomIcon roomIcon) {
        // An icon with custom data is routed by its action: "rank/diamond" opens the diamond rank,
        // "rank/dating" opens the dating income rank with a title and a rank URL, and an empty or
        // other action does nothing. Only an icon without custom data shows its URL in the dialog.
        if (roomIcon.getCustom() != null) {
            String action = roomIcon.getCustom().getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "rank/diamond":
                        // 魅力榜（钻石榜）
                        activity.startActivity(new Intent(activity, DiamondRankActivity.class));
                        break;
                    case "rank/dating":
                        //速配收益榜
                        Intent intent = new Intent(activity, RankDatingIncomeActivity.class);
                        intent.putExtra("title", activity.getString(R.string.title_speed_match_money_list));
                        intent.putExtra("url", ApiUtils.getApiRankList("&type=dating&name=income"));
                        activity.startActivity(intent);
                        break;
                }
            }
        } else {
            String url = roomIcon.getUrl();
            // The dialog is a shared instance whose URL is set just before each show.
            RoomActivityDialog.getInstance().setUrl(url).show(activity);
        }
    }

    public void fold() {
        // Folds only when there are more than four icons and the fold button is visible; with 3
        // icons, for example, nothing changes.
        if (iconList.size() > 4 && iv_fold.getVisibility() == View.VISIBLE) {
            iv_more.setVisibility(View.VISIBLE);
            SpringAnimation.startAnimations(linearLayout_part2, ZoomAnimation.Direction.HIDE, ZoomAnimation.ShapeOritention.VERTICAL);
            linearLayout_part2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fold:
                fold();
                break;
            case R.id.iv_more:
                // Expanding also needs more than four icons, and the more button stays hidden
                // while the panel is open, until fold shows it again.
                if (iconList.size() > 4) {
                    iv_more.setVisibility(View.GONE);
                    linearLayout_part2.setVisibility(View.VISIBLE);
                    SpringAnimation.startAnimations(linearLayout_part2, ZoomAnimation.Direction.SHOW, ZoomAnimation.ShapeOritention.VERTICAL);
                }
                break;
        }
    }
}
