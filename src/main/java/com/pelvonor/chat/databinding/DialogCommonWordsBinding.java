/*
 * Collects the nine children of the dialog_common_words layout into final typed fields of one
 * object: two ImageViews, five TextViews, a RecyclerView and a LinearLayout. Callers create it
 * with inflate, which builds the tree and hands its root to bind, or call bind on a tree they
 * already have. bind searches for each id in a fixed order and throws, naming the first id not
 * found. Only when all nine exist does it cast the root to ConstraintLayout and call the private
 * constructor. The object keeps no other state.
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

/**
 * Every public field is non-null once construction succeeds, because bind refuses to build an
 * instance with any child missing.
 */
public final class DialogCommonWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCommonWordsChatUp;

  @NonNull
  public final ImageView dialogCommonWordsClose;

  @NonNull
  public final TextView dialogCommonWordsEmpty;

  @NonNull
  public final ImageView dialogCommonWordsImage;

  @NonNull
  public final RecyclerView dialogCommonWordsList;

  @NonNull
  public final LinearLayout dialogCommonWordsListLayout;

  @NonNull
  public final TextView dialogCommonWordsSet;

  @NonNull
  public final TextView dialogCommonWordsSub;

  @NonNull
  public final TextView dialogCommonWordsTitle;

  /**
   * Private, with arguments in the same order as the fields; the only call is at the end of bind.
   */
  private DialogCommonWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogCommonWordsChatUp, @NonNull ImageView dialogCommonWordsClose,
      @NonNull TextView dialogCommonWordsEmpty, @NonNull ImageView dialogCommonWordsImage,
      @NonNull RecyclerView dialogCommonWordsList,
      @NonNull LinearLayout dialogCommonWordsListLayout, @NonNull TextView dialogCommonWordsSet,
      @NonNull TextView dialogCommonWordsSub, @NonNull TextView dialogCommonWordsTitle) {
    this.rootView = rootView;
    this.dialogCommonWordsChatUp = dialogCommonWordsChatUp;
    this.dialogCommonWordsClose = dialogCommonWordsClose;
    this.dialogCommonWordsEmpty = dialogCommonWordsEmpty;
    this.dialogCommonWordsImage = dialogCommonWordsImage;
    this.dialogCommonWordsList = dialogCommonWordsList;
    this.dialogCommonWordsListLayout = dialogCommonWordsListLayout;
    this.dialogCommonWordsSet = dialogCommonWordsSet;
    this.dialogCommonWordsSub = dialogCommonWordsSub;
    this.dialogCommonWordsTitle = dialogCommonWordsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. addView below is the one place the tree joins
    // the parent, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_common_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonWordsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.dialogCommonWordsChatUp;
      TextView dialogCommonWordsChatUp = (TextView) rootView.findViewById(id);
      if (dialogCommonWordsChatUp == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsClose;
      ImageView dialogCommonWordsClose = (ImageView) rootView.findViewById(id);
      if (dialogCommonWordsClose == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsEmpty;
      TextView dialogCommonWordsEmpty = (TextView) rootView.findViewById(id);
      if (dialogCommonWordsEmpty == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsImage;
      ImageView dialogCommonWordsImage = (ImageView) rootView.findViewById(id);
      if (dialogCommonWordsImage == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsList;
      // The cast requires the view under this id to be a RecyclerView; a view of another type
      // throws ClassCastException rather than taking the missing-view path.
      RecyclerView dialogCommonWordsList = (RecyclerView) rootView.findViewById(id);
      if (dialogCommonWordsList == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsListLayout;
      // Likewise, this must be a LinearLayout, or the cast fails before the null check.
      LinearLayout dialogCommonWordsListLayout = (LinearLayout) rootView.findViewById(id);
      if (dialogCommonWordsListLayout == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsSet;
      TextView dialogCommonWordsSet = (TextView) rootView.findViewById(id);
      if (dialogCommonWordsSet == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsSub;
      TextView dialogCommonWordsSub = (TextView) rootView.findViewById(id);
      if (dialogCommonWordsSub == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsTitle;
      TextView dialogCommonWordsTitle = (TextView) rootView.findViewById(id);
      if (dialogCommonWordsTitle == null) {
        break missingId;
      }

      // Reached only after all nine null checks pass. The root cast comes last, so a wrong root
      // type fails here instead of at a lookup.
      return new DialogCommonWordsBinding((ConstraintLayout) rootView, dialogCommonWordsChatUp,
          dialogCommonWordsClose, dialogCommonWordsEmpty, dialogCommonWordsImage,
          dialogCommonWordsList, dialogCommonWordsListLayout, dialogCommonWordsSet,
          dialogCommonWordsSub, dialogCommonWordsTitle);
    }
    // id still holds the lookup that returned null. With several children absent, only the
    // earliest in order is named, starting with dialogCommonWordsChatUp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
