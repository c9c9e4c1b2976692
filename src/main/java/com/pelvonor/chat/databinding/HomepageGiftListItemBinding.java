/*
 * Binds homepage_gift_list_item, a ConstraintLayout whose children img, line and name are looked
 * up by bind in that order. The giftListItem field is the root itself, not a separate child, so
 * only three lookups are made; the first one that fails stops bind with an exception naming that
 * ID. Both inflate overloads end in bind.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class HomepageGiftListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, filled by casting rootView in bind rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout giftListItem;

  @NonNull
  public final SimpleDraweeView img;

  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  private HomepageGiftListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout giftListItem, @NonNull SimpleDraweeView img, @NonNull View line,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.giftListItem = giftListItem;
    this.img = img;
    this.line = line;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageGiftListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageGiftListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_gift_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageGiftListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast runs before any id is set, so a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view message.
      ConstraintLayout giftListItem = (ConstraintLayout) rootView;

      id = R.id.img;
      SimpleDraweeView img = rootView.findViewById(R.id.img);
      if (img == null) {
        break missingId;
      }

      id = R.id.line;
      // Bound as a plain View, so any view type carrying this ID passes the lookup.
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      return new HomepageGiftListItemBinding((ConstraintLayout) rootView, giftListItem, img, line,
          name);
    }
    // id names the lookup that failed: with img and line present but name absent, it is R.id.name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
