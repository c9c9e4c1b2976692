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

/** Binds the views of effect_list_item. */
public final class EffectListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vBg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private EffectListItemBinding(@NonNull LinearLayout rootView, @NonNull View vBg,
      @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.vBg = vBg;
    this.icon = icon;
    this.name = name;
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
    View root = inflater.inflate(R.layout.effect_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectListItemBinding bind(@NonNull View rootView) {
    return new EffectListItemBinding((LinearLayout) rootView,
        DialogEffectDialogBinding.require(rootView, R.id.vBg),
        DialogEffectDialogBinding.require(rootView, R.id.icon),
        DialogEffectDialogBinding.require(rootView, R.id.name));
  }
}
