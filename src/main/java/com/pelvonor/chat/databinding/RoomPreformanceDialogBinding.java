/*
 * Wraps the room_preformance_dialog layout in a binding that holds seven views under a
 * ConstraintLayout root. The inflate methods create the tree and hand its root to bind. bind looks
 * up each view by id, in the same order as the fields. Either every lookup succeeds and the
 * private constructor stores them all, or the first miss ends the labeled block and an exception
 * names that id. Callers reach the views through the public final fields and the root through
 * getRoot.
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

public final class RoomPreformanceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivGift;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvYaoqing;

  @NonNull
  public final ImageView userLivel;

  private RoomPreformanceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivGift, @NonNull View line, @NonNull TextView tvContent,
      @NonNull TextView tvName, @NonNull TextView tvSure, @NonNull TextView tvYaoqing,
      @NonNull ImageView userLivel) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.line = line;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvSure = tvSure;
    this.tvYaoqing = tvYaoqing;
    this.userLivel = userLivel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomPreformanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPreformanceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so the inflater returns
    // the layout's own root, which is what bind needs, and addView attaches it afterwards.
    View root = inflater.inflate(R.layout.room_preformance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomPreformanceDialogBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    missingId: {
      id = R.id.iv_gift;
      SimpleDraweeView ivGift = (SimpleDraweeView) rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.line;
      // line is kept as a plain View with no cast, so the layout may use any view class for this
      // id.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, which is why id names the failed view once the
      // block is left.
      id = R.id.tv_sure;
      TextView tvSure = (TextView) rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_yaoqing;
      TextView tvYaoqing = (TextView) rootView.findViewById(id);
      if (tvYaoqing == null) {
        break missingId;
      }

      id = R.id.user_livel;
      ImageView userLivel = (ImageView) rootView.findViewById(id);
      if (userLivel == null) {
        break missingId;
      }

      // Reaching this return means all seven lookups found a view, so no field of the binding is
      // ever null.
      return new RoomPreformanceDialogBinding((ConstraintLayout) rootView, ivGift, line, tvContent,
          tvName, tvSure, tvYaoqing, userLivel);
    }
    // Example: if iv_gift, line and tv_content are found but tv_name is missing, the block exits
    // with id equal to R.id.tv_name. The message then ends with that resource's full name, and the
    // remaining three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
