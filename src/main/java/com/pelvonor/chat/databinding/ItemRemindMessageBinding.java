/*
 * Wraps the item_remind_message layout: a ConstraintLayout root with a tag image, a watermark
 * image, a content label and a title label. The inflate overloads produce the root and pass it to
 * bind, which confirms each child in turn. bind either returns a complete binding or throws naming
 * the first missing id, so holders never see a partial binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemRemindMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitleText;

  /**
   * Private, so every instance passes through the null checks in bind before these final fields
   * are set.
   */
  private ItemRemindMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTag,
      @NonNull ImageView ivWatermark, @NonNull TextView tvContent, @NonNull TextView tvTitleText) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.ivWatermark = ivWatermark;
    this.tvContent = tvContent;
    this.tvTitleText = tvTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemindMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemindMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only with attachToParent false; otherwise addView runs on null and
    // throws.
    View root = inflater.inflate(R.layout.item_remind_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemindMessageBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is ivTag, iv_watermark, tvContent, tvTitleText. The ids mix camelCase and
    // snake_case, and each lookup must match the id exactly as spelled in the layout or it counts
    // as missing.
    missingId: {
      id = R.id.ivTag;
      ImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.iv_watermark;
      ImageView ivWatermark = rootView.findViewById(id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitleText;
      TextView tvTitleText = rootView.findViewById(id);
      if (tvTitleText == null) {
        break missingId;
      }

      // The root is cast only here, so a wrong root class surfaces as ClassCastException only
      // after all four children are found.
      return new ItemRemindMessageBinding((ConstraintLayout) rootView, ivTag, ivWatermark,
          tvContent, tvTitleText);
    }
    // Example: a layout missing both tvContent and tvTitleText breaks at tvContent, so only
    // tvContent appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
