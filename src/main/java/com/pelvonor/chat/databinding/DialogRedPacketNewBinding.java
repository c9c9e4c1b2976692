/*
 * Gives typed access to the thirteen child views of the dialog_red_packet_new layout. Both inflate
 * overloads lead into bind, which finds every child by ID and fails on the first one that is
 * absent. Only after all lookups succeed does the private constructor store the views in final
 * fields. getRoot returns the inflated root as a RoundAngleFrameLayout, so one binding stays tied
 * to exactly one view tree.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.RoundAngleFrameLayout;

public final class DialogRedPacketNewBinding implements ViewBinding {
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivBottom2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivClose2;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivTop2;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  private DialogRedPacketNewBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull ImageView ivBottom, @NonNull ImageView ivBottom2, @NonNull ImageView ivClose,
      @NonNull ImageView ivClose2, @NonNull ImageView ivOpen, @NonNull ImageView ivTop,
      @NonNull ImageView ivTop2, @NonNull TextView tvBtn, @NonNull TextView tvMoney,
      @NonNull TextView tvText, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.ivBottom = ivBottom;
    this.ivBottom2 = ivBottom2;
    this.ivClose = ivClose;
    this.ivClose2 = ivClose2;
    this.ivOpen = ivOpen;
    this.ivTop = ivTop;
    this.ivTop2 = ivTop2;
    this.tvBtn = tvBtn;
    this.tvMoney = tvMoney;
    this.tvText = tvText;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * callers such as dialogs then add the root themselves.
   */
  @NonNull
  public static DialogRedPacketNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedPacketNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With true it would return the parent instead of
    // the layout root, and bind needs the layout root. The parent still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.dialog_red_packet_new, parent, false);
    // When the flag is true the parent must not be null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedPacketNewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Lookups run in a fixed order and the first null breaks out of this block. If both ivBottom
    // and tvUnit are absent, only ivBottom is reported.
    missingId: {
      id = R.id.ivBottom;
      ImageView ivBottom = rootView.findViewById(id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.ivBottom2;
      ImageView ivBottom2 = rootView.findViewById(id);
      if (ivBottom2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivClose2;
      ImageView ivClose2 = rootView.findViewById(id);
      if (ivClose2 == null) {
        break missingId;
      }

      id = R.id.ivOpen;
      ImageView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ivTop2;
      ImageView ivTop2 = rootView.findViewById(id);
      if (ivTop2 == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RoundAngleFrameLayout; any other root
      // type throws ClassCastException here.
      return new DialogRedPacketNewBinding((RoundAngleFrameLayout) rootView, ivBottom, ivBottom2,
          ivClose, ivClose2, ivOpen, ivTop, ivTop2, tvBtn, tvMoney, tvText, tvTip, tvTitle, tvUnit);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
