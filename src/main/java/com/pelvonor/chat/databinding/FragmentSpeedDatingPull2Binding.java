/*
 * Binds the fragment_speed_dating_pull2 layout to typed fields: a root ConstraintLayout and six
 * child views, including app widgets such as a vertically scrolling text view and a wave view.
 * inflate builds the tree and hands it to bind. bind looks the children up in a fixed order and
 * returns a binding only when every one is found. Callers keep the instance and read its public
 * fields instead of calling findViewById themselves.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AutoVerticalScrollTextView;
import com.pelvonor.chat.modules.widgets.CircularWaveView;

public final class FragmentSpeedDatingPull2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoVerticalScrollTextView autoVerticalScrollTextView;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final CircularWaveView circularWaveView;

  @NonNull
  public final ToggleButton tbMusic;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvQuit;

  private FragmentSpeedDatingPull2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AutoVerticalScrollTextView autoVerticalScrollTextView,
      @NonNull ImageView centerIcon, @NonNull CircularWaveView circularWaveView,
      @NonNull ToggleButton tbMusic, @NonNull View topLine, @NonNull TextView tvQuit) {
    this.rootView = rootView;
    this.autoVerticalScrollTextView = autoVerticalScrollTextView;
    this.centerIcon = centerIcon;
    this.circularWaveView = circularWaveView;
    this.tbMusic = tbMusic;
    this.topLine = topLine;
    this.tvQuit = tvQuit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedDatingPull2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes apply only after a caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedDatingPull2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_speed_dating_pull2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedDatingPull2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves the id of the first missing view.
    // For example, a layout without tv_quit passes the first five checks and is reported as
    // missing tv_quit.
    missingId: {
      id = R.id.autoVerticalScrollTextView;
      AutoVerticalScrollTextView autoVerticalScrollTextView = rootView.findViewById(R.id.autoVerticalScrollTextView);
      if (autoVerticalScrollTextView == null) {
        break missingId;
      }

      id = R.id.centerIcon;
      ImageView centerIcon = rootView.findViewById(R.id.centerIcon);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.circularWaveView;
      CircularWaveView circularWaveView = rootView.findViewById(R.id.circularWaveView);
      if (circularWaveView == null) {
        break missingId;
      }

      id = R.id.tb_music;
      ToggleButton tbMusic = rootView.findViewById(R.id.tb_music);
      if (tbMusic == null) {
        break missingId;
      }

      // This id comes from the com.pelvonor.chat.refactor R class, not this module's. Renaming
      // or moving that resource changes this lookup.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(com.pelvonor.chat.refactor.R.id.topLine);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = rootView.findViewById(R.id.tv_quit);
      if (tvQuit == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even though every lookup succeeded.
      return new FragmentSpeedDatingPull2Binding((ConstraintLayout) rootView,
          autoVerticalScrollTextView, centerIcon, circularWaveView, tbMusic, topLine, tvQuit);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message names
    // the view, for example ending in id/tv_quit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
