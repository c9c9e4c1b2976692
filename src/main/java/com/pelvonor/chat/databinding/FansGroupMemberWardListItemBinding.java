/*
 * Binds the twelve child views of a ward member row to final fields. They are mostly the same
 * name, rank and level views as the fans list row, plus a ward level block with its own name
 * label. Here the avatar is an ImageFilterView rather than a drawee view. inflate builds the row
 * and passes its root to bind, the only caller of the private constructor, which throws if any ID
 * is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FansGroupMemberWardListItemBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, since bind casts the given view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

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
  public final ConstraintLayout wardLevelLayout;

  @NonNull
  public final TextView wardLevelName;

  @NonNull
  public final ImageView wealthLevel;

  private FansGroupMemberWardListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView avatar, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull TextView hint, @NonNull TextView nickname,
      @NonNull ImageView rankImg, @NonNull TextView rankText, @NonNull ImageView vipLevel,
      @NonNull ImageView wardLevelIcon, @NonNull ConstraintLayout wardLevelLayout,
      @NonNull TextView wardLevelName, @NonNull ImageView wealthLevel) {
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
    this.wardLevelLayout = wardLevelLayout;
    this.wardLevelName = wardLevelName;
    this.wealthLevel = wealthLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansGroupMemberWardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansGroupMemberWardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this step. Attaching is a separate addView below,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fans_group_member_ward_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansGroupMemberWardListItemBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in this order and stop at the first null; the break skips the return
    // and leaves id pointing at that view.
    missingId: {
      id = R.id.avatar;
      // The generic findViewById casts its result to ImageFilterView, so an avatar of another view
      // type, such as a drawee view, throws ClassCastException here instead of returning null.
      ImageFilterView avatar = rootView.findViewById(id);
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

      id = R.id.wardLevelLayout;
      ConstraintLayout wardLevelLayout = rootView.findViewById(id);
      if (wardLevelLayout == null) {
        break missingId;
      }

      id = R.id.wardLevelName;
      TextView wardLevelName = rootView.findViewById(id);
      if (wardLevelName == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      ImageView wealthLevel = rootView.findViewById(id);
      if (wealthLevel == null) {
        break missingId;
      }

      // Only reached with all twelve views present; the cast then requires the root itself to be a
      // ConstraintLayout.
      return new FansGroupMemberWardListItemBinding((ConstraintLayout) rootView, avatar,
          fansGroupLevel, fansGroupName, hint, nickname, rankImg, rankText, vipLevel,
          wardLevelIcon, wardLevelLayout, wardLevelName, wealthLevel);
    }
    // Converts the numeric ID to its package:id/name string, so a missing wardLevelName yields a
    // message ending in id/wardLevelName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
