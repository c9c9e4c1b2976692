/*
 * Binds a message item layout that holds one ImageView with id emotion inside a ConstraintLayout
 * root. Both inflate overloads inflate the layout and pass the root to bind, which finds the image
 * view or throws a NullPointerException naming the missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class NimMessageItemEmotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emotion;

  private NimMessageItemEmotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emotion) {
    this.rootView = rootView;
    this.emotion = emotion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMessageItemEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMessageItemEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params. The root is attached afterwards, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.nim_message_item_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMessageItemEmotionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emotion;
      ImageView emotion = rootView.findViewById(id);
      if (emotion == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when the emotion
      // view was found.
      return new NimMessageItemEmotionBinding((ConstraintLayout) rootView, emotion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
