/*
 * Binds the room_gift_bag_open layout: a RelativeLayout root with two ImageViews, a LinearLayout,
 * a ListView, a nested RelativeLayout and a title TextView. inflate builds the tree and calls
 * bind. bind looks the six children up by id in field order and throws naming the first one
 * absent. The root is cast only after every lookup has succeeded.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class RoomGiftBagOpenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llOpen;

  /**
   * A ListView, so its rows come from an adapter the caller sets on it.
   */
  @NonNull
  public final ListView lvGiftList;

  @NonNull
  public final RelativeLayout rlCenter;

  /**
   * tvOpen is an ImageView, not a TextView, so TextView methods such as setText are not available
   * on it.
   */
  @NonNull
  public final ImageView tvOpen;

  @NonNull
  public final TextView tvTitle;

  private RoomGiftBagOpenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llOpen, @NonNull ListView lvGiftList, @NonNull RelativeLayout rlCenter,
      @NonNull ImageView tvOpen, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llOpen = llOpen;
    this.lvGiftList = lvGiftList;
    this.rlCenter = rlCenter;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGiftBagOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGiftBagOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching waits for the check below.
    View root = inflater.inflate(R.layout.room_gift_bag_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGiftBagOpenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Example: if iv_close and ll_open exist but lv_gift_list is missing, the break leaves id at
    // R.id.lv_gift_list, and rl_center, tv_open and tv_title are never searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_open;
      LinearLayout llOpen = rootView.findViewById(id);
      if (llOpen == null) {
        break missingId;
      }

      id = R.id.lv_gift_list;
      ListView lvGiftList = rootView.findViewById(id);
      if (lvGiftList == null) {
        break missingId;
      }

      id = R.id.rl_center;
      RelativeLayout rlCenter = rootView.findViewById(id);
      if (rlCenter == null) {
        break missingId;
      }

      id = R.id.tv_open;
      ImageView tvOpen = rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new RoomGiftBagOpenBinding((RelativeLayout) rootView, ivClose, llOpen, lvGiftList,
          rlCenter, tvOpen, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
