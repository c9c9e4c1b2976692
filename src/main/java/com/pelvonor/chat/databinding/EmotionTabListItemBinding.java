/*
 * Binds the emotion_tab_list_item layout, whose whole content is one ImageView root. The binding
 * exposes no fields beyond that root. bind only checks for null and casts.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class EmotionTabListItemBinding implements ViewBinding {
  /**
   * The only view held. getRoot returns it typed as ImageView.
   */
  @NonNull
  private final ImageView rootView;

  private EmotionTabListItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionTabListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmotionTabListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params come from the parent. Attaching, if requested,
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.emotion_tab_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmotionTabListItemBinding bind(@NonNull View rootView) {
    // There are no findViewById calls to fail on null, so this check is what keeps a null root out
    // of the @NonNull field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an ImageView.
    return new EmotionTabListItemBinding((ImageView) rootView);
  }
}
