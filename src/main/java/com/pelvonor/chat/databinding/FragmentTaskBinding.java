/*
 * Holds direct references to the views of the fragment_task layout so callers reach them without
 * repeated lookups. Callers either use inflate, which builds R.layout.fragment_task and hands the
 * result to bind, or call bind on a view tree they already have. bind looks up each required child
 * by id in a fixed order. It either returns a binding with every field filled or throws naming the
 * first id it could not find, and the fields never change after the private constructor sets them.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final RecyclerView rvTaskList;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvReceive;

  @NonNull
  public final TextView tvTaskString1;

  @NonNull
  public final TextView tvTaskString2;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final LinearLayout vipLayout;

  private FragmentTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft,
      @NonNull RelativeLayout rlItem, @NonNull RecyclerView rvTaskList, @NonNull TextView tvBottom,
      @NonNull TextView tvReceive, @NonNull TextView tvTaskString1, @NonNull TextView tvTaskString2,
      @NonNull TextView tvTop, @NonNull LinearLayout vipLayout) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.rlItem = rlItem;
    this.rvTaskList = rvTaskList;
    this.tvBottom = tvBottom;
    this.tvReceive = tvReceive;
    this.tvTaskString1 = tvTaskString1;
    this.tvTaskString2 = tvTaskString2;
    this.tvTop = tvTop;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root are not turned into layout
    // params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, and the view is added afterwards; a non-null parent still
    // supplies matching layout params. Passing attachToParent as true needs a non-null parent,
    // because parent.addView is called directly.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the id of the view
    // that was null. For example, with both tv_top and vip_layout absent, the lookups stop at
    // tv_top and the message names tv_top.
    missingId: {
      id = R.id.iv_left;
      // If a view exists under this id but has another class, the cast throws ClassCastException
      // instead of the missing-view exception.
      ImageView ivLeft = (ImageView) rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = (RelativeLayout) rootView.findViewById(id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.rv_task_list;
      RecyclerView rvTaskList = (RecyclerView) rootView.findViewById(id);
      if (rvTaskList == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = (TextView) rootView.findViewById(id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      TextView tvReceive = (TextView) rootView.findViewById(id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tv_task_string1;
      TextView tvTaskString1 = (TextView) rootView.findViewById(id);
      if (tvTaskString1 == null) {
        break missingId;
      }

      id = R.id.tv_task_string2;
      TextView tvTaskString2 = (TextView) rootView.findViewById(id);
      if (tvTaskString2 == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = (TextView) rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      LinearLayout vipLayout = (LinearLayout) rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      return new FragmentTaskBinding((LinearLayout) rootView, ivLeft, rlItem, rvTaskList, tvBottom,
          tvReceive, tvTaskString1, tvTaskString2, tvTop, vipLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
