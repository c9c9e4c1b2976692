/*
 * Binds the ten child views of a fans group member row to final fields, so callers can fill them
 * without searching the tree again. The views include the avatar, rank image and text, nickname,
 * and several level icons. Inflation feeds the new root into bind, the only path to the private
 * constructor. bind checks every ID in turn and throws on the first one not in the tree.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class FansGroupMemberFansListItemBinding implements ViewBinding {
  /**
   * The row root; getRoot returns it typed as ConstraintLayout, so callers get the concrete layout
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView rankImg;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final ImageView vipLevel;

  @NonNull
  public final ImageView wardLevelIcon;

  @NonNull
  public final ImageView wealthLevel;

  private FansGroupMemberFansListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull TextView hint, @NonNull TextView nickname,
      @NonNull ImageView rankImg, @NonNull TextView rankText, @NonNull ImageView vipLevel,
      @NonNull ImageView wardLevelIcon, @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.hint = hint;
    this.nickname = nickname;
    this.rankImg = rankImg;
    this.rankText = rankText;
    this.vipLevel = vipLevel;
    this.wardLevelIcon = wardLevelIcon;
    this.wealthLevel = wealthLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansGroupMemberFansListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansGroupMemberFansListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match parent's
    // type. The explicit addView below attaches only when asked, so attachToParent true is only
    // valid with a non-null parent.
    View root = inflater.inflate(R.layout.fans_group_member_fans_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansGroupMemberFansListItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so breaking out of the block carries it to the error
    // path below. With two views missing, for example rankImg and wealthLevel, only rankImg is
    // reported, because checking stops at the first one.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.fansGroupLevel;
      ImageView fansGroupLevel = rootView.findViewById(id);
      if (fansGroupLevel == null) {
        break missingId;
      }

      id = R.id.fansGroupName;
      TextView fansGroupName = rootView.findViewById(id);
      if (fansGroupName == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.rankImg;
      ImageView rankImg = rootView.findViewById(id);
      if (rankImg == null) {
        break missingId;
      }

      id = R.id.rankText;
      TextView rankText = rootView.findViewById(id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.vipLevel;
      ImageView vipLevel = rootView.findViewById(id);
      if (vipLevel == null) {
        break missingId;
      }

      id = R.id.wardLevelIcon;
      ImageView wardLevelIcon = rootView.findViewById(id);
      if (wardLevelIcon == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      ImageView wealthLevel = rootView.findViewById(id);
      if (wealthLevel == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new FansGroupMemberFansListItemBinding((ConstraintLayout) rootView, avatar,
          fansGroupLevel, fansGroupName, hint, nickname, rankImg, rankText, vipLevel,
          wardLevelIcon, wealthLevel);
    }
    // getResourceName turns the integer ID back into its package:id/name string, so the message
    // names the view, for example ending in id/rankImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
