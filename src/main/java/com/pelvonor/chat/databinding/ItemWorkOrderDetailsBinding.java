/*
 * Binds the item_work_order_details layout, a LinearLayout with a MyVideo player, a RecyclerView,
 * time and title text views, and two containers around the video. inflate builds the tree and
 * passes it to bind. bind finds the six children in a fixed order and constructs the holder only
 * when all exist. Otherwise it throws with the first missing ID's resource name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.SquareLayout;
import com.pelvonor.chat.modules.dynamic.MyVideo;

public final class ItemWorkOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom MyVideo view found by the jz_video ID. findViewById's result is cast to this type
   * when bind assigns it.
   */
  @NonNull
  public final MyVideo jzVideo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout videoLayout;

  @NonNull
  public final SquareLayout workOrderVideoLayout;

  private ItemWorkOrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull MyVideo jzVideo,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull LinearLayout videoLayout, @NonNull SquareLayout workOrderVideoLayout) {
    this.rootView = rootView;
    this.jzVideo = jzVideo;
    this.recyclerView = recyclerView;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.videoLayout = videoLayout;
    this.workOrderVideoLayout = workOrderVideoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_work_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkOrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the six lookups. A break leaves it naming the first absent
    // view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.jz_video;
      MyVideo jzVideo = rootView.findViewById(id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // tv_time and tv_title are IDs that item_work_order_list also uses. The search only covers
      // this root's own tree, so each layout resolves its own views.
      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_layout;
      LinearLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.work_order_video_layout;
      SquareLayout workOrderVideoLayout = rootView.findViewById(id);
      if (workOrderVideoLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child was found.
      return new ItemWorkOrderDetailsBinding((LinearLayout) rootView, jzVideo, recyclerView, tvTime,
          tvTitle, videoLayout, workOrderVideoLayout);
    }
    // Resolves the numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
