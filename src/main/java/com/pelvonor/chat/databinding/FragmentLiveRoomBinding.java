/*
 * Connects the live-room fragment's inflated layout to typed references, so callers reach each
 * child view without repeated lookups. A caller either inflates the layout through one of the
 * inflate methods, which hand the new root to bind, or passes an already inflated root to bind
 * directly. bind resolves every required child by resource id in a fixed order and hands two
 * included sub-layouts to their own binding classes. Only after that does it invoke the private
 * constructor, so a returned instance holds a non-null reference for each field. If any id is
 * absent, binding stops and a NullPointerException naming that id is thrown instead of returning a
 * partial object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.HeartLayout;
import com.pelvonor.chat.modules.chatroom.widget.RoomAllMicGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomCommonAwardView1;
import com.pelvonor.chat.modules.chatroom.widget.RoomCommonAwardView2;
import com.pelvonor.chat.modules.chatroom.widget.RoomContinueGiftContainerView;
import com.pelvonor.chat.modules.chatroom.widget.RoomDoodleGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomDriveCarView;
import com.pelvonor.chat.modules.chatroom.widget.RoomHaliluyaView;
import com.pelvonor.chat.modules.chatroom.widget.RoomLaBaView;
import com.pelvonor.chat.modules.chatroom.widget.RoomLuxuryGiftView;
import com.pelvonor.chat.modules.chatroom.widget.RoomMessageList;
import com.pelvonor.chat.modules.chatroom.widget.RoomPaoDaoView;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserInContainerView;
import com.pelvonor.chat.modules.chatroom.widget.RoomUserList;
import com.pelvonor.chat.modules.room.widgets.OtherRoomGrandPrizeAnimationView;
import com.pelvonor.chat.modules.room.widgets.RoomGrandPrizeAnimationView;
import com.pelvonor.chat.modules.room.widgets.RoomLevelUpAnimationView;
import com.pelvonor.chat.modules.room.widgets.WatchLiveTaskView;
import com.pelvonor.chat.modules.room.widgets.WealthLevelUpAnimationView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Immutable holder of view references for one inflated copy of the layout; instances come only
 * from bind because the constructor is private, and every field points into the particular view
 * tree that was bound.
 */
public final class FragmentLiveRoomBinding implements ViewBinding {

    /**
     * Top of the bound hierarchy, returned by getRoot; bind fills it by casting the passed view to
     * RelativeLayout, so a root of any other class fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Binding object for an included sub-layout rather than a raw view: bind finds the include's
     * root by id and passes it to FragmentRoomActivityListBinding.bind, so its children are
     * reached through this object.
     */
    @NonNull
    public final FragmentRoomActivityListBinding activityList;

    @NonNull
    public final RoomAllMicGiftView allmicGiftView;

    /**
     * A Space draws nothing, yet it is still a required id here: bind throws if it is missing,
     * just as it does for visible views.
     */
    @NonNull
    public final Space anchorRight;

    @NonNull
    public final ImageView animationView;

    @NonNull
    public final RoomMessageList chatContainer;

    /**
     * SimpleDraweeView is the Fresco image view, so holding that type lets callers load images
     * into it without casting.
     */
    @NonNull
    public final SimpleDraweeView chosenAnimatorView;

    @NonNull
    public final ImageView chosenArrow;

    @NonNull
    public final TextView chosenCountHintView;

    @NonNull
    public final TextView chosenCountView;

    @NonNull
    public final ConstraintLayout chosenLayout;

    /**
     * Declared with the RoomCommonAwardView2 type, the same as commonAwardView2, while
     * localRoomCommonAwardView uses RoomCommonAwardView1; the field type must match the view class
     * under that id or the lookup in bind fails with a cast error.
     */
    @NonNull
    public final RoomCommonAwardView2 commonAwardView;

    @NonNull
    public final RoomCommonAwardView2 commonAwardView2;

    @NonNull
    public final SimpleDraweeView connectMicAvatar;

    @NonNull
    public final ConstraintLayout connectMicLayout;

    /**
     * Distinct from rootView: this RelativeLayout is whatever view carries R.id.container under
     * the root, while rootView is the view passed to bind itself.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RoomContinueGiftContainerView continueGiftContainer;

    @NonNull
    public final RoomDoodleGiftView doodleGiftView;

    @NonNull
    public final ConstraintLayout fansGroup;

    @NonNull
    public final SimpleDraweeView fansGroupAnimation;

    @NonNull
    public final ConstraintLayout fansGroupAnimationLayout;

    @NonNull
    public final ImageView fansGroupIcon;

    @NonNull
    public final ConstraintLayout fansGroupLayout;

    @NonNull
    public final TextView fansGroupMemberCount;

    @NonNull
    public final TextView fansGroupName;

    @NonNull
    public final RelativeLayout finishContainer;

    @NonNull
    public final RoomHaliluyaView haliluyaBigView;

    @NonNull
    public final RoomHaliluyaView haliluyaSmallView;

    @NonNull
    public final HeartLayout heartLayout;

    @NonNull
    public final ImageButton imageButtonClose;

    @NonNull
    public final ImageView ivHuanyihuan;

    @NonNull
    public final ImageView ivUpMic;

    @NonNull
    public final ImageView ivWaitUpMicIcon;

    @NonNull
    public final Space labaSpace;

    @NonNull
    public final ImageView leaveFlag;

    /**
     * The field name has an ll prefix but the type is RoomLaBaView; the declared type, not the
     * name, decides what can be called on it.
     */
    @NonNull
    public final RoomLaBaView llRoomHorn;

    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    public final RoomCommonAwardView1 localRoomCommonAwardView;

    @NonNull
    public final RoomLuxuryGiftView luxuryGiftView;

    /**
     * Second nested binding, built the same way as activityList but through
     * FragmentRoomConnectListBinding.bind on the mic_list include root.
     */
    @NonNull
    public final FragmentRoomConnectListBinding micList;

    @NonNull
    public final LinearLayout msgView;

    @NonNull
    public final RoomDriveCarView myCarView;

    @NonNull
    public final OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView;

    @NonNull
    public final ConstraintLayout roomAwardLayout;

    @NonNull
    public final RoomGrandPrizeAnimationView roomGrandPrizeAnimationView;

    @NonNull
    public final RoomUserInContainerView roomInContainer;

    @NonNull
    public final RoomLevelUpAnimationView roomLevelUpAnimationView;

    @NonNull
    public final RoomPaoDaoView roomPaoDaoView;

    @NonNull
    public final SimpleDraweeView sdvChosenBg;

    @NonNull
    public final SimpleDraweeView sdvWaitUpMicAvatar;

    /**
     * Held as a plain View, so any view class under this id satisfies the lookup, and callers get
     * only View methods unless they cast.
     */
    @NonNull
    public final View statusView;

    /**
     * Typed as the DanmakuView widget from the master.flame.danmaku library, so that library's API
     * is available directly on this field.
     */
    @NonNull
    public final DanmakuView svDanmaku;

    @NonNull
    public final ConstraintLayout upMic;

    @NonNull
    public final LinearLayout upMicFavFansLayout;

    @NonNull
    public final RoomUserList usersContainer;

    @NonNull
    public final WatchLiveTaskView watchLiveTaskView;

    @NonNull
    public final WealthLevelUpAnimationView wealthLevelUpAnimationView;

    /**
     * Only stores the references; it does no lookup or null check itself and relies on bind having
     * verified each argument, which is why it is private. Argument order must match the call in
     * bind exactly, since many parameters share a type (several ImageView, TextView and
     * ConstraintLayout arguments, and both RoomCommonAwardView2 arguments), and a swap would
     * compile yet bind the wrong views.
     */
    private FragmentLiveRoomBinding(@NonNull RelativeLayout rootView,
        @NonNull FragmentRoomActivityListBinding activityList,
        @NonNull RoomAllMicGiftView allmicGiftView, @NonNull Space anchorRight,
        @NonNull ImageView animationView, @NonNull RoomMessageList chatContainer,
        @NonNull SimpleDraweeView chosenAnimatorView, @NonNull ImageView chosenArrow,
        @NonNull TextView chosenCountHintView, @NonNull TextView chosenCountView,
        @NonNull ConstraintLayout chosenLayout, @NonNull RoomCommonAwardView2 commonAwardView,
        @NonNull RoomCommonAwardView2 commonAwardView2, @NonNull SimpleDraweeView connectMicAvatar,
        @NonNull ConstraintLayout connectMicLayout, @NonNull RelativeLayout container,
        @NonNull RoomContinueGiftContainerView continueGiftContainer,
        @NonNull RoomDoodleGiftView doodleGiftView, @NonNull ConstraintLayout fansGroup,
        @NonNull SimpleDraweeView fansGroupAnimation,
        @NonNull ConstraintLayout fansGroupAnimationLayout, @NonNull ImageView fansGroupIcon,
        @NonNull ConstraintLayout fansGroupLayout, @NonNull TextView fansGroupMemberCount,
        @NonNull TextView fansGroupName, @NonNull RelativeLayout finishContainer,
        @NonNull RoomHaliluyaView haliluyaBigView, @NonNull RoomHaliluyaView haliluyaSmallView,
        @NonNull HeartLayout heartLayout, @NonNull ImageButton imageButtonClose,
        @NonNull ImageView ivHuanyihuan, @NonNull ImageView ivUpMic,
        @NonNull ImageView ivWaitUpMicIcon, @NonNull Space labaSpace,
        @NonNull ImageView leaveFlag, @NonNull RoomLaBaView llRoomHorn,
        @NonNull LinearLayout loadingLayout,
        @NonNull RoomCommonAwardView1 localRoomCommonAwardView,
        @NonNull RoomLuxuryGiftView luxuryGiftView, @NonNull FragmentRoomConnectListBinding micList,
        @NonNull LinearLayout msgView, @NonNull RoomDriveCarView myCarView,
        @NonNull OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView,
        @NonNull ConstraintLayout roomAwardLayout,
        @NonNull RoomGrandPrizeAnimationView roomGrandPrizeAnimationView,
        @NonNull RoomUserInContainerView roomInContainer,
        @NonNull RoomLevelUpAnimationView roomLevelUpAnimationView,
        @NonNull RoomPaoDaoView roomPaoDaoView, @NonNull SimpleDraweeView sdvChosenBg,
        @NonNull SimpleDraweeView sdvWaitUpMicAvatar, @NonNull View statusView,
        @NonNull DanmakuView svDanmaku, @NonNull ConstraintLayout upMic,
        @NonNull LinearLayout upMicFavFansLayout, @NonNull RoomUserList usersContainer,
        @NonNull WatchLiveTaskView watchLiveTaskView,
        @NonNull WealthLevelUpAnimationView wealthLevelUpAnimationView) {
        // Plain assignments in parameter order with no copy or validation, so each field refers to
        // the very view instance that bind found.
        this.rootView = rootView;
        this.activityList = activityList;
        this.allmicGiftView = allmicGiftView;
        this.anchorRight = anchorRight;
        this.animationView = animationView;
        this.chatContainer = chatContainer;
        this.chosenAnimatorView = chosenAnimatorView;
        this.chosenArrow = chosenArrow;
        this.chosenCountHintView = chosenCountHintView;
        this.chosenCountView = chosenCountView;
        this.chosenLayout = chosenLayout;
        this.commonAwardView = commonAwardView;
        this.commonAwardView2 = commonAwardView2;
        this.connectMicAvatar = connectMicAvatar;
        this.connectMicLayout = connectMicLayout;
        this.container = container;
        this.continueGiftContainer = continueGiftContainer;
        this.doodleGiftView = doodleGiftView;
        this.fansGroup = fansGroup;
        this.fansGroupAnimation = fansGroupAnimation;
        this.fansGroupAnimationLayout = fansGroupAnimationLayout;
        this.fansGroupIcon = fansGroupIcon;
        this.fansGroupLayout = fansGroupLayout;
        this.fansGroupMemberCount = fansGroupMemberCount;
        this.fansGroupName = fansGroupName;
        this.finishContainer = finishContainer;
        this.haliluyaBigView = haliluyaBigView;
        this.haliluyaSmallView = haliluyaSmallView;
        this.heartLayout = heartLayout;
        this.imageButtonClose = imageButtonClose;
        this.ivHuanyihuan = ivHuanyihuan;
        this.ivUpMic = ivUpMic;
        this.ivWaitUpMicIcon = ivWaitUpMicIcon;
        this.labaSpace = labaSpace;
        this.leaveFlag = leaveFlag;
        this.llRoomHorn = llRoomHorn;
        this.loadingLayout = loadingLayout;
        this.localRoomCommonAwardView = localRoomCommonAwardView;
        this.luxuryGiftView = luxuryGiftView;
        this.micList = micList;
        this.msgView = msgView;
        this.myCarView = myCarView;
        this.otherRoomGrandPrizeAnimationView = otherRoomGrandPrizeAnimationView;
        this.roomAwardLayout = roomAwardLayout;
        this.roomGrandPrizeAnimationView = roomGrandPrizeAnimationView;
        this.roomInContainer = roomInContainer;
        this.roomLevelUpAnimationView = roomLevelUpAnimationView;
        this.roomPaoDaoView = roomPaoDaoView;
        this.sdvChosenBg = sdvChosenBg;
        this.sdvWaitUpMicAvatar = sdvWaitUpMicAvatar;
        this.statusView = statusView;
        this.svDanmaku = svDanmaku;
        this.upMic = upMic;
        this.upMicFavFansLayout = upMicFavFansLayout;
        this.usersContainer = usersContainer;
        this.watchLiveTaskView = watchLiveTaskView;
        this.wealthLevelUpAnimationView = wealthLevelUpAnimationView;
    }

    /**
     * Satisfies ViewBinding by returning the same root view passed to bind, typed as
     * RelativeLayout so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attachment: the root is created without a container to
     * generate LayoutParams from, and it stays detached until a caller adds it somewhere.
     */
    @NonNull
    public static FragmentLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater with attachToRoot false, so the root gets LayoutParams
     * generated by parent without being added yet. It then attaches the root with addView only
     * when asked. Passing attachToParent true with a null parent throws NullPointerException at
     * addView. Example: inflate(inflater, list, false) returns a binding whose root is laid out
     * for list but not inside it.
     */
    @NonNull
    public static FragmentLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_room, parent, false);
        // Attaching here instead of through the inflater keeps root as the inflated view;
        // LayoutInflater.inflate with attachToRoot true would return parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so if an id is missing the exception is thrown even
        // though the root has already been added to parent.
        return bind(root);
    }

    /**
     * Looks up each required child under rootView in a fixed order and checks each result for null
     * before moving on. All checks sit inside the labeled block missingId, so the first absent
     * view breaks out of it, skipping the later lookups and the constructor, and control falls to
     * the throw below. rootView must be this layout's root, a RelativeLayout, or the final cast
     * fails.
     */
    @NonNull
    public static FragmentLiveRoomBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed; each step assigns it before searching.
        int id;
        missingId: {
            // findViewById searches rootView and its descendants; the include's root is fetched as
            // a plain View because only its own binding class knows its children.
            id = R.id.activity_list;
            View activityList = rootView.findViewById(id);
            if (activityList == null) {
                break missingId;
            }
            // The sub-binding is created right after its null check and before the remaining
            // lookups, so anything its bind throws surfaces before later views in the order are
            // checked.
            FragmentRoomActivityListBinding binding_activityList = FragmentRoomActivityListBinding.bind(activityList);

            // Typed lookups infer the target class from the variable through the generic
            // findViewById, so a view of another class under this id raises ClassCastException at
            // this assignment rather than taking the null break.
            id = R.id.allmic_gift_view;
            RoomAllMicGiftView allmicGiftView = rootView.findViewById(id);
            if (allmicGiftView == null) {
                break missingId;
            }

            id = R.id.anchor_right;
            Space anchorRight = rootView.findViewById(id);
            if (anchorRight == null) {
                break missingId;
            }

            id = R.id.animation_view;
            ImageView animationView = rootView.findViewById(id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.chat_container;
            RoomMessageList chatContainer = rootView.findViewById(id);
            if (chatContainer == null) {
                break missingId;
            }

            id = R.id.chosenAnimatorView;
            SimpleDraweeView chosenAnimatorView = rootView.findViewById(id);
            if (chosenAnimatorView == null) {
                break missingId;
            }

            id = R.id.chosenArrow;
            ImageView chosenArrow = rootView.findViewById(id);
            if (chosenArrow == null) {
                break missingId;
            }

            id = R.id.chosenCountHintView;
            TextView chosenCountHintView = rootView.findViewById(id);
            if (chosenCountHintView == null) {
                break missingId;
            }

            id = R.id.chosenCountView;
            TextView chosenCountView = rootView.findViewById(id);
            if (chosenCountView == null) {
                break missingId;
            }

            id = R.id.chosenLayout;
            ConstraintLayout chosenLayout = rootView.findViewById(id);
            if (chosenLayout == null) {
                break missingId;
            }

            // Order decides the error text: if common_award_view is present but common_award_view2
            // is not, id ends as R.id.common_award_view2, so the message names the second view
            // even though both share a type.
            id = R.id.common_award_view;
            RoomCommonAwardView2 commonAwardView = rootView.findViewById(id);
            if (commonAwardView == null) {
                break missingId;
            }

            id = R.id.common_award_view2;
            RoomCommonAwardView2 commonAwardView2 = rootView.findViewById(id);
            if (commonAwardView2 == null) {
                break missingId;
            }

            id = R.id.connectMicAvatar;
            SimpleDraweeView connectMicAvatar = rootView.findViewById(id);
            if (connectMicAvatar == null) {
                break missingId;
            }

            id = R.id.connectMicLayout;
            ConstraintLayout connectMicLayout = rootView.findViewById(id);
            if (connectMicLayout == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.continue_gift_container;
            RoomContinueGiftContainerView continueGiftContainer = rootView.findViewById(id);
            if (continueGiftContainer == null) {
                break missingId;
            }

            id = R.id.doodle_gift_view;
            RoomDoodleGiftView doodleGiftView = rootView.findViewById(id);
            if (doodleGiftView == null) {
                break missingId;
            }

            id = R.id.fansGroup;
            ConstraintLayout fansGroup = rootView.findViewById(id);
            if (fansGroup == null) {
                break missingId;
            }

            id = R.id.fansGroupAnimation;
            SimpleDraweeView fansGroupAnimation = rootView.findViewById(id);
            if (fansGroupAnimation == null) {
                break missingId;
            }

            id = R.id.fansGroupAnimationLayout;
            ConstraintLayout fansGroupAnimationLayout = rootView.findViewById(id);
            if (fansGroupAnimationLayout == null) {
                break missingId;
            }

            id = R.id.fansGroupIcon;
            ImageView fansGroupIcon = rootView.findViewById(id);
            if (fansGroupIcon == null) {
                break missingId;
            }

            id = R.id.fansGroupLayout;
            ConstraintLayout fansGroupLayout = rootView.findViewById(id);
            if (fansGroupLayout == null) {
                break missingId;
            }

            id = R.id.fansGroupMemberCount;
            TextView fansGroupMemberCount = rootView.findViewById(id);
            if (fansGroupMemberCount == null) {
                break missingId;
            }

            id = R.id.fansGroupName;
            TextView fansGroupName = rootView.findViewById(id);
            if (fansGroupName == null) {
                break missingId;
            }

            id = R.id.finish_container;
            RelativeLayout finishContainer = rootView.findViewById(id);
            if (finishContainer == null) {
                break missingId;
            }

            id = R.id.haliluya_big_view;
            RoomHaliluyaView haliluyaBigView = rootView.findViewById(id);
            if (haliluyaBigView == null) {
                break missingId;
            }

            id = R.id.haliluya_small_view;
            RoomHaliluyaView haliluyaSmallView = rootView.findViewById(id);
            if (haliluyaSmallView == null) {
                break missingId;
            }

            id = R.id.heart_layout;
            HeartLayout heartLayout = rootView.findViewById(id);
            if (heartLayout == null) {
                break missingId;
            }

            id = R.id.imageButton_close;
            ImageButton imageButtonClose = rootView.findViewById(id);
            if (imageButtonClose == null) {
                break missingId;
            }

            id = R.id.iv_huanyihuan;
            ImageView ivHuanyihuan = rootView.findViewById(id);
            if (ivHuanyihuan == null) {
                break missingId;
            }

            id = R.id.iv_up_mic;
            ImageView ivUpMic = rootView.findViewById(id);
            if (ivUpMic == null) {
                break missingId;
            }

            id = R.id.iv_wait_up_mic_icon;
            ImageView ivWaitUpMicIcon = rootView.findViewById(id);
            if (ivWaitUpMicIcon == null) {
                break missingId;
            }

            id = R.id.labaSpace;
            Space labaSpace = rootView.findViewById(id);
            if (labaSpace == null) {
                break missingId;
            }

            id = R.id.leaveFlag;
            ImageView leaveFlag = rootView.findViewById(id);
            if (leaveFlag == null) {
                break missingId;
            }

            id = R.id.ll_room_horn;
            RoomLaBaView llRoomHorn = rootView.findViewById(id);
            if (llRoomHorn == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            LinearLayout loadingLayout = rootView.findViewById(id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.local_room_common_award_view;
            RoomCommonAwardView1 localRoomCommonAwardView = rootView.findViewById(id);
            if (localRoomCommonAwardView == null) {
                break missingId;
            }

            id = R.id.luxury_gift_view;
            RoomLuxuryGiftView luxuryGiftView = rootView.findViewById(id);
            if (luxuryGiftView == null) {
                break missingId;
            }

            // Handled like activity_list: located as a View and null-checked, then wrapped by
            // FragmentRoomConnectListBinding.bind; the wrapper, not the raw view, goes to the
            // constructor.
            id = R.id.mic_list;
            View micList = rootView.findViewById(id);
            if (micList == null) {
                break missingId;
            }
            FragmentRoomConnectListBinding binding_micList = FragmentRoomConnectListBinding.bind(micList);

            id = R.id.msg_view;
            LinearLayout msgView = rootView.findViewById(id);
            if (msgView == null) {
                break missingId;
            }

            id = R.id.my_car_view;
            RoomDriveCarView myCarView = rootView.findViewById(id);
            if (myCarView == null) {
                break missingId;
            }

            id = R.id.otherRoomGrandPrizeAnimationView;
            OtherRoomGrandPrizeAnimationView otherRoomGrandPrizeAnimationView = rootView.findViewById(id);
            if (otherRoomGrandPrizeAnimationView == null) {
                break missingId;
            }

            id = R.id.room_award_layout;
            ConstraintLayout roomAwardLayout = rootView.findViewById(id);
            if (roomAwardLayout == null) {
                break missingId;
            }

            id = R.id.roomGrandPrizeAnimationView;
            RoomGrandPrizeAnimationView roomGrandPrizeAnimationView = rootView.findViewById(id);
            if (roomGrandPrizeAnimationView == null) {
                break missingId;
            }

            id = R.id.room_in_container;
            RoomUserInContainerView roomInContainer = rootView.findViewById(id);
            if (roomInContainer == null) {
                break missingId;
            }

            id = R.id.roomLevelUpAnimationView;
            RoomLevelUpAnimationView roomLevelUpAnimationView = rootView.findViewById(id);
            if (roomLevelUpAnimationView == null) {
                break missingId;
            }

            id = R.id.roomPaoDaoView;
            RoomPaoDaoView roomPaoDaoView = rootView.findViewById(id);
            if (roomPaoDaoView == null) {
                break missingId;
            }

            id = R.id.sdv_chosen_bg;
            SimpleDraweeView sdvChosenBg = rootView.findViewById(id);
            if (sdvChosenBg == null) {
                break missingId;
            }

            id = R.id.sdv_wait_up_mic_avatar;
            SimpleDraweeView sdvWaitUpMicAvatar = rootView.findViewById(id);
            if (sdvWaitUpMicAvatar == null) {
                break missingId;
            }

            // Untyped lookup: any View subclass is accepted, so only absence, not class, can fail
            // this step.
            id = R.id.status_view;
            View statusView = rootView.findViewById(id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.sv_danmaku;
            DanmakuView svDanmaku = rootView.findViewById(id);
            if (svDanmaku == null) {
                break missingId;
            }

            id = R.id.up_mic;
            ConstraintLayout upMic = rootView.findViewById(id);
            if (upMic == null) {
                break missingId;
            }

            id = R.id.upMicFavFansLayout;
            LinearLayout upMicFavFansLayout = rootView.findViewById(id);
            if (upMicFavFansLayout == null) {
                break missingId;
            }

            id = R.id.users_container;
            RoomUserList usersContainer = rootView.findViewById(id);
            if (usersContainer == null) {
                break missingId;
            }

            id = R.id.watchLiveTaskView;
            WatchLiveTaskView watchLiveTaskView = rootView.findViewById(id);
            if (watchLiveTaskView == null) {
                break missingId;
            }

            // Last required lookup; reaching the return below means every lookup above produced a
            // non-null view.
            id = R.id.wealthLevelUpAnimationView;
            WealthLevelUpAnimationView wealthLevelUpAnimationView = rootView.findViewById(id);
            if (wealthLevelUpAnimationView == null) {
                break missingId;
            }

            // The cast narrows the caller's View to the root type, and binding_activityList and
            // binding_micList are passed in place of the raw include views.
            return new FragmentLiveRoomBinding((RelativeLayout) rootView, binding_activityList,
                allmicGiftView, anchorRight, animationView, chatContainer, chosenAnimatorView,
                chosenArrow, chosenCountHintView, chosenCountView, chosenLayout, commonAwardView,
                commonAwardView2, connectMicAvatar, connectMicLayout, container,
                continueGiftContainer, doodleGiftView, fansGroup, fansGroupAnimation,
                fansGroupAnimationLayout, fansGroupIcon, fansGroupLayout, fansGroupMemberCount,
                fansGroupName, finishContainer, haliluyaBigView, haliluyaSmallView, heartLayout,
                imageButtonClose, ivHuanyihuan, ivUpMic, ivWaitUpMicIcon, labaSpace, leaveFlag,
                llRoomHorn, loadingLayout, localRoomCommonAwardView, luxuryGiftView,
                binding_micList, msgView, myCarView, otherRoomGrandPrizeAnimationView,
                roomAwardLayout, roomGrandPrizeAnimationView, roomInContainer,
                roomLevelUpAnimationView, roomPaoDaoView, sdvChosenBg, sdvWaitUpMicAvatar,
                statusView, svDanmaku, upMic, upMicFavFansLayout, usersContainer,
                watchLiveTaskView, wealthLevelUpAnimationView);
        }
        // Reached only through a break, so id is the failing lookup's id, and getResourceName
        // turns it into a package:type/entry string. Example: if chat_container is absent, the
        // four lookups before it succeed, id is R.id.chat_container, and the message ends with
        // that resource name. getResourceName throws Resources.NotFoundException instead if the id
        // is unknown to the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Ends binding with an exception that names the absent view, so callers never receive a
        // partially built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
