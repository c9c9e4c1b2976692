/*
 * Binds the fragment_room_activity_list layout, rooted in a LinearLayout, to typed fields for nine
 * children, including DragonBall2 and ShrinkLinearLayout views. inflate builds the layout and
 * always finishes through bind, which looks up each id in order and throws NullPointerException
 * naming the first one missing, so a returned binding never holds a null field. bind may also be
 * handed a view inflated elsewhere, provided its root is a LinearLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.DragonBall2;
import com.pelvonor.common.animation.menu.control.ShrinkLinearLayout;

public final class FragmentRoomActivityListBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind throws ClassCastException unless the view under this id is a DragonBall2 or a subclass of
   * it.
   */
  @NonNull
  public final DragonBall2 dragonBall;

  /**
   * The four ivAct views share one type and differ only by id, so the numbered ids and the
   * constructor order are what keep them apart.
   */
  @NonNull
  public final SimpleDraweeView ivAct1;

  @NonNull
  public final SimpleDraweeView ivAct2;

  @NonNull
  public final SimpleDraweeView ivAct3;

  @NonNull
  public final SimpleDraweeView ivAct4;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout part1;

  /**
   * Typed as ShrinkLinearLayout while part1 is a plain LinearLayout, so only part2 offers that
   * class's own methods without a cast.
   */
  @NonNull
  public final ShrinkLinearLayout part2;

  private FragmentRoomActivityListBinding(@NonNull LinearLayout rootView,
      @NonNull DragonBall2 dragonBall, @NonNull SimpleDraweeView ivAct1,
      @NonNull SimpleDraweeView ivAct2, @NonNull SimpleDraweeView ivAct3,
      @NonNull SimpleDraweeView ivAct4, @NonNull ImageView ivFold, @NonNull ImageView ivMore,
      @NonNull LinearLayout part1, @NonNull ShrinkLinearLayout part2) {
    this.rootView = rootView;
    this.dragonBall = dragonBall;
    this.ivAct1 = ivAct1;
    this.ivAct2 = ivAct2;
    this.ivAct3 = ivAct3;
    this.ivAct4 = ivAct4;
    this.ivFold = ivFold;
    this.ivMore = ivMore;
    this.part1 = part1;
    this.part2 = part2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater make layout params for it; the flag then
    // decides attachment, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_room_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomActivityListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // For example, if iv_act3 were missing, the block breaks with id set to R.id.iv_act3, and
      // iv_act4 through part2 are never looked up.
      id = R.id.dragonBall;
      DragonBall2 dragonBall = rootView.findViewById(id);
      if (dragonBall == null) {
        break missingId;
      }

      id = R.id.iv_act1;
      SimpleDraweeView ivAct1 = rootView.findViewById(id);
      if (ivAct1 == null) {
        break missingId;
      }

      id = R.id.iv_act2;
      SimpleDraweeView ivAct2 = rootView.findViewById(id);
      if (ivAct2 == null) {
        break missingId;
      }

      id = R.id.iv_act3;
      SimpleDraweeView ivAct3 = rootView.findViewById(id);
      if (ivAct3 == null) {
        break missingId;
      }

      id = R.id.iv_act4;
      SimpleDraweeView ivAct4 = rootView.findViewById(id);
      if (ivAct4 == null) {
        break missingId;
      }

      id = R.id.iv_fold;
      ImageView ivFold = rootView.findViewById(id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.part1;
      LinearLayout part1 = rootView.findViewById(id);
      if (part1 == null) {
        break missingId;
      }

      id = R.id.part2;
      ShrinkLinearLayout part2 = rootView.findViewById(id);
      if (part2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast requires the root passed to bind to
      // be a LinearLayout.
      return new FragmentRoomActivityListBinding((LinearLayout) rootView, dragonBall, ivAct1, ivAct2,
          ivAct3, ivAct4, ivFold, ivMore, part1, part2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
