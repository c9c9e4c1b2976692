/*
 * Gives typed access to the children of one speed-dating list item, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which finds each of the seven children by
 * ID and passes them to the private constructor. If a child is absent, bind throws a
 * NullPointerException naming that ID, so an instance only exists once every child has been found.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.IndexHeartLayout;

public final class IndexLiveListItemTypeSpeedDatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IndexHeartLayout ihl;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final ImageView ivSpeedDatingBottomBg;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance and every field holds a view that was
   * actually found.
   */
  private IndexLiveListItemTypeSpeedDatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndexHeartLayout ihl, @NonNull ImageView ivCall, @NonNull ImageView ivHeart,
      @NonNull ImageView ivSpeedDatingBottomBg, @NonNull SimpleDraweeView sdvAvatar,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ihl = ihl;
    this.ivCall = ivCall;
    this.ivHeart = ivHeart;
    this.ivSpeedDatingBottomBg = ivSpeedDatingBottomBg;
    this.sdvAvatar = sdvAvatar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexLiveListItemTypeSpeedDatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexLiveListItemTypeSpeedDatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for that container, but
    // attaching is left to the explicit check below; a true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.index_live_list_item_type_speed_dating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexLiveListItemTypeSpeedDatingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so leaving the block early leaves id on the
    // first absent child; if iv_heart is absent, the block exits there and the error names
    // iv_heart even when later views are absent too.
    missingId: {
      id = R.id.ihl;
      IndexHeartLayout ihl = rootView.findViewById(id);
      if (ihl == null) {
        break missingId;
      }

      id = R.id.iv_call;
      ImageView ivCall = rootView.findViewById(id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.iv_heart;
      ImageView ivHeart = rootView.findViewById(id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.iv_speed_dating_bottom_bg;
      ImageView ivSpeedDatingBottomBg = rootView.findViewById(id);
      if (ivSpeedDatingBottomBg == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new IndexLiveListItemTypeSpeedDatingBinding((ConstraintLayout) rootView, ihl, ivCall,
          ivHeart, ivSpeedDatingBottomBg, sdvAvatar, tvContent, tvTitle);
    }
    // Turns the numeric ID into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
