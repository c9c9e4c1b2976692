/*
 * Binds the fragment_chat_list_top layout, holding its root ConstraintLayout and the two
 * FrameLayouts flChatList and flChatTop. inflate builds the tree from the layout and passes the
 * root to bind, which finds both children by id or throws before any instance exists.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentChatListTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flChatList;

  @NonNull
  public final FrameLayout flChatTop;

  private FragmentChatListTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flChatList, @NonNull FrameLayout flChatTop) {
    this.rootView = rootView;
    this.flChatList = flChatList;
    this.flChatTop = flChatTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching separately keeps root as the layout's
    // own top view, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_chat_list_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListTopBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.flChatList;
      FrameLayout flChatList = rootView.findViewById(id);
      if (flChatList == null) {
        break missingId;
      }

      id = R.id.flChatTop;
      FrameLayout flChatTop = rootView.findViewById(id);
      if (flChatTop == null) {
        break missingId;
      }

      return new FragmentChatListTopBinding((ConstraintLayout) rootView, flChatList, flChatTop);
    }
    // If flChatList is found but flChatTop is not, id still holds R.id.flChatTop at the break, so
    // flChatTop is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
