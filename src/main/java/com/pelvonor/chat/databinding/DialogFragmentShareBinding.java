/*
 * Gives typed access to the four LinearLayout share entries in the dialog_fragment_share layout,
 * whose top element is also a LinearLayout. inflate builds the tree and passes it to bind. bind
 * looks up each entry by id in a fixed order and builds the immutable binding. A missing entry
 * stops construction with a NullPointerException naming its id.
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

public final class DialogFragmentShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llShareMoments;

  @NonNull
  public final LinearLayout llShareQq;

  @NonNull
  public final LinearLayout llShareQqzone;

  @NonNull
  public final LinearLayout llShareWechat;

  private DialogFragmentShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llShareMoments, @NonNull LinearLayout llShareQq,
      @NonNull LinearLayout llShareQqzone, @NonNull LinearLayout llShareWechat) {
    this.rootView = rootView;
    this.llShareMoments = llShareMoments;
    this.llShareQq = llShareQq;
    this.llShareQqzone = llShareQqzone;
    this.llShareWechat = llShareWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means the returned view is the layout's own root; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentShareBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // id is updated before each lookup, so after a break it names the first absent entry. For
    // example, with ll_share_moments and ll_share_qq present but ll_share_qqzone absent, the
    // message reports ll_share_qqzone, and ll_share_wechat is never searched.
    missingId: {
      id = R.id.ll_share_moments;
      LinearLayout llShareMoments = (LinearLayout) rootView.findViewById(id);
      if (llShareMoments == null) {
        break missingId;
      }

      id = R.id.ll_share_qq;
      LinearLayout llShareQq = (LinearLayout) rootView.findViewById(id);
      if (llShareQq == null) {
        break missingId;
      }

      id = R.id.ll_share_qqzone;
      LinearLayout llShareQqzone = (LinearLayout) rootView.findViewById(id);
      if (llShareQqzone == null) {
        break missingId;
      }

      id = R.id.ll_share_wechat;
      LinearLayout llShareWechat = (LinearLayout) rootView.findViewById(id);
      if (llShareWechat == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast throws ClassCastException if the
      // top element is not a LinearLayout.
      return new DialogFragmentShareBinding((LinearLayout) rootView, llShareMoments, llShareQq,
          llShareQqzone, llShareWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
