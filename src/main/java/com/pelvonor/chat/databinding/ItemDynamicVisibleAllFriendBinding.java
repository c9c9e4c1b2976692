/*
 * Wraps the item_dynamic_visible_all_friend layout as typed views. inflate passes the new root to
 * bind, which resolves five child ids in a fixed order and throws on the first one that is
 * missing. clVisibleSetAllFriend is not looked up: it is the root view itself, so it and getRoot
 * return the same object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemDynamicVisibleAllFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  /**
   * The same object as rootView, so listeners or properties set on one apply to the other.
   */
  @NonNull
  public final ConstraintLayout clVisibleSetAllFriend;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvName;

  private ItemDynamicVisibleAllFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull ConstraintLayout clVisibleSetAllFriend,
      @NonNull ImageView ivArrowRight, @NonNull LinearLayout llCheck,
      @NonNull LinearLayout llContent, @NonNull TextView tvDescribe, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clVisibleSetAllFriend = clVisibleSetAllFriend;
    this.ivArrowRight = ivArrowRight;
    this.llCheck = llCheck;
    this.llContent = llContent;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicVisibleAllFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicVisibleAllFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned for bind, while the
    // parent still supplies layout parameters. Attaching is left to addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_dynamic_visible_all_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicVisibleAllFriendBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // A null lookup breaks out past the return, with id holding the id just tried.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      // The cast happens here, after cb_select resolves. A root that is not a ConstraintLayout
      // therefore throws ClassCastException before iv_arrow_right is tried, rather than the
      // missing-id exception.
      ConstraintLayout clVisibleSetAllFriend = (ConstraintLayout) rootView;

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = rootView.findViewById(id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clVisibleSetAllFriend.
      return new ItemDynamicVisibleAllFriendBinding((ConstraintLayout) rootView, cbSelect,
          clVisibleSetAllFriend, ivArrowRight, llCheck, llContent, tvDescribe, tvName);
    }
    // Example: if ll_content is absent, cb_select, iv_arrow_right and ll_check resolve first, and
    // the message ends with a name of the form package:id/ll_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
