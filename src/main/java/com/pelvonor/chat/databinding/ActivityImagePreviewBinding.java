/*
 * Gives typed, non-null access to the views of the image preview layout: a LinearLayout root
 * holding eight looked-up child views. Callers either inflate the layout through one of the
 * inflate overloads, which end in bind, or call bind on a view tree they already have. bind
 * resolves every child by id once, and the binding then only holds those references, so a layout
 * that lacks any of the ids fails at bind time rather than on first use.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CheckBox isOri;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final RelativeLayout topFloat;

  @NonNull
  public final ImageView topLeftBackImg;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityImagePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backBtn, @NonNull TextView btnSend, @NonNull LinearLayout buttonPanel,
      @NonNull ImageView image, @NonNull CheckBox isOri, @NonNull TextView nickname,
      @NonNull RelativeLayout topFloat, @NonNull ImageView topLeftBackImg) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnSend = btnSend;
    this.buttonPanel = buttonPanel;
    this.image = image;
    this.isOri = isOri;
    this.nickname = nickname;
    this.topFloat = topFloat;
    this.topLeftBackImg = topLeftBackImg;
  }

  /**
   * Returns the view passed to bind, which is the layout's outermost LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only supplies the
   * layout params of the new view.
   */
  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    // The view is added by hand here, so a true attachToParent needs a non-null parent, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id, for example one ending in
   * ":id/btn_send" when only btn_send is missing; the cast of rootView to LinearLayout fails if
   * the root is of another type.
   */
  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Order matters for reporting: if both btn_send and image are absent, id still holds
      // R.id.btn_send when the block is left, so that is the one named.
      id = R.id.backBtn;
      LinearLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.isOri;
      CheckBox isOri = rootView.findViewById(id);
      if (isOri == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.topFloat;
      RelativeLayout topFloat = rootView.findViewById(id);
      if (topFloat == null) {
        break missingId;
      }

      id = R.id.top_left_back_img;
      ImageView topLeftBackImg = rootView.findViewById(id);
      if (topLeftBackImg == null) {
        break missingId;
      }

      return new ActivityImagePreviewBinding((LinearLayout) rootView, backBtn, btnSend,
          buttonPanel, image, isOri, nickname, topFloat, topLeftBackImg);
    }
    // id holds the lookup that failed; getResourceName turns it into its package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
