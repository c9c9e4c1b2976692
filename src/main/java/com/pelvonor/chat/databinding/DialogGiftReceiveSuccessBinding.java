/*
 * Binds the dialog_gift_receive_success layout: two ImageViews and a SimpleDraweeView under a
 * ConstraintLayout. Callers get the binding from either inflate overload, or from bind on an
 * existing tree. bind checks the three ids in field order and builds the instance only when all
 * are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class DialogGiftReceiveSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final SimpleDraweeView content;

  @NonNull
  public final ImageView ok;

  private DialogGiftReceiveSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bg, @NonNull SimpleDraweeView content, @NonNull ImageView ok) {
    this.rootView = rootView;
    this.bg = bg;
    this.content = content;
    this.ok = ok;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftReceiveSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent-derived layout params; the
    // caller places the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftReceiveSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the root itself reaches bind; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gift_receive_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftReceiveSuccessBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Order decides the message: with bg present and content missing, the break leaves id at
    // R.id.content and ok is never searched.
    missingId: {
      id = R.id.bg;
      ImageView bg = (ImageView) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.content;
      SimpleDraweeView content = (SimpleDraweeView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ok;
      ImageView ok = (ImageView) rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's top element is
      // another class.
      return new DialogGiftReceiveSuccessBinding((ConstraintLayout) rootView, bg, content, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
