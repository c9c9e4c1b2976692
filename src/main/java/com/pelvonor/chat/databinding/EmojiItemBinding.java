/*
 * Binds the emoji_item layout, whose root is a single TextView. Both inflate overloads end in
 * bind, which makes no child lookups because the only exposed view is the root itself.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class EmojiItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView emotionView;

  /**
   * Both arguments are the same TextView, so emotionView and getRoot return one object.
   */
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
    // The parent supplies layout params only, and attaching happens below through addView.
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and be stored, breaking the
    // @NonNull contract of both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    TextView emotionView = (TextView) rootView;

    return new EmojiItemBinding((TextView) rootView, emotionView);
  }
}
