/*
 * Gives typed access to the children of one layout that holds an avatar view, several text fields,
 * a flow container and a nested included layout. Creation follows the same route as the popup
 * binding: the inflate methods call bind, and bind checks each id in order. bind constructs the
 * object only when all views are present; otherwise it throws, naming the first missing id. During
 * that pass the included child is wrapped in its own binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;

public final class AvchatVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView avchatInvitedTv;

  @NonNull
  public final TextView avchatVideoCoinsPerMinute;

  /**
   * Holds a whole nested binding rather than a view. bind finds the included layout's root by id
   * and wraps it, so that layout's children are reached through this field's own fields.
   */
  @NonNull
  public final AvchatRefuseReceiveLayoutBinding avchatVideoRefuseReceive;

  @NonNull
  public final FlowLayout describe;

  @NonNull
  public final TextView fav;

  /**
   * Named after its resource id. Inside bind the int local already uses the name id, which is why
   * the found view is held in id_ there.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView sign;

  @NonNull
  public final View topLine;

  @NonNull
  public final LinearLayout userInfoLayout;

  private AvchatVideoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView avchatInvitedTv,
      @NonNull TextView avchatVideoCoinsPerMinute,
      @NonNull AvchatRefuseReceiveLayoutBinding avchatVideoRefuseReceive,
      @NonNull FlowLayout describe, @NonNull TextView fav, @NonNull TextView id,
      @NonNull TextView location, @NonNull TextView nickname, @NonNull TextView sign,
      @NonNull View topLine, @NonNull LinearLayout userInfoLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avchatInvitedTv = avchatInvitedTv;
    this.avchatVideoCoinsPerMinute = avchatVideoCoinsPerMinute;
    this.avchatVideoRefuseReceive = avchatVideoRefuseReceive;
    this.describe = describe;
    this.fav = fav;
    this.id = id;
    this.location = location;
    this.nickname = nickname;
    this.sign = sign;
    this.topLine = topLine;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvchatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvchatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other inflate pair: inflate unattached so the layout root itself is
    // returned, then add it to parent only on request. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.avchat_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvchatVideoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avchat_invited_tv;
      TextView avchatInvitedTv = rootView.findViewById(id);
      if (avchatInvitedTv == null) {
        break missingId;
      }

      id = R.id.avchat_video_coins_per_minute;
      TextView avchatVideoCoinsPerMinute = rootView.findViewById(id);
      if (avchatVideoCoinsPerMinute == null) {
        break missingId;
      }

      id = R.id.avchat_video_refuse_receive;
      View avchatVideoRefuseReceive = rootView.findViewById(id);
      if (avchatVideoRefuseReceive == null) {
        break missingId;
      }
      // The included layout is wrapped right after its root is found and before the remaining ids
      // are checked. Any failure raised by this nested bind call therefore stops this one before
      // describe is looked up.
      AvchatRefuseReceiveLayoutBinding binding_avchatVideoRefuseReceive = AvchatRefuseReceiveLayoutBinding.bind(avchatVideoRefuseReceive);

      id = R.id.describe;
      FlowLayout describe = rootView.findViewById(id);
      if (describe == null) {
        break missingId;
      }

      id = R.id.fav;
      TextView fav = rootView.findViewById(id);
      if (fav == null) {
        break missingId;
      }

      id = R.id.id;
      // id_ avoids clashing with the int id that tracks the current lookup. id was just set to
      // R.id.id, so a missing view here is reported under that id.
      TextView id_ = rootView.findViewById(id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      // This id comes from the com.pelvonor.chat.refactor R class, not the app's own R, so it
      // must stay the id actually used by the topLine view in the layout.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      LinearLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // Reached only when all lookups passed. rootView must be a ConstraintLayout here, not a
      // FrameLayout, or this cast throws ClassCastException.
      return new AvchatVideoLayoutBinding((ConstraintLayout) rootView, avatar, avchatInvitedTv,
          avchatVideoCoinsPerMinute, binding_avchatVideoRefuseReceive, describe, fav, id_, location,
          nickname, sign, topLine, userInfoLayout);
    }
    // Example: if sign is absent, id still holds R.id.sign from its lookup and the message names
    // id/sign. For a missing topLine, the name comes from the refactor R id set just before that
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
