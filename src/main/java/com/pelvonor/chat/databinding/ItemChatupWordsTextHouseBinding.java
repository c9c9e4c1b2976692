/*
 * Binds item_chatup_words_text_house, exposing four TextViews on a LinearLayout root. Callers get
 * a binding from inflate or bind, and every path returns only after all four ids are found, so the
 * fields are always non-null and fixed for the binding's life.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemChatupWordsTextHouseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextUnderReview;

  @NonNull
  public final TextView tvUnderReviewDelete;

  @NonNull
  public final TextView tvUnderReviewSend;

  @NonNull
  public final TextView tvUnderReviewState;

  private ItemChatupWordsTextHouseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextUnderReview, @NonNull TextView tvUnderReviewDelete,
      @NonNull TextView tvUnderReviewSend, @NonNull TextView tvUnderReviewState) {
    this.rootView = rootView;
    this.tvTextUnderReview = tvTextUnderReview;
    this.tvUnderReviewDelete = tvUnderReviewDelete;
    this.tvUnderReviewSend = tvUnderReviewSend;
    this.tvUnderReviewState = tvUnderReviewState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatupWordsTextHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached, and because no parent is supplied, the layout_ attributes on
    // it are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatupWordsTextHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the layout root. If true were passed, the
    // inflater would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_chatup_words_text_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatupWordsTextHouseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still held in 'id'.
    int id;
    missingId: {
      // Some ids here have the same names as ids in the sound-house binding. Each id is looked up
      // only inside this root, so equal ids in other layouts do not clash.
      id = R.id.tvTextUnderReview;
      TextView tvTextUnderReview = rootView.findViewById(id);
      if (tvTextUnderReview == null) {
        break missingId;
      }

      id = R.id.tvUnderReviewDelete;
      TextView tvUnderReviewDelete = rootView.findViewById(id);
      if (tvUnderReviewDelete == null) {
        break missingId;
      }

      id = R.id.tvUnderReviewSend;
      TextView tvUnderReviewSend = rootView.findViewById(id);
      if (tvUnderReviewSend == null) {
        break missingId;
      }

      id = R.id.tvUnderReviewState;
      TextView tvUnderReviewState = rootView.findViewById(id);
      if (tvUnderReviewState == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, since each break statement skips this
      // return.
      return new ItemChatupWordsTextHouseBinding((LinearLayout) rootView, tvTextUnderReview,
          tvUnderReviewDelete, tvUnderReviewSend, tvUnderReviewState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
