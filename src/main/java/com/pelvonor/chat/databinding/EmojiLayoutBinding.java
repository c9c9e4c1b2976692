/*
 * Binds the emoji_layout layout, a ConstraintLayout root holding a delete ImageView and a
 * RecyclerView. Both inflate overloads delegate to bind. bind looks up the two children by id,
 * reuses the root as emojiLayout, and throws with the resource name of the first child it cannot
 * find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class EmojiLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emojiDel;

  /**
   * Same object as rootView, because bind assigns it from the root cast.
   */
  @NonNull
  public final ConstraintLayout emojiLayout;

  @NonNull
  public final RecyclerView rvEmoji;

  private EmojiLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emojiDel,
      @NonNull ConstraintLayout emojiLayout, @NonNull RecyclerView rvEmoji) {
    this.rootView = rootView;
    this.emojiDel = emojiDel;
    this.emojiLayout = emojiLayout;
    this.rvEmoji = rvEmoji;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, and attaching is a separate addView. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.emoji_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiLayoutBinding bind(@NonNull View rootView) {
    // After a break, this still holds the id whose lookup returned null.
    int id;
    missingId: {
      // emojiDel is checked first, so when both children are missing the message names emojiDel
      // rather than rvEmoji.
      id = R.id.emojiDel;
      ImageView emojiDel = rootView.findViewById(id);
      if (emojiDel == null) {
        break missingId;
      }

      // The root cast sits between the lookups, so a root of the wrong type is reported only once
      // emojiDel has been found.
      ConstraintLayout emojiLayout = (ConstraintLayout) rootView;

      id = R.id.rvEmoji;
      RecyclerView rvEmoji = rootView.findViewById(id);
      if (rvEmoji == null) {
        break missingId;
      }

      return new EmojiLayoutBinding((ConstraintLayout) rootView, emojiDel, emojiLayout, rvEmoji);
    }
    // Turns the id left in id into its resource name, such as a package:id/rvEmoji form, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
