/*
 * Binds the faction_apply_list_item layout, a ConstraintLayout row with agree and refuse buttons,
 * a Fresco SimpleDraweeView avatar, a level icon, a nickname and two divider views. Both inflate
 * overloads delegate to bind. bind looks up seven children in a fixed order, stops at the first
 * one missing and throws with its resource name. Otherwise it passes them, with the cast root, to
 * the private constructor.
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

public final class FactionApplyListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView level;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup. line2 is the same.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView refuseButton;

  /**
   * Private and reached only from bind, so every field is guaranteed non-null.
   */
  private FactionApplyListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeButton, @NonNull SimpleDraweeView avatar, @NonNull ImageView level,
      @NonNull View line, @NonNull View line2, @NonNull TextView nickname,
      @NonNull TextView refuseButton) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.avatar = avatar;
    this.level = level;
    this.line = line;
    this.line2 = line2;
    this.nickname = nickname;
    this.refuseButton = refuseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FactionApplyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FactionApplyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only provides layout params, then attaches manually when asked.
    // That requires a non-null parent.
    View root = inflater.inflate(R.layout.faction_apply_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FactionApplyListItemBinding bind(@NonNull View rootView) {
    // Remains set to the failed id when control breaks out of the block below.
    int id;
    missingId: {
      // Lookups go agreeButton, avatar, level, line, line2, nickname, refuseButton. If avatar and
      // nickname are both missing, avatar is the one reported.
      id = R.id.agreeButton;
      TextView agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      // Throws ClassCastException if the view with this id exists but is not a SimpleDraweeView.
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.refuseButton;
      TextView refuseButton = rootView.findViewById(id);
      if (refuseButton == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast here fails if the layout root
      // is not a ConstraintLayout.
      return new FactionApplyListItemBinding((ConstraintLayout) rootView, agreeButton, avatar,
          level, line, line2, nickname, refuseButton);
    }
    // Converts the failed id to its resource name and throws it as an unchecked exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
