/*
 * Binds the room_gift_action_item layout, a LinearLayout root holding a SimpleDraweeView and a
 * TextView. inflate produces the tree and hands it to bind. bind finds the two children by id,
 * reuses the root itself for the root field, and throws naming the first missing child.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class RoomGiftActionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView giftActionItemImg;

  @NonNull
  public final TextView giftActionItemText;

  /**
   * Same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout root;

  private RoomGiftActionItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView giftActionItemImg, @NonNull TextView giftActionItemText,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.giftActionItemImg = giftActionItemImg;
    this.giftActionItemText = giftActionItemText;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGiftActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGiftActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added to parent below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.room_gift_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGiftActionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // The image is looked up before the text, so if both are absent the message names
    // gift_action_item_img.
    missingId: {
      id = R.id.gift_action_item_img;
      SimpleDraweeView giftActionItemImg = rootView.findViewById(id);
      if (giftActionItemImg == null) {
        break missingId;
      }

      id = R.id.gift_action_item_text;
      TextView giftActionItemText = rootView.findViewById(id);
      if (giftActionItemText == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before a wrong root type
      // would throw ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new RoomGiftActionItemBinding((LinearLayout) rootView, giftActionItemImg,
          giftActionItemText, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
