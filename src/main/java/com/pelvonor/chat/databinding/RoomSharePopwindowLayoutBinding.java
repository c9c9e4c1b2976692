/*
 * Wraps the room_share_popwindow_layout layout in a binding that holds four LinearLayouts found by
 * id under a LinearLayout root, plus the root again as a named field. inflate creates the tree and
 * bind checks the four ids in order. bind returns the binding or throws naming the first id that
 * is absent.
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

public final class RoomSharePopwindowLayoutBinding implements ViewBinding {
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

  /**
   * root refers to the same object that getRoot returns. It is the top view itself, not a child
   * found by id.
   */
  @NonNull
  public final LinearLayout root;

  private RoomSharePopwindowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llShareMoments, @NonNull LinearLayout llShareQq,
      @NonNull LinearLayout llShareQqzone, @NonNull LinearLayout llShareWechat,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.llShareMoments = llShareMoments;
    this.llShareQq = llShareQq;
    this.llShareQqzone = llShareQqzone;
    this.llShareWechat = llShareWechat;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSharePopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSharePopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment happens below. With attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.room_share_popwindow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSharePopwindowLayoutBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    missingId: {
      // findViewById also matches the root itself, so an id set on the top LinearLayout would
      // satisfy this lookup.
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

      // No lookup happens for root, so it cannot trigger the missing-view error. Only the cast can
      // fail, when the top view is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new RoomSharePopwindowLayoutBinding((LinearLayout) rootView, llShareMoments, llShareQq,
          llShareQqzone, llShareWechat, root);
    }
    // Example: with the first three share views present and ll_share_wechat absent, id equals
    // R.id.ll_share_wechat here, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
