/*
 * Binds the five views of the index_live_list_item_type_recommend_child layout by id lookup:
 * avatar, nickname, online count, flag image and a CheckBox tag. The inflate overloads produce the
 * view tree and pass it to bind. bind looks up each view in a fixed order and either constructs
 * the instance or throws a NullPointerException naming the first missing id. getRoot returns the
 * ConstraintLayout root.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class IndexLiveListItemTypeRecommendChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView onLineCount;

  @NonNull
  public final ImageView pkFlag;

  @NonNull
  public final CheckBox tag;

  private IndexLiveListItemTypeRecommendChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView nickname, @NonNull TextView onLineCount,
      @NonNull ImageView pkFlag, @NonNull CheckBox tag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nickname = nickname;
    this.onLineCount = onLineCount;
    this.pkFlag = pkFlag;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexLiveListItemTypeRecommendChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item gets no container layout parameters until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexLiveListItemTypeRecommendChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout parameters; the inflater then returns the
    // item root rather than the parent.
    View root = inflater.inflate(R.layout.index_live_list_item_type_recommend_child, parent, false);
    // Adding to the parent by hand means a null parent with attachToParent true throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexLiveListItemTypeRecommendChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The order avatar, nickname, onLineCount, pkFlag, tag decides the reported id; for example,
    // with onLineCount and tag both absent the message names onLineCount.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.onLineCount;
      TextView onLineCount = rootView.findViewById(id);
      if (onLineCount == null) {
        break missingId;
      }

      id = R.id.pkFlag;
      ImageView pkFlag = rootView.findViewById(id);
      if (pkFlag == null) {
        break missingId;
      }

      id = R.id.tag;
      CheckBox tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all five views
      // were found.
      return new IndexLiveListItemTypeRecommendChildBinding((ConstraintLayout) rootView, avatar,
          nickname, onLineCount, pkFlag, tag);
    }
    // Only a break reaches here, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
