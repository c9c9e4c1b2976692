/*
 * Wraps the transient_notification2 layout, a FrameLayout holding an avatar image, a cancel icon,
 * nickname, content and reply text, and exposes those views as typed fields. Inflating goes
 * through bind, which finds the five children by id in a fixed order. If any is missing, bind
 * stops at the first gap and throws an exception carrying that view's resource name; if all are
 * present, it casts the root to FrameLayout and builds the holder.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class TransientNotification2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvReply;

  private TransientNotification2Binding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView ivCancel, @NonNull TextView tvContent,
      @NonNull TextView tvNickname, @NonNull TextView tvReply) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivCancel = ivCancel;
    this.tvContent = tvContent;
    this.tvNickname = tvNickname;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransientNotification2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a container, so the caller must add getRoot() to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransientNotification2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only shapes the layout params; with attachToParent true,
    // addView below attaches the root and parent must be non-null.
    View root = inflater.inflate(R.layout.transient_notification2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransientNotification2Binding bind(@NonNull View rootView) {
    // Updated before each findViewById so that, after a break, it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      // All five children were found; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new TransientNotification2Binding((FrameLayout) rootView, avatar, ivCancel, tvContent,
          tvNickname, tvReply);
    }
    // Example: if avatar and ivCancel are found but tv_content is not, id is R.id.tv_content and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
