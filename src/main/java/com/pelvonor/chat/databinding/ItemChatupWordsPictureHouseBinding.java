/*
 * Binds item_chatup_words_picture_house, exposing a CustomSameWidthHeightCardView, two image
 * views, a plain View and two TextViews on a LinearLayout root. Both inflate overloads end in
 * bind. Bind can also wrap a view inflated elsewhere, as long as it holds all six ids. Lookups
 * stop at the first missing id and report it by resource name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.CustomSameWidthHeightCardView;

public final class ItemChatupWordsPictureHouseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSameWidthHeightCardView fatherCard;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Typed as a plain View because bind only asks for a View at that id, so any widget class in the
   * layout satisfies it.
   */
  @NonNull
  public final View sendBackground;

  @NonNull
  public final TextView tvUnderReview;

  @NonNull
  public final TextView tvUnderReviewSend;

  private ItemChatupWordsPictureHouseBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSameWidthHeightCardView fatherCard, @NonNull ImageView image,
      @NonNull ImageView ivCheck, @NonNull View sendBackground, @NonNull TextView tvUnderReview,
      @NonNull TextView tvUnderReviewSend) {
    this.rootView = rootView;
    this.fatherCard = fatherCard;
    this.image = image;
    this.ivCheck = ivCheck;
    this.sendBackground = sendBackground;
    this.tvUnderReview = tvUnderReview;
    this.tvUnderReviewSend = tvUnderReviewSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatupWordsPictureHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatupWordsPictureHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which is what bind needs. addView then does the attaching.
    View root = inflater.inflate(R.layout.item_chatup_words_picture_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatupWordsPictureHouseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still held in 'id'.
    int id;
    missingId: {
      // findViewById searches the root and its descendants, so these ids may sit at any depth in
      // the layout, not only as direct children.
      id = R.id.fatherCard;
      CustomSameWidthHeightCardView fatherCard = rootView.findViewById(id);
      if (fatherCard == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.send_background;
      View sendBackground = rootView.findViewById(id);
      if (sendBackground == null) {
        break missingId;
      }

      id = R.id.tvUnderReview;
      TextView tvUnderReview = rootView.findViewById(id);
      if (tvUnderReview == null) {
        break missingId;
      }

      id = R.id.tvUnderReviewSend;
      TextView tvUnderReviewSend = rootView.findViewById(id);
      if (tvUnderReviewSend == null) {
        break missingId;
      }

      // The LinearLayout cast is the only type check on the root. Child types are checked where
      // findViewById's generic result is assigned, which throws ClassCastException on a mismatch.
      return new ItemChatupWordsPictureHouseBinding((LinearLayout) rootView, fatherCard, image,
          ivCheck, sendBackground, tvUnderReview, tvUnderReviewSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
