/*
 * Binds the two views of layout_avchat_look_at_me: a count TextView and a
 * HorizontalFadingRecyclerView list. inflate adds the layout's content to the given parent and
 * binds that parent, so getRoot returns the parent. bind looks up the count view first and then
 * the list. The first one missing ends in a NullPointerException that names its id.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.HorizontalFadingRecyclerView;

import java.util.Objects;

public final class LayoutAvchatLookAtMeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView lookAtMeCountView;

  @NonNull
  public final HorizontalFadingRecyclerView userList;

  private LayoutAvchatLookAtMeBinding(@NonNull View rootView,
      @NonNull TextView lookAtMeCountView, @NonNull HorizontalFadingRecyclerView userList) {
    this.rootView = rootView;
    this.lookAtMeCountView = lookAtMeCountView;
    this.userList = userList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatLookAtMeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_avchat_look_at_me, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatLookAtMeBinding bind(@NonNull View rootView) {
    int id;
    // Because the lookups run in order, when both views are absent only lookAtMeCountView is
    // reported, since id still holds its value at the break.
    missingId: {
      id = R.id.lookAtMeCountView;
      TextView lookAtMeCountView = rootView.findViewById(id);
      if (lookAtMeCountView == null) {
        break missingId;
      }

      id = R.id.userList;
      HorizontalFadingRecyclerView userList = rootView.findViewById(id);
      if (userList == null) {
        break missingId;
      }

      return new LayoutAvchatLookAtMeBinding(rootView, lookAtMeCountView, userList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
