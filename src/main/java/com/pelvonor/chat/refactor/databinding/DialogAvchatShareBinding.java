/*
 * Binds the share dialog layout: a title, four share text views (tvShareQQ, tvShareQQZone,
 * tvShareWechat, tvShareWechatFriend) and three Guideline views. Guidelines are invisible
 * ConstraintLayout helpers, yet bind requires them like any visible child, so removing one from
 * the layout makes bind throw. Both inflate overloads lead into bind, which builds the binding
 * only after all eight lookups succeed.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

public final class DialogAvchatShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final Guideline guideLine3;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvShareQQ;

  @NonNull
  public final TextView tvShareQQZone;

  @NonNull
  public final TextView tvShareWechat;

  @NonNull
  public final TextView tvShareWechatFriend;

  private DialogAvchatShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine1, @NonNull Guideline guideLine2, @NonNull Guideline guideLine3,
      @NonNull TextView title, @NonNull TextView tvShareQQ, @NonNull TextView tvShareQQZone,
      @NonNull TextView tvShareWechat, @NonNull TextView tvShareWechatFriend) {
    this.rootView = rootView;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.guideLine3 = guideLine3;
    this.title = title;
    this.tvShareQQ = tvShareQQ;
    this.tvShareQQZone = tvShareQQZone;
    this.tvShareWechat = tvShareWechat;
    this.tvShareWechatFriend = tvShareWechatFriend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvchatShareBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the root detached, and the caller must add it to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvchatShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here; a null parent with
    // attachToParent false is valid and yields a detached root.
    View root = inflater.inflate(R.layout.dialog_avchat_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvchatShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from guideLine1 to tvShareWechatFriend; if guideLine2 is absent, the search
      // stops there and the later share views are never queried.
      id = R.id.guideLine1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guideLine2;
      Guideline guideLine2 = rootView.findViewById(id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.guideLine3;
      Guideline guideLine3 = rootView.findViewById(id);
      if (guideLine3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvShareQQ;
      TextView tvShareQQ = rootView.findViewById(id);
      if (tvShareQQ == null) {
        break missingId;
      }

      id = R.id.tvShareQQZone;
      TextView tvShareQQZone = rootView.findViewById(id);
      if (tvShareQQZone == null) {
        break missingId;
      }

      id = R.id.tvShareWechat;
      TextView tvShareWechat = rootView.findViewById(id);
      if (tvShareWechat == null) {
        break missingId;
      }

      id = R.id.tvShareWechatFriend;
      TextView tvShareWechatFriend = rootView.findViewById(id);
      if (tvShareWechatFriend == null) {
        break missingId;
      }

      // The constructor's argument order matches the field order, with the root first; any
      // reordering of its parameters must keep this call in step.
      return new DialogAvchatShareBinding((ConstraintLayout) rootView, guideLine1, guideLine2,
          guideLine3, title, tvShareQQ, tvShareQQZone, tvShareWechat, tvShareWechatFriend);
    }
    // The resource name is read from the root's Resources, so the root must belong to a context
    // that can resolve this app's ids. The NullPointerException then carries the full name of the
    // first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
