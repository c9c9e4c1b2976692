/*
 * Binds item_new_user_gift_progress, whose ConstraintLayout root holds nine required children:
 * three ImageViews, two Space views, a SimpleDraweeView and three TextViews. inflate builds the
 * tree and routes it to bind. bind looks up each child by ID in field order, with each result cast
 * to its declared type by the assignment. The binding is built only once all nine are non-null. An
 * absent child stops the search and raises a NullPointerException naming it, so callers never
 * receive a binding with null fields.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemNewUserGiftProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnGiftGet;

  @NonNull
  public final ImageView ivGiftGet;

  @NonNull
  public final ImageView ivGrayIcon;

  /**
   * Typed as Space, not ImageView, so it draws nothing and offers no image methods; it only takes
   * up room in the layout.
   */
  @NonNull
  public final Space ivGrayIconMiddle;

  @NonNull
  public final SimpleDraweeView newUserTaskGifIcon;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final TextView tvBtnGift;

  @NonNull
  public final TextView tvGiftTitle;

  @NonNull
  public final TextView tvText;

  private ItemNewUserGiftProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnGiftGet, @NonNull ImageView ivGiftGet,
      @NonNull ImageView ivGrayIcon, @NonNull Space ivGrayIconMiddle,
      @NonNull SimpleDraweeView newUserTaskGifIcon, @NonNull Space spaceLeft,
      @NonNull TextView tvBtnGift, @NonNull TextView tvGiftTitle, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivBtnGiftGet = ivBtnGiftGet;
    this.ivGiftGet = ivGiftGet;
    this.ivGrayIcon = ivGrayIcon;
    this.ivGrayIconMiddle = ivGrayIconMiddle;
    this.newUserTaskGifIcon = newUserTaskGifIcon;
    this.spaceLeft = spaceLeft;
    this.tvBtnGift = tvBtnGift;
    this.tvGiftTitle = tvGiftTitle;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewUserGiftProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewUserGiftProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is done below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_user_gift_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewUserGiftProgressBinding bind(@NonNull View view) {
    int id;
    // The nine lookups run in field order, and only the earliest missing ID is named. Example:
    // with spaceLeft and tvText both absent, the break comes at spaceLeft and the message names
    // spaceLeft.
    missingId: {
      id = R.id.ivBtnGiftGet;
      ImageView ivBtnGiftGet = view.findViewById(id);
      if (ivBtnGiftGet == null) {
        break missingId;
      }

      id = R.id.ivGiftGet;
      ImageView ivGiftGet = view.findViewById(id);
      if (ivGiftGet == null) {
        break missingId;
      }

      id = R.id.ivGrayIcon;
      ImageView ivGrayIcon = view.findViewById(id);
      if (ivGrayIcon == null) {
        break missingId;
      }

      id = R.id.ivGrayIconMiddle;
      // findViewById returns the type inferred from the variable. If a view with this ID exists
      // but is not a Space, this line throws ClassCastException rather than reaching the
      // NullPointerException path.
      Space ivGrayIconMiddle = view.findViewById(id);
      if (ivGrayIconMiddle == null) {
        break missingId;
      }

      id = R.id.newUserTaskGifIcon;
      SimpleDraweeView newUserTaskGifIcon = view.findViewById(id);
      if (newUserTaskGifIcon == null) {
        break missingId;
      }

      id = R.id.spaceLeft;
      Space spaceLeft = view.findViewById(id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.tvBtnGift;
      TextView tvBtnGift = view.findViewById(id);
      if (tvBtnGift == null) {
        break missingId;
      }

      id = R.id.tvGiftTitle;
      TextView tvGiftTitle = view.findViewById(id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = view.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several share a type, such as
      // the three ImageViews and three TextViews, so swapping two would still compile but would
      // store the wrong view in a field.
      return new ItemNewUserGiftProgressBinding((ConstraintLayout) view, ivBtnGiftGet, ivGiftGet,
          ivGrayIcon, ivGrayIconMiddle, newUserTaskGifIcon, spaceLeft, tvBtnGift, tvGiftTitle,
          tvText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
