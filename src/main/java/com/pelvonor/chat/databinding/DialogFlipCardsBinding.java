/*
 * Gives typed access to the dialog_flip_cards layout: its root plus eight named views, including a
 * RecyclerView and a LinearLayout. clContent is not found by ID but is the root view itself, so it
 * and rootView refer to the same ConstraintLayout. inflate builds the tree and bind resolves the
 * remaining seven IDs in order, throwing on the first one that is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogFlipCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot(), so changing its children or params changes the dialog's
   * root.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBtnTask;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivTopFlight;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final RecyclerView rvFlipCards;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvTitle;

  private DialogFlipCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivBg, @NonNull ImageView ivBtnTask,
      @NonNull ImageView ivCancel, @NonNull ImageView ivTopFlight, @NonNull LinearLayout llCancel,
      @NonNull RecyclerView rvFlipCards, @NonNull TextView tvBottomText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivBg = ivBg;
    this.ivBtnTask = ivBtnTask;
    this.ivCancel = ivCancel;
    this.ivTopFlight = ivTopFlight;
    this.llCancel = llCancel;
    this.rvFlipCards = rvFlipCards;
    this.tvBottomText = tvBottomText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlipCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlipCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, and parent, if any, only shapes the layout params. The attach step below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_flip_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlipCardsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its ID below.
    int id;
    missingId: {
      // Taken from the root directly, so it can never be reported missing. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivBtnTask;
      ImageView ivBtnTask = rootView.findViewById(id);
      if (ivBtnTask == null) {
        break missingId;
      }

      // This ID, ll_cancel and tv_bottom_text use snake_case while the others are camelCase. The
      // fields are camelCase either way, so search the layout by the ID spelled here.
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivTopFlight;
      ImageView ivTopFlight = rootView.findViewById(id);
      if (ivTopFlight == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.rvFlipCards;
      RecyclerView rvFlipCards = rootView.findViewById(id);
      if (rvFlipCards == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      TextView tvBottomText = rootView.findViewById(id);
      if (tvBottomText == null) {
        break missingId;
      }

      // Last check: reaching the constructor means all seven lookups returned non-null.
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root is passed twice in effect, as both the private root and clContent.
      return new DialogFlipCardsBinding((ConstraintLayout) rootView, clContent, ivBg, ivBtnTask,
          ivCancel, ivTopFlight, llCancel, rvFlipCards, tvBottomText, tvTitle);
    }
    // Names the failing view, for example ending in id/iv_cancel when only iv_cancel is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
