/*
 * Binds the mvp_list_item layout, whose root is a ConstraintLayout, to typed references for an
 * avatar, money, tag, nickname and ranking. Both inflate overloads create the view tree and end in
 * bind. bind looks up the five ids in order and throws a NullPointerException with the name of the
 * first one missing. On success it returns a holder whose fields stay fixed to that view tree.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class MvpListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * SimpleDraweeView is the image view class of the Fresco library. bind casts its lookup result
   * to this class.
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView money;

  @NonNull
  public final ImageView mvpTag;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView ranking;

  /**
   * Private, so instances come only from bind. money, nickname and ranking are all TextViews, so
   * their order in the call must match this parameter order.
   */
  private MvpListItemBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView avatar,
      @NonNull TextView money, @NonNull ImageView mvpTag, @NonNull TextView nickname,
      @NonNull TextView ranking) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.money = money;
    this.mvpTag = mvpTag;
    this.nickname = nickname;
    this.ranking = ranking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvpListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvpListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. This way bind gets the item root, not the parent the
    // inflater would return if it attached.
    View root = inflater.inflate(R.layout.mvp_list_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvpListItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Each step records id before its lookup, so a break leaves id naming the first view not
      // found.
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.mvpTag;
      ImageView mvpTag = rootView.findViewById(id);
      if (mvpTag == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.ranking;
      TextView ranking = rootView.findViewById(id);
      if (ranking == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the given root is not a ConstraintLayout.
      return new MvpListItemBinding((ConstraintLayout) rootView, avatar, money, mvpTag, nickname,
          ranking);
    }
    // getResourceName throws Resources.NotFoundException for an id these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
