/*
 * Binds R.layout.layout_pk_level by inflating it straight into a required parent and then binding
 * against that parent, so getRoot returns parent and not a view made by this class. bind looks up
 * clPk, iv_icon, tv_level and tv_name in that order and throws for the first one it cannot find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutPkLevelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clPk;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  private LayoutPkLevelBinding(@NonNull View rootView, @NonNull ConstraintLayout clPk,
      @NonNull ImageView ivIcon, @NonNull TextView tvLevel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clPk = clPk;
    this.ivIcon = ivIcon;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPkLevelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException whose message is parent, before
    // the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_pk_level, parent);
    // Binding parent works because the inflate call above attached the layout's views into it;
    // calling bind on some other view would search the wrong tree.
    return bind(parent);
  }

  @NonNull
  public static LayoutPkLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clPk;
      ConstraintLayout clPk = (ConstraintLayout) rootView.findViewById(id);
      if (clPk == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = (TextView) rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View type is accepted as the root.
      return new LayoutPkLevelBinding(rootView, clPk, ivIcon, tvLevel, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
