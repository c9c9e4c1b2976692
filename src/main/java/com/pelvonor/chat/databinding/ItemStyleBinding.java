/*
 * Binds the item_style layout, a LinearLayout holding two SimpleDraweeView icons and a label.
 * inflate builds the view tree and passes it to bind, which looks up each child by ID and fails
 * with the name of the first one it cannot find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView civIcon;

  @NonNull
  public final SimpleDraweeView civIconHover;

  @NonNull
  public final TextView tvLabel;

  private ItemStyleBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView civIcon,
      @NonNull SimpleDraweeView civIconHover, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.civIcon = civIcon;
    this.civIconHover = civIconHover;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_style, parent, false);
    // Attaching after inflation, not through the inflater, keeps the returned root the item view
    // itself rather than the parent; parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStyleBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so a break out of the labeled block leaves it on the
    // missing view; if civ_icon is found but civ_icon_hover is not, the exception names
    // civ_icon_hover and tv_label is never searched.
    int id;
    missingId: {
      id = R.id.civ_icon;
      SimpleDraweeView civIcon = rootView.findViewById(id);
      if (civIcon == null) {
        break missingId;
      }

      id = R.id.civ_icon_hover;
      SimpleDraweeView civIconHover = rootView.findViewById(id);
      if (civIconHover == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ItemStyleBinding((LinearLayout) rootView, civIcon, civIconHover, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
