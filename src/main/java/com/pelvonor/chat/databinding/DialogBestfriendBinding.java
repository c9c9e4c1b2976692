/*
 * Binds the dialog_bestfriend layout, whose root is a RoundAngleFrameLayout, to seven child views
 * held in final public fields. Callers either inflate through one of the inflate overloads, which
 * always finish in bind, or call bind on a root they already have. Either way, every ID is
 * resolved once up front. A layout lacking any of them produces an exception instead of a binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.RoundAngleFrameLayout;

public final class DialogBestfriendBinding implements ViewBinding {
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBestFriendsTip;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoiceBtn;

  private DialogBestfriendBinding(@NonNull RoundAngleFrameLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull TextView tvBestFriendsTip, @NonNull TextView tvBtn,
      @NonNull TextView tvTip, @NonNull TextView tvTitle, @NonNull TextView tvVoiceBtn) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.tvBestFriendsTip = tvBestFriendsTip;
    this.tvBtn = tvBtn;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvVoiceBtn = tvVoiceBtn;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBestfriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the returned root is detached and has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBestfriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, while the
    // parent still supplies layout parameters. Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_bestfriend, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBestfriendBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so the failure path can report which view was absent.
    int id;
    // Lookups go from ivBg to tvVoiceBtn in order, and the first null breaks out. If both tvTip
    // and tvTitle were absent, only tvTip would be named.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvBestFriendsTip;
      TextView tvBestFriendsTip = rootView.findViewById(id);
      if (tvBestFriendsTip == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVoiceBtn;
      TextView tvVoiceBtn = rootView.findViewById(id);
      if (tvVoiceBtn == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed. A root of another type throws
      // ClassCastException rather than the missing-view error.
      return new DialogBestfriendBinding((RoundAngleFrameLayout) rootView, ivBg, ivClose,
          tvBestFriendsTip, tvBtn, tvTip, tvTitle, tvVoiceBtn);
    }
    // Converts the integer ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
