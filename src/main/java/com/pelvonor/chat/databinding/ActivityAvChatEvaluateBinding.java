/*
 * Binds the views of the activity_av_chat_evaluate layout to typed final fields so callers need no
 * lookups of their own. Either inflate overload builds the view tree and hands it to bind. bind
 * finds every required child by id in a fixed order and passes them, with the root, to the private
 * constructor. If a child is missing, bind stops at the first absent id and throws a
 * NullPointerException naming that id's resource. The binding holds no other state, and each field
 * points at a view inside the tree returned by getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ActivityAvChatEvaluateBinding implements ViewBinding {
  /**
   * The top view of the inflated tree, returned by getRoot; the public root field refers to this
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView callDuration;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView fav;

  @NonNull
  public final TextView id;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ConstraintLayout nicknameAndIdLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final ConstraintLayout starLayout;

  @NonNull
  public final TextView submitEvaluation;

  private ActivityAvChatEvaluateBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView callDuration, @NonNull ImageView close,
      @NonNull TextView fav, @NonNull TextView id, @NonNull TextView nickname,
      @NonNull ConstraintLayout nicknameAndIdLayout, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout root, @NonNull ImageView star1, @NonNull ImageView star2,
      @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5,
      @NonNull ConstraintLayout starLayout, @NonNull TextView submitEvaluation) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.callDuration = callDuration;
    this.close = close;
    this.fav = fav;
    this.id = id;
    this.nickname = nickname;
    this.nicknameAndIdLayout = nicknameAndIdLayout;
    this.recyclerView = recyclerView;
    this.root = root;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.starLayout = starLayout;
    this.submitEvaluation = submitEvaluation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvChatEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvChatEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params. The
    // addView below attaches the view exactly once, and the returned view is the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_av_chat_evaluate, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvChatEvaluateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Every null lookup breaks out of this block to the throw below, and the return inside runs
    // only when all lookups succeed. The order of the steps decides which id is reported when
    // several views are missing: with both close and star2 absent, the message names close.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.callDuration;
      TextView callDuration = (TextView) rootView.findViewById(id);
      if (callDuration == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fav;
      TextView fav = (TextView) rootView.findViewById(id);
      if (fav == null) {
        break missingId;
      }

      // The view with the id named id is held in idView, since the int local id is already used
      // for error reporting.
      id = R.id.id;
      TextView idView = (TextView) rootView.findViewById(id);
      if (idView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameAndIdLayout;
      ConstraintLayout nicknameAndIdLayout = (ConstraintLayout) rootView.findViewById(id);
      if (nicknameAndIdLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself is cast with no lookup and no null check. A root that is not a
      // ConstraintLayout fails here with a ClassCastException, not the missing-view error, and the
      // later ids are never checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.star1;
      ImageView star1 = (ImageView) rootView.findViewById(id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = (ImageView) rootView.findViewById(id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = (ImageView) rootView.findViewById(id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = (ImageView) rootView.findViewById(id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = (ImageView) rootView.findViewById(id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.starLayout;
      ConstraintLayout starLayout = (ConstraintLayout) rootView.findViewById(id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.submitEvaluation;
      TextView submitEvaluation = (TextView) rootView.findViewById(id);
      if (submitEvaluation == null) {
        break missingId;
      }

      return new ActivityAvChatEvaluateBinding((ConstraintLayout) rootView, avatar, callDuration,
          close, fav, idView, nickname, nicknameAndIdLayout, recyclerView, root, star1, star2, star3,
          star4, star5, starLayout, submitEvaluation);
    }
    // This is reached only through a break, so id still holds the id whose lookup returned null.
    // getResourceName turns that id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
