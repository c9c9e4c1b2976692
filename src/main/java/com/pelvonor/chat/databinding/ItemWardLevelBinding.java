/*
 * Binds the item_ward_level layout, a ConstraintLayout holding an icon, a percent image and a name
 * text view. inflate builds the tree and delegates to bind. bind finds the children by ID and
 * reuses the root itself for the root field. If a child is missing, bind stops with an exception
 * carrying its resource name.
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

public final class ItemWardLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Holds the same ConstraintLayout as rootView, since bind fills it by casting the root view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SimpleDraweeView sdvPercent;

  @NonNull
  public final TextView tvName;

  private ItemWardLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout root, @NonNull SimpleDraweeView sdvPercent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.root = root;
    this.sdvPercent = sdvPercent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWardLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent and does not attach, so placement is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWardLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true. parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_ward_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWardLevelBinding bind(@NonNull View rootView) {
    int id;
    // id records the view being searched for, so a break names the first absent child, such as
    // sdv_percent when only the icon was found.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException once the icon is found, even if sdv_percent or tv_name is missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.sdv_percent;
      SimpleDraweeView sdvPercent = rootView.findViewById(id);
      if (sdvPercent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemWardLevelBinding((ConstraintLayout) rootView, ivIcon, root, sdvPercent, tvName
      );
    }
    // Turns the recorded ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
