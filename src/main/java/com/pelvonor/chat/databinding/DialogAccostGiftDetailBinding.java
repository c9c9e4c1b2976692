/*
 * Holds typed references to the views of the accost-gift detail dialog layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind finds each view
 * by id and stops at the first one that is absent; otherwise it passes all nine views to the
 * private constructor. The fields are final and set once, and no partly bound instance is ever
 * returned.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class DialogAccostGiftDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView close;

  @NonNull
  public final SimpleDraweeView giftImg;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftNumber;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textSendOrReceive;

  @NonNull
  public final TextView tvCoinNum;

  /**
   * viewTag is held as a plain View, so bind applies no cast and any widget type carrying that id
   * is accepted.
   */
  @NonNull
  public final View viewTag;

  private DialogAccostGiftDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull ImageView close, @NonNull SimpleDraweeView giftImg,
      @NonNull TextView giftName, @NonNull TextView giftNumber, @NonNull LinearLayout linearLayout2,
      @NonNull TextView textSendOrReceive, @NonNull TextView tvCoinNum, @NonNull View viewTag) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.close = close;
    this.giftImg = giftImg;
    this.giftName = giftName;
    this.giftNumber = giftNumber;
    this.linearLayout2 = linearLayout2;
    this.textSendOrReceive = textSendOrReceive;
    this.tvCoinNum = tvCoinNum;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccostGiftDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving the caller to place the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccostGiftDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. Attaching is done separately below, because
    // inflate with attachToRoot true would return parent instead of the inflated root.
    View root = inflater.inflate(R.layout.dialog_accost_gift_detail, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccostGiftDetailBinding bind(@NonNull View rootView) {
    // Looks up every required view; the id of the first missing one is reported.
    int id;
    // Example: if tv_coin_num is missing, the seven lookups before it succeed, id is set to
    // R.id.tv_coin_num, and the break jumps past the return to the throw.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = (Button) rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.giftImg;
      SimpleDraweeView giftImg = (SimpleDraweeView) rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.giftName;
      TextView giftName = (TextView) rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.giftNumber;
      TextView giftNumber = (TextView) rootView.findViewById(id);
      if (giftNumber == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.text_send_or_receive;
      TextView textSendOrReceive = (TextView) rootView.findViewById(id);
      if (textSendOrReceive == null) {
        break missingId;
      }

      id = R.id.tv_coin_num;
      TextView tvCoinNum = (TextView) rootView.findViewById(id);
      if (tvCoinNum == null) {
        break missingId;
      }

      id = R.id.view_tag;
      View viewTag = rootView.findViewById(id);
      if (viewTag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Otherwise it throws
      // ClassCastException rather than the missing-view error.
      return new DialogAccostGiftDetailBinding((ConstraintLayout) rootView, btnContinue, close,
          giftImg, giftName, giftNumber, linearLayout2, textSendOrReceive, tvCoinNum, viewTag);
    }
    // id still holds the last id tried, which is the missing one, so its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
