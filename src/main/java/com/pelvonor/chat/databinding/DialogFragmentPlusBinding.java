/*
 * Binds the views of the dialog_fragment_plus layout to typed public fields. inflate builds the
 * tree and passes its root to bind, which looks up ten views by id in field order and builds the
 * holder. The root is a RelativeLayout, while rootRl is a separate ConstraintLayout found inside
 * it by id. A missing view aborts with a NullPointerException naming the first absent id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogFragmentPlusBinding implements ViewBinding {
  /**
   * The layout's RelativeLayout root, returned by getRoot; it is distinct from rootRl below.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnDynamic;

  @NonNull
  public final TextView btnLive;

  @NonNull
  public final TextView btnSpeedDating;

  @NonNull
  public final TextView btnVoiceRoom;

  @NonNull
  public final TextView gameLabel;

  @NonNull
  public final RecyclerView gameList;

  @NonNull
  public final TextView gameMore;

  /**
   * Plain View, so any widget type carrying the gameSpace id is accepted.
   */
  @NonNull
  public final View gameSpace;

  /**
   * Found by the id root_rl, not taken from the root, so the layout must contain a
   * ConstraintLayout with that id below its RelativeLayout root.
   */
  @NonNull
  public final ConstraintLayout rootRl;

  private DialogFragmentPlusBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnDynamic, @NonNull TextView btnLive, @NonNull TextView btnSpeedDating,
      @NonNull TextView btnVoiceRoom, @NonNull TextView gameLabel, @NonNull RecyclerView gameList,
      @NonNull TextView gameMore, @NonNull View gameSpace, @NonNull ConstraintLayout rootRl) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDynamic = btnDynamic;
    this.btnLive = btnLive;
    this.btnSpeedDating = btnSpeedDating;
    this.btnVoiceRoom = btnVoiceRoom;
    this.gameLabel = gameLabel;
    this.gameList = gameList;
    this.gameMore = gameMore;
    this.gameSpace = gameSpace;
    this.rootRl = rootRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_fragment_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPlusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. If btn_live is absent, id still holds R.id.btn_live, so the
    // message names it and btn_speed_dating onward are never searched.
    missingId: {
      // The ids use underscores (btn_close) while the fields use camelCase (btnClose), so search
      // the layout by the id, not by the field name.
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_dynamic;
      TextView btnDynamic = rootView.findViewById(id);
      if (btnDynamic == null) {
        break missingId;
      }

      id = R.id.btn_live;
      TextView btnLive = rootView.findViewById(id);
      if (btnLive == null) {
        break missingId;
      }

      id = R.id.btn_speed_dating;
      TextView btnSpeedDating = rootView.findViewById(id);
      if (btnSpeedDating == null) {
        break missingId;
      }

      id = R.id.btn_voice_room;
      TextView btnVoiceRoom = rootView.findViewById(id);
      if (btnVoiceRoom == null) {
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

      id = R.id.gameSpace;
      View gameSpace = rootView.findViewById(id);
      if (gameSpace == null) {
        break missingId;
      }

      id = R.id.root_rl;
      ConstraintLayout rootRl = rootView.findViewById(id);
      if (rootRl == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup succeeds, so a missing view is
      // reported before a wrong root type.
      return new DialogFragmentPlusBinding((RelativeLayout) rootView, btnClose, btnDynamic, btnLive,
          btnSpeedDating, btnVoiceRoom, gameLabel, gameList, gameMore, gameSpace, rootRl);
    }
    // getResourceName turns the id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
