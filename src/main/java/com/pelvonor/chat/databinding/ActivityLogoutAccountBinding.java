/*
 * Binds the logout-account layout, a ConstraintLayout root with one Button, and checks that button
 * once when bound, so callers can use the field without null checks.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityLogoutAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSureLogout;

  /**
   * Private, so the only way in is bind, after the button has been found.
   */
  private ActivityLogoutAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSureLogout) {
    this.rootView = rootView;
    this.btnSureLogout = btnSureLogout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so a given parent only supplies layout params, then adds the view when
   * attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static ActivityLogoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_logout_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutAccountBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.btnSureLogout;
      Button btnSureLogout = rootView.findViewById(id);
      if (btnSureLogout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; with another root
      // type it throws ClassCastException.
      return new ActivityLogoutAccountBinding((ConstraintLayout) rootView, btnSureLogout);
    }
    // Reached only after the break, with id still R.id.btnSureLogout, so that name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
