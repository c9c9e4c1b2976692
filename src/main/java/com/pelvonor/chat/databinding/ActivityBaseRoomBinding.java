/*
 * Binds the views of the activity_base_room layout, whose root is a RelativeLayout, to typed final
 * fields. The inflate overloads inflate the layout and pass it to bind. bind finds sixteen
 * children by id in a fixed order and hands them, with the root, to the private constructor. The
 * root is kept in the private rootLayout field, while the public rootView field is a separate
 * child whose id is rootView. If any lookup returns null, bind throws a NullPointerException
 * naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvalia.wtbeautylibrary.widgets.ViewLive;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.DuelGradientView;
import com.pelvonor.chat.modules.room.widgets.ViewLiveGroup;

public final class ActivityBaseRoomBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot. It is distinct from the public rootView field, which is
   * a child found by id.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DuelGradientView dgvBg;

  @NonNull
  public final ImageView ivRoomEnterCover;

  @NonNull
  public final SimpleDraweeView ivRoomSlideBottomCover;

  @NonNull
  public final FrameLayout ivRoomSlideLayout;

  @NonNull
  public final SimpleDraweeView ivRoomSlideTopCover;

  @NonNull
  public final FrameLayout liveFinishContainer;

  @NonNull
  public final LinearLayout llBigViewGroup;

  @NonNull
  public final RelativeLayout roomMessageFragmentContainer;

  /**
   * A child RelativeLayout looked up by R.id.rootView, not the view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout startLiveLayout;

  @NonNull
  public final ViewLive vlBigView;

  @NonNull
  public final ViewLiveGroup vlGroup;

  @NonNull
  public final ViewLive vlPkView;

  @NonNull
  public final ViewLive vlSmallViewPlay;

  @NonNull
  public final ViewLive vlSmallViewPublish;

  /**
   * The first parameter is the root and the eleventh is the child with id rootView. Both are
   * RelativeLayout, so swapping them would still compile but bind the wrong views.
   */
  private ActivityBaseRoomBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout container, @NonNull DuelGradientView dgvBg,
      @NonNull ImageView ivRoomEnterCover, @NonNull SimpleDraweeView ivRoomSlideBottomCover,
      @NonNull FrameLayout ivRoomSlideLayout, @NonNull SimpleDraweeView ivRoomSlideTopCover,
      @NonNull FrameLayout liveFinishContainer, @NonNull LinearLayout llBigViewGroup,
      @NonNull RelativeLayout roomMessageFragmentContainer, @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout startLiveLayout, @NonNull ViewLive vlBigView,
      @NonNull ViewLiveGroup vlGroup, @NonNull ViewLive vlPkView,
      @NonNull ViewLive vlSmallViewPlay, @NonNull ViewLive vlSmallViewPublish) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.dgvBg = dgvBg;
    this.ivRoomEnterCover = ivRoomEnterCover;
    this.ivRoomSlideBottomCover = ivRoomSlideBottomCover;
    this.ivRoomSlideLayout = ivRoomSlideLayout;
    this.ivRoomSlideTopCover = ivRoomSlideTopCover;
    this.liveFinishContainer = liveFinishContainer;
    this.llBigViewGroup = llBigViewGroup;
    this.roomMessageFragmentContainer = roomMessageFragmentContainer;
    this.rootView = rootView;
    this.startLiveLayout = startLiveLayout;
    this.vlBigView = vlBigView;
    this.vlGroup = vlGroup;
    this.vlPkView = vlPkView;
    this.vlSmallViewPlay = vlSmallViewPlay;
    this.vlSmallViewPublish = vlSmallViewPublish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns rootLayout, the whole inflated tree, not the rootView field.
    return rootLayout;
  }

  @NonNull
  public static ActivityBaseRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and a passed parent only supplies layout params.
    // The attach below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_base_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseRoomBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any null lookup breaks to the throw after the block, so only the first missing id in this
    // order is reported. With both dgv_bg and vl_group absent, the message names dgv_bg.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dgv_bg;
      DuelGradientView dgvBg = (DuelGradientView) rootView.findViewById(id);
      if (dgvBg == null) {
        break missingId;
      }

      id = R.id.iv_room_enter_cover;
      ImageView ivRoomEnterCover = (ImageView) rootView.findViewById(id);
      if (ivRoomEnterCover == null) {
        break missingId;
      }

      id = R.id.iv_room_slide_bottom_cover;
      SimpleDraweeView ivRoomSlideBottomCover = (SimpleDraweeView) rootView.findViewById(id);
      if (ivRoomSlideBottomCover == null) {
        break missingId;
      }

      id = R.id.iv_room_slide_layout;
      FrameLayout ivRoomSlideLayout = (FrameLayout) rootView.findViewById(id);
      if (ivRoomSlideLayout == null) {
        break missingId;
      }

      id = R.id.iv_room_slide_top_cover;
      SimpleDraweeView ivRoomSlideTopCover = (SimpleDraweeView) rootView.findViewById(id);
      if (ivRoomSlideTopCover == null) {
        break missingId;
      }

      id = R.id.liveFinishContainer;
      FrameLayout liveFinishContainer = (FrameLayout) rootView.findViewById(id);
      if (liveFinishContainer == null) {
        break missingId;
      }

      id = R.id.ll_big_view_group;
      LinearLayout llBigViewGroup = (LinearLayout) rootView.findViewById(id);
      if (llBigViewGroup == null) {
        break missingId;
      }

      id = R.id.room_message_fragment_container;
      RelativeLayout roomMessageFragmentContainer = (RelativeLayout) rootView.findViewById(id);
      if (roomMessageFragmentContainer == null) {
        break missingId;
      }

      // A local cannot reuse the parameter name rootView, hence rootView_. The parameter is the
      // tree being searched, and this local is the child found inside it.
      id = R.id.rootView;
      RelativeLayout rootView_ = (RelativeLayout) rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.start_live_layout;
      RelativeLayout startLiveLayout = (RelativeLayout) rootView.findViewById(id);
      if (startLiveLayout == null) {
        break missingId;
      }

      id = R.id.vl_big_view;
      ViewLive vlBigView = (ViewLive) rootView.findViewById(id);
      if (vlBigView == null) {
        break missingId;
      }

      // vl_group is cast to ViewLiveGroup, while the vl_* lookups around it are cast to ViewLive.
      // Each cast must match the type the layout declares for that id, or a ClassCastException
      // follows.
      id = R.id.vl_group;
      ViewLiveGroup vlGroup = (ViewLiveGroup) rootView.findViewById(id);
      if (vlGroup == null) {
        break missingId;
      }

      id = R.id.vl_pk_view;
      ViewLive vlPkView = (ViewLive) rootView.findViewById(id);
      if (vlPkView == null) {
        break missingId;
      }

      id = R.id.vl_small_view_play;
      ViewLive vlSmallViewPlay = (ViewLive) rootView.findViewById(id);
      if (vlSmallViewPlay == null) {
        break missingId;
      }

      id = R.id.vl_small_view_publish;
      ViewLive vlSmallViewPublish = (ViewLive) rootView.findViewById(id);
      if (vlSmallViewPublish == null) {
        break missingId;
      }

      // The parameter is cast to RelativeLayout for rootLayout only here, after all sixteen
      // lookups have succeeded. A root of another type therefore fails at this point with
      // ClassCastException.
      return new ActivityBaseRoomBinding((RelativeLayout) rootView, container, dgvBg,
          ivRoomEnterCover, ivRoomSlideBottomCover, ivRoomSlideLayout, ivRoomSlideTopCover,
          liveFinishContainer, llBigViewGroup, roomMessageFragmentContainer, rootView_,
          startLiveLayout, vlBigView, vlGroup, vlPkView, vlSmallViewPlay, vlSmallViewPublish);
    }
    // id keeps the value from the lookup that failed, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
