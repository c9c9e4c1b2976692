/*
 * Binds the wheel-picker bottom dialog layout to typed fields. inflate builds the view tree from
 * R.layout.custmview_wheel_view and passes its root to bind. bind finds each required child by ID
 * and hands them all to the private constructor. Every field is final and set once, and all of
 * them point into the single tree whose root getRoot returns. Callers that already hold an
 * inflated tree can call bind directly.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.task.WheelView;

public final class CustmviewWheelViewBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a root of any other type fails with
   * ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomDialogCancel;

  @NonNull
  public final TextView bottomDialogSave;

  @NonNull
  public final TextView bottomDialogTitle;

  /**
   * The lookup result is assigned to the project's WheelView type, so a view of another class
   * under wheel_view_wv fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final WheelView wheelViewWv;

  private CustmviewWheelViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomDialogCancel, @NonNull TextView bottomDialogSave,
      @NonNull TextView bottomDialogTitle, @NonNull WheelView wheelViewWv) {
    this.rootView = rootView;
    this.bottomDialogCancel = bottomDialogCancel;
    this.bottomDialogSave = bottomDialogSave;
    this.bottomDialogTitle = bottomDialogTitle;
    this.wheelViewWv = wheelViewWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustmviewWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustmviewWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params that suit that container.
    // Passing false keeps the return value the layout's own root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.custmview_wheel_view, parent, false);
    // When attachToParent is true, parent must be non-null because it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustmviewWheelViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.bottom_dialog_cancel;
      TextView bottomDialogCancel = rootView.findViewById(id);
      if (bottomDialogCancel == null) {
        break missingId;
      }

      id = R.id.bottom_dialog_save;
      TextView bottomDialogSave = rootView.findViewById(id);
      if (bottomDialogSave == null) {
        break missingId;
      }

      id = R.id.bottom_dialog_title;
      TextView bottomDialogTitle = rootView.findViewById(id);
      if (bottomDialogTitle == null) {
        break missingId;
      }

      id = R.id.wheel_view_wv;
      WheelView wheelViewWv = rootView.findViewById(id);
      if (wheelViewWv == null) {
        break missingId;
      }

      return new CustmviewWheelViewBinding((LinearLayout) rootView, bottomDialogCancel,
          bottomDialogSave, bottomDialogTitle, wheelViewWv);
    }
    // Converts the integer ID into its full resource name, so the message shows a form like
    // package:id/bottom_dialog_save instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
