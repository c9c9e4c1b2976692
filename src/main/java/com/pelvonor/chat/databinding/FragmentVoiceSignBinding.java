/*
 * Binds the views of the fragment_voice_sign layout to typed fields, following the same flow as
 * the other bindings. inflate creates the tree and optionally attaches it. bind checks fourteen
 * child IDs in order and either builds the instance or throws, naming the first missing ID. No
 * field aliases the root, so the root is reachable only through getRoot.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CircularProgressView;

public final class FragmentVoiceSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which draws nothing itself and applies visibility and elevation
   * changes to the views it references, so toggling it shows or hides several views at once.
   */
  @NonNull
  public final Group groupEnd;

  @NonNull
  public final ImageView ivAgain;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivControl;

  @NonNull
  public final CircularProgressView progress;

  @NonNull
  public final TextView tvAgain;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvExampleTitle;

  @NonNull
  public final TextView tvRefresh;

  /**
   * A Chronometer, a TextView subclass that displays elapsed time from a base value once started,
   * so both text and timing methods apply.
   */
  @NonNull
  public final Chronometer tvTime;

  @NonNull
  public final TextView tvTip;

  /**
   * Plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vBg;

  /**
   * Private; only bind calls it, after every reference has passed its null check.
   */
  private FragmentVoiceSignBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupEnd,
      @NonNull ImageView ivAgain, @NonNull ImageView ivAnim, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivControl, @NonNull CircularProgressView progress,
      @NonNull TextView tvAgain, @NonNull TextView tvConfirm, @NonNull TextView tvExample,
      @NonNull TextView tvExampleTitle, @NonNull TextView tvRefresh, @NonNull Chronometer tvTime,
      @NonNull TextView tvTip, @NonNull View vBg) {
    this.rootView = rootView;
    this.groupEnd = groupEnd;
    this.ivAgain = ivAgain;
    this.ivAnim = ivAnim;
    this.ivConfirm = ivConfirm;
    this.ivControl = ivControl;
    this.progress = progress;
    this.tvAgain = tvAgain;
    this.tvConfirm = tvConfirm;
    this.tvExample = tvExample;
    this.tvExampleTitle = tvExampleTitle;
    this.tvRefresh = tvRefresh;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the parent must be non-null
    // and receives the root through addView below.
    View root = inflater.inflate(R.layout.fragment_voice_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceSignBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so the error path after the block can name the
    // first view not found. For example, with ivAnim absent, groupEnd and ivAgain pass, and the
    // break leaves id at R.id.ivAnim, so the message carries ivAnim's resource name.
    missingId: {
      id = R.id.groupEnd;
      Group groupEnd = rootView.findViewById(id);
      if (groupEnd == null) {
        break missingId;
      }

      id = R.id.ivAgain;
      ImageView ivAgain = rootView.findViewById(id);
      if (ivAgain == null) {
        break missingId;
      }

      id = R.id.ivAnim;
      ImageView ivAnim = rootView.findViewById(id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ivControl;
      ImageView ivControl = rootView.findViewById(id);
      if (ivControl == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvAgain;
      TextView tvAgain = rootView.findViewById(id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvExample;
      TextView tvExample = rootView.findViewById(id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tvExampleTitle;
      TextView tvExampleTitle = rootView.findViewById(id);
      if (tvExampleTitle == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvTime;
      Chronometer tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout; it
      // runs only after all fourteen lookups have passed.
      return new FragmentVoiceSignBinding((ConstraintLayout) rootView, groupEnd, ivAgain, ivAnim,
          ivConfirm, ivControl, progress, tvAgain, tvConfirm, tvExample, tvExampleTitle, tvRefresh,
          tvTime, tvTip, vBg);
    }
    // getResourceName yields the full resource name for the ID left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
