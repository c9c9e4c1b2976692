/*
 * inflate builds the layout without attaching it, adds the root to the parent only if asked, then
 * hands it to bind. bind looks up each required view by id and builds the binding. If a required
 * view is missing, it throws a NullPointerException naming that view's resource.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

/**
 * Binding for fragment_avchat_action. The layout includes layout_avchat_waiting and
 * layout_avchat_calling, whose bindings are bound on this root.
 */
public final class FragmentAvchatActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionTopLine;

  @NonNull
  public final ImageView avChatClose;

  private FragmentAvchatActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionTopLine, @NonNull ImageView avChatClose) {
    this.rootView = rootView;
    this.actionTopLine = actionTopLine;
    this.avChatClose = avChatClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvchatActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvchatActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching still gives the root layout params from the parent, and
    // the call returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_avchat_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvchatActionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its id in id and breaks out, so the single throw below names the
    // right view; if all views are found, the method returns from inside the block.
    missingId: {
      id = R.id.actionTopLine;
      View actionTopLine = rootView.findViewById(id);
      if (actionTopLine == null) {
        break missingId;
      }

      id = R.id.avChatClose;
      ImageView avChatClose = rootView.findViewById(id);
      if (avChatClose == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ConstraintLayout.
      return new FragmentAvchatActionBinding((ConstraintLayout) rootView, actionTopLine,
          avChatClose);
    }
    // getResourceName gives the full "package:type/entry" name, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
