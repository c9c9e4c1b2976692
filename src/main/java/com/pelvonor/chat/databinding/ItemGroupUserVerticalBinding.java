/*
 * Binds the item_group_user_vertical layout. inflate creates it, and bind fetches five children by
 * id in the order ivAvatar, layer, tvMe, tvName, vInterval. The binding is built only if all five
 * are present; otherwise bind throws a NullPointerException naming the first absent one.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemGroupUserVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivAvatar;

  /**
   * Layer is a ConstraintLayout helper view; bind requires it to be found by findViewById like any
   * other child, so it must be part of the inflated tree.
   */
  @NonNull
  public final Layer layer;

  @NonNull
  public final TextView tvMe;

  @NonNull
  public final TextView tvName;

  /**
   * Kept as plain View, so any view class under vInterval is accepted.
   */
  @NonNull
  public final View vInterval;

  private ItemGroupUserVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivAvatar, @NonNull Layer layer, @NonNull TextView tvMe,
      @NonNull TextView tvName, @NonNull View vInterval) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layer = layer;
    this.tvMe = tvMe;
    this.tvName = tvName;
    this.vInterval = vInterval;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupUserVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupUserVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached; addView runs only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_user_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupUserVerticalBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // If tvMe and vInterval are both absent, the break after tvMe fires first, so the message
    // names tvMe and vInterval is never checked.
    missingId: {
      id = R.id.ivAvatar;
      ImageFilterView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = rootView.findViewById(id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.tvMe;
      TextView tvMe = rootView.findViewById(id);
      if (tvMe == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vInterval;
      View vInterval = rootView.findViewById(id);
      if (vInterval == null) {
        break missingId;
      }

      return new ItemGroupUserVerticalBinding((ConstraintLayout) rootView, ivAvatar, layer, tvMe,
          tvName, vInterval);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
