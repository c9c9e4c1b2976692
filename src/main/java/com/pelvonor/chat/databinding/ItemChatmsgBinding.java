/*
 * Binds the item_chatmsg layout, giving typed access to an HTMLTextView, two image views and a
 * plain TextView under a ConstraintLayout root. Inflate builds the tree and always ends in bind.
 * Bind finds the four children by id in a fixed order and throws on the first one that is absent,
 * so the private constructor only receives non-null views.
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

import com.selrolix.htmltextview.HTMLTextView;
import com.pelvonor.chat.R;

public final class ItemChatmsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HTMLTextView formattedContent;

  @NonNull
  public final ImageView ivMsgBg;

  @NonNull
  public final ImageView ivRich;

  @NonNull
  public final TextView tvContent;

  /**
   * Field order matches bind's lookup order. The fields are final and public, so callers read
   * views directly without their own findViewById.
   */
  private ItemChatmsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull HTMLTextView formattedContent, @NonNull ImageView ivMsgBg, @NonNull ImageView ivRich,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.formattedContent = formattedContent;
    this.ivMsgBg = ivMsgBg;
    this.ivRich = ivRich;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatmsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatmsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept separate from inflation because inflating with attachToRoot true would
    // return the parent, not the layout root that bind needs. With attachToParent true, the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_chatmsg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatmsgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still held in 'id'.
    int id;
    missingId: {
      id = R.id.formattedContent;
      HTMLTextView formattedContent = rootView.findViewById(id);
      if (formattedContent == null) {
        break missingId;
      }

      // Ids in this layout mix underscore and camel-case names, while the field names are camel
      // case either way: iv_msg_bg is held in ivMsgBg.
      id = R.id.iv_msg_bg;
      ImageView ivMsgBg = rootView.findViewById(id);
      if (ivMsgBg == null) {
        break missingId;
      }

      id = R.id.ivRich;
      ImageView ivRich = rootView.findViewById(id);
      if (ivRich == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemChatmsgBinding((ConstraintLayout) rootView, formattedContent, ivMsgBg, ivRich,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
