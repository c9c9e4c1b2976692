/*
 * Binds the fragment_emoji layout, whose root view is itself an EmojiRecycleView. The inflate
 * overloads pass the inflated root to bind, which does no id lookups and only checks for null. The
 * binding can therefore fail only on a null root or a root of another type.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.EmojiRecycleView;

public final class FragmentEmojiBinding implements ViewBinding {
  @NonNull
  private final EmojiRecycleView rootView;

  @NonNull
  public final EmojiRecycleView emojiRecyclerView;

  private FragmentEmojiBinding(@NonNull EmojiRecycleView rootView,
      @NonNull EmojiRecycleView emojiRecyclerView) {
    this.rootView = rootView;
    this.emojiRecyclerView = emojiRecyclerView;
  }

  @Override
  @NonNull
  public EmojiRecycleView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is inflated unattached and
   * then added to it by hand.
   */
  @NonNull
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // emojiRecyclerView and getRoot refer to the same object, and a root of another type makes
    // this cast throw ClassCastException.
    EmojiRecycleView emojiRecyclerView = (EmojiRecycleView) rootView;

    return new FragmentEmojiBinding((EmojiRecycleView) rootView, emojiRecyclerView);
  }
}
