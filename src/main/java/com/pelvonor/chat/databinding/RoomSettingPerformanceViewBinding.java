/*
 * Wraps the room_setting_performance_view layout, whose root is itself a RecyclerView and which
 * has no child fields. inflate creates the tree and bind only casts the root, so the binding holds
 * just that one view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class RoomSettingPerformanceViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private RoomSettingPerformanceViewBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSettingPerformanceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSettingPerformanceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_setting_performance_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSettingPerformanceViewBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, bind does no id lookups, so the only failures are this null
    // check, with the message rootView, and a failed cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    return new RoomSettingPerformanceViewBinding((RecyclerView) rootView);
  }
}
