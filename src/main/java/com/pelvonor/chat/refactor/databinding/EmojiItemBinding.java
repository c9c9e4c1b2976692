/*
 * Binds the emoji_item layout, whose root is itself a TextView, so the holder's emotionView and
 * getRoot return the same view object.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class EmojiItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView emotionView;

  private EmojiItemBinding(@NonNull TextView rootView, @NonNull TextView emotionView) {
    this.rootView = rootView;
    this.emotionView = emotionView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiItemBinding bind(@NonNull View rootView) {
    // No findViewById call can fail here, so a null root is the only missing-view case, and it is
    // reported directly with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // emotionView is the root cast to TextView, not a looked-up child; a root of any other type
    // throws ClassCastException.
    TextView emotionView = (TextView) rootView;

    return new EmojiItemBinding((TextView) rootView, emotionView);
  }
}
