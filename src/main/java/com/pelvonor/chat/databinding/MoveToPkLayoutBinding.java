/*
 * Binds the move_to_pk_layout layout, whose root is a LinearLayout, to a PKButton found by id.
 * matchingLayout is the root itself, so only the button lookup can fail in bind.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.PKButton;

public final class MoveToPkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PKButton btnPk;

  @NonNull
  public final LinearLayout matchingLayout;

  private MoveToPkLayoutBinding(@NonNull LinearLayout rootView, @NonNull PKButton btnPk,
      @NonNull LinearLayout matchingLayout) {
    this.rootView = rootView;
    this.btnPk = btnPk;
    this.matchingLayout = matchingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoveToPkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoveToPkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.move_to_pk_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoveToPkLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_pk;
      PKButton btnPk = rootView.findViewById(id);
      if (btnPk == null) {
        break missingId;
      }

      // This is a cast, not a lookup: matchingLayout and rootView are the same object.
      LinearLayout matchingLayout = (LinearLayout) rootView;

      // The same root is passed twice, once as the private root and once as matchingLayout.
      return new MoveToPkLayoutBinding((LinearLayout) rootView, btnPk, matchingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
