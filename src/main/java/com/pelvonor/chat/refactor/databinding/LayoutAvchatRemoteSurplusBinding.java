/*
 * Binds layout_avchat_remote_surplus, whose root is a LinearLayout, together with four views found
 * inside it: an ImageView, two TextViews and a ConstraintLayout. The inflate overloads create a
 * detached root, optionally add it to a parent, and pass it to bind. bind looks the four ids up in
 * order and throws a NullPointerException naming the first one not found. Otherwise it casts the
 * root to LinearLayout and passes it to the private constructor.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class LayoutAvchatRemoteSurplusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView remoteRechargeClose;

  @NonNull
  public final TextView remoteRechargeText;

  @NonNull
  public final ConstraintLayout remoteRechargeTips;

  @NonNull
  public final TextView remoteSurplusTime;

  private LayoutAvchatRemoteSurplusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView remoteRechargeClose, @NonNull TextView remoteRechargeText,
      @NonNull ConstraintLayout remoteRechargeTips, @NonNull TextView remoteSurplusTime) {
    this.rootView = rootView;
    this.remoteRechargeClose = remoteRechargeClose;
    this.remoteRechargeText = remoteRechargeText;
    this.remoteRechargeTips = remoteRechargeTips;
    this.remoteSurplusTime = remoteSurplusTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatRemoteSurplusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvchatRemoteSurplusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself. When attachToParent is
    // true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_avchat_remote_surplus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvchatRemoteSurplusBinding bind(@NonNull View rootView) {
    int id;
    // If, for example, remoteRechargeTips is missing, the first two lookups succeed, id stays at
    // R.id.remoteRechargeTips, and the message names that entry.
    missingId: {
      id = R.id.remoteRechargeClose;
      ImageView remoteRechargeClose = rootView.findViewById(id);
      if (remoteRechargeClose == null) {
        break missingId;
      }

      id = R.id.remoteRechargeText;
      TextView remoteRechargeText = rootView.findViewById(id);
      if (remoteRechargeText == null) {
        break missingId;
      }

      id = R.id.remoteRechargeTips;
      ConstraintLayout remoteRechargeTips = rootView.findViewById(id);
      if (remoteRechargeTips == null) {
        break missingId;
      }

      id = R.id.remoteSurplusTime;
      TextView remoteSurplusTime = rootView.findViewById(id);
      if (remoteSurplusTime == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of another type passes all the lookups and
      // then throws ClassCastException.
      return new LayoutAvchatRemoteSurplusBinding((LinearLayout) rootView, remoteRechargeClose,
          remoteRechargeText, remoteRechargeTips, remoteSurplusTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
