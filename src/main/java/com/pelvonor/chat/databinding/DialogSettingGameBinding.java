/*
 * Binds the dialog_setting_game layout. It holds an EditText, three RecyclerViews for area, game
 * name and level, a title, a finish button with its background image, a bottom LinearLayout and a
 * clickable ConstraintLayout. Callers either inflate through one of the inflate overloads or call
 * bind on an existing view. bind resolves each child by id in order and throws on the first one
 * that is absent. The root must be a ConstraintLayout and is exposed both by getRoot and by the
 * public root field.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogSettingGameBinding implements ViewBinding {
  /**
   * Private copy of the root for getRoot; the public root field points to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView areaList;

  @NonNull
  public final ConstraintLayout clickLayout;

  @NonNull
  public final TextView dialogFinish;

  @NonNull
  public final ImageView dialogFinishBg;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText edit;

  @NonNull
  public final RecyclerView gameNameList;

  @NonNull
  public final LinearLayout layoutScrBottom;

  @NonNull
  public final RecyclerView levelList;

  /**
   * Filled from the bound view itself rather than by id, so it is always identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout root;

  private DialogSettingGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView areaList, @NonNull ConstraintLayout clickLayout,
      @NonNull TextView dialogFinish, @NonNull ImageView dialogFinishBg,
      @NonNull TextView dialogTitle, @NonNull EditText edit, @NonNull RecyclerView gameNameList,
      @NonNull LinearLayout layoutScrBottom, @NonNull RecyclerView levelList,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.areaList = areaList;
    this.clickLayout = clickLayout;
    this.dialogFinish = dialogFinish;
    this.dialogFinishBg = dialogFinishBg;
    this.dialogTitle = dialogTitle;
    this.edit = edit;
    this.gameNameList = gameNameList;
    this.layoutScrBottom = layoutScrBottom;
    this.levelList = levelList;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent-derived layout params and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local is distinct from the root field. attachToRoot is false, so inflate returns the
    // layout root, and attaching with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_setting_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingGameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.areaList;
      RecyclerView areaList = (RecyclerView) rootView.findViewById(id);
      if (areaList == null) {
        break missingId;
      }

      id = R.id.click_layout;
      // The view with click_layout must be a ConstraintLayout; any other type fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout clickLayout = (ConstraintLayout) rootView.findViewById(id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.dialog_finish;
      TextView dialogFinish = (TextView) rootView.findViewById(id);
      if (dialogFinish == null) {
        break missingId;
      }

      id = R.id.dialog_finish_bg;
      ImageView dialogFinishBg = (ImageView) rootView.findViewById(id);
      if (dialogFinishBg == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = (EditText) rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.gameNameList;
      RecyclerView gameNameList = (RecyclerView) rootView.findViewById(id);
      if (gameNameList == null) {
        break missingId;
      }

      id = R.id.layout_scr_bottom;
      LinearLayout layoutScrBottom = (LinearLayout) rootView.findViewById(id);
      if (layoutScrBottom == null) {
        break missingId;
      }

      id = R.id.levelList;
      RecyclerView levelList = (RecyclerView) rootView.findViewById(id);
      if (levelList == null) {
        break missingId;
      }

      // Cast last, after every lookup. id still holds R.id.levelList but is not read again,
      // because the method returns next.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new DialogSettingGameBinding((ConstraintLayout) rootView, areaList, clickLayout,
          dialogFinish, dialogFinishBg, dialogTitle, edit, gameNameList, layoutScrBottom, levelList,
          root);
    }
    // Reached only through a break, so id names the first child in order that was not found. For
    // example, if edit and levelList are both absent, the message names edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
