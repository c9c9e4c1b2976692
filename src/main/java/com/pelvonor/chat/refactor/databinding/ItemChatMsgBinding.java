/*
 * Binds the item_chat_msg layout to typed fields. Two kinds of text view are required:
 * formattedContent is an HTMLTextView from an external library, and tvMsgContent is a plain
 * TextView. There are also two image views. Inflation goes through bind, which requires all four
 * IDs before building the binding and otherwise throws with the missing ID's name.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrolix.htmltextview.HTMLTextView;
import com.pelvonor.chat.refactor.R;

public final class ItemChatMsgBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HTMLTextView formattedContent;

  @NonNull
  public final ImageView ivMsgBg;

  @NonNull
  public final ImageView ivRich;

  @NonNull
  public final TextView tvMsgContent;

  private ItemChatMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull HTMLTextView formattedContent, @NonNull ImageView ivMsgBg,
      @NonNull ImageView ivRich, @NonNull TextView tvMsgContent) {
    this.rootView = rootView;
    this.formattedContent = formattedContent;
    this.ivMsgBg = ivMsgBg;
    this.ivRich = ivRich;
    this.tvMsgContent = tvMsgContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false gives the root the parent's layout params.
    // The explicit addView then attaches it only on request, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_chat_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMsgBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Checks run in the order formattedContent, ivMsgBg, ivRich, tvMsgContent. If, say, ivRich is
    // absent, id stays R.id.ivRich and tvMsgContent is skipped.
    missingId: {
      id = R.id.formattedContent;
      HTMLTextView formattedContent = rootView.findViewById(id);
      if (formattedContent == null) {
        break missingId;
      }

      id = R.id.ivMsgBg;
      ImageView ivMsgBg = rootView.findViewById(id);
      if (ivMsgBg == null) {
        break missingId;
      }

      id = R.id.ivRich;
      ImageView ivRich = rootView.findViewById(id);
      if (ivRich == null) {
        break missingId;
      }

      id = R.id.tvMsgContent;
      TextView tvMsgContent = rootView.findViewById(id);
      if (tvMsgContent == null) {
        break missingId;
      }

      return new ItemChatMsgBinding((ConstraintLayout) rootView, formattedContent, ivMsgBg, ivRich,
          tvMsgContent);
    }
    // Resolves the failing numeric ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
