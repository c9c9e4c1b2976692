/*
 * Inflates or wraps the effect_list_item layout, one row of a beauty panel list, and exposes its
 * icon, name and vBg views. bind finds the three children in that order and builds the binding
 * only when all are present. Otherwise it throws with the name of the first missing id. The row's
 * root must be a LinearLayout.
 */
package com.bytedance.labcv.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.labcv.demo.R;

/**
 * Binding for effect_list_item, one entry of the beauty panel lists; vBg shows the selected state.
 */
public final class EffectListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final View vBg;

  private EffectListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull View vBg) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that its root, not the parent, is returned. An
    // attachToParent of true then needs a non-null parent.
    View root = inflater.inflate(R.layout.effect_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectListItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that child, which the code after the block
    // reports.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound view is not a LinearLayout.
      return new EffectListItemBinding((LinearLayout) rootView, icon, name, vBg);
    }
    // getResourceName turns the missing id into its resource name, such as one ending in "id/vBg",
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
