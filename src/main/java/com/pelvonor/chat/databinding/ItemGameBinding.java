/*
 * Binds the item_game row. inflate builds the tree and hands the root to bind, which looks up
 * seven child views by id and takes the root ConstraintLayout itself as gameListItem. Either every
 * lookup succeeds and a binding is built, or a NullPointerException names the first id found
 * missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView areaName;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView edit;

  /**
   * Same object as rootView. bind does not look it up by id, so binding places no id requirement
   * on the root.
   */
  @NonNull
  public final ConstraintLayout gameListItem;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final TextView levelName;

  @NonNull
  public final TextView nickname;

  private ItemGameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView areaName,
      @NonNull TextView btn, @NonNull TextView edit, @NonNull ConstraintLayout gameListItem,
      @NonNull TextView gameName, @NonNull SimpleDraweeView icon, @NonNull TextView levelName,
      @NonNull TextView nickname) {
    this.rootView = rootView;
    this.areaName = areaName;
    this.btn = btn;
    this.edit = edit;
    this.gameListItem = gameListItem;
    this.gameName = gameName;
    this.icon = icon;
    this.levelName = levelName;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for layout params but not attached; when attachToParent is true the
    // root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Several field names differ from the ids searched (areaName from area_name, gameName from
    // game_name, levelName from level_name); the id, not the field name, is what must exist in the
    // layout.
    missingId: {
      id = R.id.area_name;
      TextView areaName = rootView.findViewById(id);
      if (areaName == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      // Taken from the root by a cast between the edit and game_name lookups. It sets no id, so a
      // failure here surfaces as ClassCastException rather than as the missing-view message.
      ConstraintLayout gameListItem = (ConstraintLayout) rootView;

      id = R.id.game_name;
      TextView gameName = rootView.findViewById(id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.icon;
      SimpleDraweeView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.level_name;
      TextView levelName = rootView.findViewById(id);
      if (levelName == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      return new ItemGameBinding((ConstraintLayout) rootView, areaName, btn, edit, gameListItem,
          gameName, icon, levelName, nickname);
    }
    // id is last set to the failed lookup; for example, it is R.id.icon when areaName, btn, edit
    // and gameName were found, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
