/*
 * Binds the views of the dialog_fragment_mini_game_list layout to typed fields. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up the close icon, label,
 * list and "more" text by id, then builds the holder, whose fields never change afterwards.
 * Binding an already inflated root goes through the same bind path, so a missing view fails the
 * same way whichever entry point is used. The root must be a ConstraintLayout because bind casts
 * it.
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

import com.pelvonor.chat.R;

public final class DialogFragmentMiniGameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView gameLabel;

  @NonNull
  public final RecyclerView gameList;

  @NonNull
  public final TextView gameMore;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogFragmentMiniGameListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView gameLabel, @NonNull RecyclerView gameList,
      @NonNull TextView gameMore) {
    this.rootView = rootView;
    this.close = close;
    this.gameLabel = gameLabel;
    this.gameList = gameList;
    this.gameMore = gameMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMiniGameListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMiniGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, when given, only supplies layout params, and
    // attaching happens below so that bind receives the layout's own root rather than the parent.
    // Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_mini_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMiniGameListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null. If gameLabel is absent, id still
    // holds R.id.gameLabel at the break, so the message names it and gameList is never searched.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.gameLabel;
      TextView gameLabel = rootView.findViewById(id);
      if (gameLabel == null) {
        break missingId;
      }

      id = R.id.gameList;
      RecyclerView gameList = rootView.findViewById(id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.gameMore;
      TextView gameMore = rootView.findViewById(id);
      if (gameMore == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a missing view is reported before a
      // wrong root type.
      return new DialogFragmentMiniGameListBinding((ConstraintLayout) rootView, close, gameLabel,
          gameList, gameMore);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
