/*
 * Holds typed references to the fourteen child views of the layout_avchat_contact_view layout,
 * whose root is a ConstraintLayout. The children are image views, text views, plain View
 * instances, and ConstraintLayout Group helpers for the phone, QQ and WeChat rows. inflate creates
 * the tree and passes its root to bind. bind can also be called on an existing tree. bind builds
 * the object only when every child is found; otherwise it throws an exception that names the first
 * missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class LayoutAvchatContactViewBinding implements ViewBinding {
  /**
   * This is the root of the bound tree, and the cast in bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowPhone;

  @NonNull
  public final ImageView arrowQQ;

  @NonNull
  public final ImageView arrowWeChat;

  /**
   * A Group draws nothing itself. Setting its visibility in a ConstraintLayout applies the same
   * visibility to each view it references, so callers can hide a whole row through one field.
   */
  @NonNull
  public final Group groupPhone;

  @NonNull
  public final Group groupQQ;

  @NonNull
  public final Group groupWeChat;

  @NonNull
  public final ImageView imagePhone;

  @NonNull
  public final ImageView imageQQ;

  @NonNull
  public final ImageView imageWeChat;

  /**
   * These are typed as plain View, so only View methods are available through them without a cast.
   */
  @NonNull
  public final View lineQQ;

  @NonNull
  public final View lineWeChat;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView qq;

  @NonNull
  public final TextView weChat;

  /**
   * The constructor is private, so instances come only from bind, after each of the fourteen
   * lookups has returned a non-null view.
   */
  private LayoutAvchatContactViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowPhone, @NonNull ImageView arrowQQ, @NonNull ImageView arrowWeChat,
      @NonNull Group groupPhone, @NonNull Group groupQQ, @NonNull Group groupWeChat,
      @NonNull ImageView imagePhone, @NonNull ImageView imageQQ, @NonNull ImageView imageWeChat,
      @NonNull View lineQQ, @NonNull View lineWeChat, @NonNull TextView phone, @NonNull TextView qq,
      @NonNull TextView weChat) {
    this.rootView = rootView;
    this.arrowPhone = arrowPhone;
    this.arrowQQ = arrowQQ;
    this.arrowWeChat = arrowWeChat;
    this.groupPhone = groupPhone;
    this.groupQQ = groupQQ;
    this.groupWeChat = groupWeChat;
    this.imagePhone = imagePhone;
    this.imageQQ = imageQQ;
    this.imageWeChat = imageWeChat;
    this.lineQQ = lineQQ;
    this.lineWeChat = lineWeChat;
    this.phone = phone;
    this.qq = qq;
    this.weChat = weChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are ignored until the view is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvchatContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params are built for the root, and attaching is done by
    // hand below. attachToParent set to true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.layout_avchat_contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvchatContactViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves id set to that view's id and breaks out of this block. Because
    // lookups run in field order, if both arrowPhone and weChat were absent, only arrowPhone would
    // be reported.
    missingId: {
      id = R.id.arrowPhone;
      ImageView arrowPhone = rootView.findViewById(id);
      if (arrowPhone == null) {
        break missingId;
      }

      id = R.id.arrowQQ;
      ImageView arrowQQ = rootView.findViewById(id);
      if (arrowQQ == null) {
        break missingId;
      }

      id = R.id.arrowWeChat;
      ImageView arrowWeChat = rootView.findViewById(id);
      if (arrowWeChat == null) {
        break missingId;
      }

      id = R.id.groupPhone;
      // The assignment casts to Group, so a view with this id of any other type throws
      // ClassCastException rather than being reported as missing.
      Group groupPhone = rootView.findViewById(id);
      if (groupPhone == null) {
        break missingId;
      }

      id = R.id.groupQQ;
      Group groupQQ = rootView.findViewById(id);
      if (groupQQ == null) {
        break missingId;
      }

      id = R.id.groupWeChat;
      Group groupWeChat = rootView.findViewById(id);
      if (groupWeChat == null) {
        break missingId;
      }

      id = R.id.imagePhone;
      ImageView imagePhone = rootView.findViewById(id);
      if (imagePhone == null) {
        break missingId;
      }

      id = R.id.imageQQ;
      ImageView imageQQ = rootView.findViewById(id);
      if (imageQQ == null) {
        break missingId;
      }

      id = R.id.imageWeChat;
      ImageView imageWeChat = rootView.findViewById(id);
      if (imageWeChat == null) {
        break missingId;
      }

      id = R.id.lineQQ;
      View lineQQ = rootView.findViewById(id);
      if (lineQQ == null) {
        break missingId;
      }

      id = R.id.lineWeChat;
      View lineWeChat = rootView.findViewById(id);
      if (lineWeChat == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.qq;
      TextView qq = rootView.findViewById(id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.weChat;
      TextView weChat = rootView.findViewById(id);
      if (weChat == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException even when every
      // child was found.
      return new LayoutAvchatContactViewBinding((ConstraintLayout) rootView, arrowPhone, arrowQQ,
          arrowWeChat, groupPhone, groupQQ, groupWeChat, imagePhone, imageQQ, imageWeChat, lineQQ,
          lineWeChat, phone, qq, weChat);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
