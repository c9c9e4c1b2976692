/*
 * Binds the item_lvj layout, which is a LinearLayout root with three children: two
 * SimpleDraweeView and one TextView. bind checks the children in order and throws on the first
 * missing id. The inflate overloads differ only in whether a parent is supplied and whether the
 * new root is added to it.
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

public final class ItemLvjBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView civIcon;

  @NonNull
  public final SimpleDraweeView civIconHover;

  @NonNull
  public final TextView tvLabel;

  /**
   * The constructor is private; bind is the only caller and has already checked that all three
   * views exist.
   */
  private ItemLvjBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView civIcon,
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
  public static ItemLvjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLvjBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the item's LinearLayout root is returned for binding rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_lvj, parent, false);
    if (attachToParent) {
      // A null parent here throws a NullPointerException, so attachToParent true requires a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLvjBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.civ_icon;
      SimpleDraweeView civIcon = (SimpleDraweeView) rootView.findViewById(id);
      if (civIcon == null) {
        break missingId;
      }

      id = R.id.civ_icon_hover;
      // Both image children share the type SimpleDraweeView, so a swapped id would still cast
      // cleanly; only the id tells them apart.
      SimpleDraweeView civIconHover = (SimpleDraweeView) rootView.findViewById(id);
      if (civIconHover == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = (TextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // This casts the root unchecked, so it throws ClassCastException unless the top element is a
      // LinearLayout.
      return new ItemLvjBinding((LinearLayout) rootView, civIcon, civIconHover, tvLabel);
    }
    // Reached only by a break; id identifies the first missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
