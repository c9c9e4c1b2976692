/*
 * Binds the small dialog_send_photo_tip layout, giving direct access to its title, tip text, OK
 * button and divider line. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up the four children in order and throws a NullPointerException naming the first
 * missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogSendPhotoTipBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the public fields, this one is not looked up; bind casts the
   * passed view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBtnOk;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  private DialogSendPhotoTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBtnOk, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.tvBtnOk = tvBtnOk;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendPhotoTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root is free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendPhotoTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root is returned. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_send_photo_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendPhotoTipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tvBtnOk;
      TextView tvBtnOk = (TextView) rootView.findViewById(id);
      if (tvBtnOk == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Typed as a plain View, so no cast can fail here.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The root cast runs after all lookups, so a wrong root type shows up as a
      // ClassCastException only when every child was found.
      return new DialogSendPhotoTipBinding((ConstraintLayout) rootView, tvBtnOk, tvTip, tvTitle,
          vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
