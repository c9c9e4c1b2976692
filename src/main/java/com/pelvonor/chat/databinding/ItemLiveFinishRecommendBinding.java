/*
 * Binds the item_live_finish_recommend layout, whose root is a CardView holding four named
 * children. The inflate overloads create the view tree and hand it to bind. bind finds each child
 * once, fails fast on the first absent id, and stores the results in final fields for direct
 * access. getRoot returns the CardView typed as such, so callers can use card methods without
 * casting.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemLiveFinishRecommendBinding implements ViewBinding {
  /**
   * getRoot is declared to return CardView, which narrows the View type that ViewBinding declares.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView animationView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvOnline;

  private ItemLiveFinishRecommendBinding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView animationView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvNickname, @NonNull TextView tvOnline) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvOnline = tvOnline;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveFinishRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveFinishRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the return value is the CardView root itself; attaching, if
    // asked for, happens just below.
    View root = inflater.inflate(R.layout.item_live_finish_recommend, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true, or it throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveFinishRecommendBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.animationView;
      // The search covers the root's whole subtree; a view with this id but a different type
      // throws ClassCastException at the cast.
      SimpleDraweeView animationView = (SimpleDraweeView) rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = (TextView) rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException.
      return new ItemLiveFinishRecommendBinding((CardView) rootView, animationView, ivAvatar,
          tvNickname, tvOnline);
    }
    // id holds the first id whose lookup returned null; its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
