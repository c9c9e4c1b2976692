/*
 * Binds a RelativeLayout-rooted layout with two nested RelativeLayouts, two ImageViews and two
 * custom GradientTextView labels. inflate creates the hierarchy and passes its root to bind. bind
 * finds all six children by id in a fixed order and throws NullPointerException naming the first
 * one absent. The resulting object only stores references, so each field stays tied to the views
 * of one inflation.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GradientTextView;

public final class RoomHaliluyaViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dropContainer;

  @NonNull
  public final RelativeLayout haliluyaLayout;

  @NonNull
  public final ImageView imageViewBg;

  @NonNull
  public final ImageView imageViewEffect;

  /**
   * Declared as GradientTextView, so the view under textView_money must be of that class; a plain
   * TextView there would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final GradientTextView textViewMoney;

  @NonNull
  public final GradientTextView textViewNickname;

  private RoomHaliluyaViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dropContainer, @NonNull RelativeLayout haliluyaLayout,
      @NonNull ImageView imageViewBg, @NonNull ImageView imageViewEffect,
      @NonNull GradientTextView textViewMoney, @NonNull GradientTextView textViewNickname) {
    this.rootView = rootView;
    this.dropContainer = dropContainer;
    this.haliluyaLayout = haliluyaLayout;
    this.imageViewBg = imageViewBg;
    this.imageViewEffect = imageViewEffect;
    this.textViewMoney = textViewMoney;
    this.textViewNickname = textViewNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomHaliluyaViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomHaliluyaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false: parent, when given, only supplies layout params and the addView
    // below attaches. addView throws NullPointerException if parent is null while attachToParent
    // is true.
    View root = inflater.inflate(R.layout.room_haliluya_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomHaliluyaViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path reports the right child; with drop_container
    // present but haliluya_layout absent, the second break leaves id at haliluya_layout.
    int id;
    missingId: {
      id = R.id.drop_container;
      RelativeLayout dropContainer = rootView.findViewById(id);
      if (dropContainer == null) {
        break missingId;
      }

      id = R.id.haliluya_layout;
      RelativeLayout haliluyaLayout = rootView.findViewById(id);
      if (haliluyaLayout == null) {
        break missingId;
      }

      id = R.id.imageView_bg;
      ImageView imageViewBg = rootView.findViewById(id);
      if (imageViewBg == null) {
        break missingId;
      }

      id = R.id.imageView_effect;
      ImageView imageViewEffect = rootView.findViewById(id);
      if (imageViewEffect == null) {
        break missingId;
      }

      id = R.id.textView_money;
      GradientTextView textViewMoney = rootView.findViewById(id);
      if (textViewMoney == null) {
        break missingId;
      }

      id = R.id.textView_nickname;
      GradientTextView textViewNickname = rootView.findViewById(id);
      if (textViewNickname == null) {
        break missingId;
      }

      // The root cast requires rootView to be a RelativeLayout; it runs only after all six
      // children are found.
      return new RoomHaliluyaViewBinding((RelativeLayout) rootView, dropContainer, haliluyaLayout,
          imageViewBg, imageViewEffect, textViewMoney, textViewNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
