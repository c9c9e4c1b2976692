/*
 * Holds the fans_group_privilege_list_item root together with its icon image view and name text
 * view, so callers read them as fields. An inflate method creates the view tree and hands it to
 * bind; bind can also be called on a tree already inflated from this layout. bind looks up each
 * child once and throws if one is absent, so a returned instance never holds a null view.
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

/**
 * A view binding class for the layout file `fans_group_privilege_list_item.xml`.
 */
public final class FansGroupPrivilegeListItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The view with ID `icon`.
   */
  public final SimpleDraweeView icon;

  /**
   * The view with ID `name`.
   */
  public final TextView name;

  private FansGroupPrivilegeListItemBinding(ConstraintLayout rootView, SimpleDraweeView icon,
      TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansGroupPrivilegeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansGroupPrivilegeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attachment
    // happens separately below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fans_group_privilege_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansGroupPrivilegeListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      SimpleDraweeView icon = (SimpleDraweeView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new FansGroupPrivilegeListItemBinding((ConstraintLayout) rootView, icon, name);
    }
    // Reached only through a break. id still holds the ID whose lookup returned null, and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
