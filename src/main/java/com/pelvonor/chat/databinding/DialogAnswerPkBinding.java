/*
 * Gives typed access to the twelve views of the dialog_answer_pk layout plus its root. inflate
 * creates the tree and passes the root to bind, which checks eleven ids in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. contentLayout takes no lookup:
 * bind reuses the root view for it, so that field and getRoot return the same object.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class DialogAnswerPkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView acceptConnectingHint;

  /**
   * Set from the root itself in bind rather than from an id lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout layoutAcceptRefuse;

  @NonNull
  public final TextView myNickname;

  /**
   * The layout must declare a SimpleDraweeView, or a subclass, under the myPic id; otherwise the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView myPic;

  @NonNull
  public final TextView otherNickName;

  @NonNull
  public final SimpleDraweeView otherPic;

  @NonNull
  public final ImageView progress1;

  @NonNull
  public final ImageView progress2;

  @NonNull
  public final TextView refuseButton;

  @NonNull
  public final TextView title;

  /**
   * Arguments come in the same order in which bind passes them. Several fields share a type, so
   * swapping two of them at the call would still compile and bind the wrong views.
   */
  private DialogAnswerPkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acceptButton, @NonNull TextView acceptConnectingHint,
      @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout layoutAcceptRefuse,
      @NonNull TextView myNickname, @NonNull SimpleDraweeView myPic,
      @NonNull TextView otherNickName, @NonNull SimpleDraweeView otherPic,
      @NonNull ImageView progress1, @NonNull ImageView progress2, @NonNull TextView refuseButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.acceptConnectingHint = acceptConnectingHint;
    this.contentLayout = contentLayout;
    this.layoutAcceptRefuse = layoutAcceptRefuse;
    this.myNickname = myNickname;
    this.myPic = myPic;
    this.otherNickName = otherNickName;
    this.otherPic = otherPic;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.refuseButton = refuseButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnswerPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnswerPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_answer_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnswerPkBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.acceptButton;
      // findViewById searches rootView and its descendants, and the result is cast to TextView. A
      // view with this id but an unrelated class therefore throws ClassCastException here rather
      // than reaching the null check.
      TextView acceptButton = rootView.findViewById(id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.acceptConnectingHint;
      TextView acceptConnectingHint = rootView.findViewById(id);
      if (acceptConnectingHint == null) {
        break missingId;
      }

      // This cast has no null check, and the cast in the return statement applies to the same
      // object, so a root that is not a ConstraintLayout fails here first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.layout_accept_refuse;
      RelativeLayout layoutAcceptRefuse = rootView.findViewById(id);
      if (layoutAcceptRefuse == null) {
        break missingId;
      }

      id = R.id.myNickname;
      TextView myNickname = rootView.findViewById(id);
      if (myNickname == null) {
        break missingId;
      }

      id = R.id.myPic;
      SimpleDraweeView myPic = rootView.findViewById(id);
      if (myPic == null) {
        break missingId;
      }

      id = R.id.otherNickName;
      TextView otherNickName = rootView.findViewById(id);
      if (otherNickName == null) {
        break missingId;
      }

      id = R.id.otherPic;
      SimpleDraweeView otherPic = rootView.findViewById(id);
      if (otherPic == null) {
        break missingId;
      }

      id = R.id.progress1;
      ImageView progress1 = rootView.findViewById(id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.progress2;
      ImageView progress2 = rootView.findViewById(id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.refuseButton;
      TextView refuseButton = rootView.findViewById(id);
      if (refuseButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogAnswerPkBinding((ConstraintLayout) rootView, acceptButton,
          acceptConnectingHint, contentLayout, layoutAcceptRefuse, myNickname, myPic, otherNickName,
          otherPic, progress1, progress2, refuseButton, title);
    }
    // Checks run in declaration order, so if both myPic and title are absent, the message names
    // myPic because its check breaks first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
