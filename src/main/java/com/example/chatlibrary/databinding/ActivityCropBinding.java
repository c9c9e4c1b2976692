/*
 * Typed holder for the views of the activity_crop layout: a ConstraintLayout root with two text
 * buttons, a divider, a hint panel with title, and an image view. inflate builds the layout and
 * passes it to bind. bind looks up every field by id and throws a NullPointerException naming the
 * first absent id, so a constructed binding never holds a null reference.
 */
package com.example.chatlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.chatlibrary.R;

public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPicChooseAgain;

  @NonNull
  public final TextView btnPicOk;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout hintLayout;

  @NonNull
  public final TextView hintTitle;

  @NonNull
  public final ImageView imageView;

  private ActivityCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPicChooseAgain, @NonNull TextView btnPicOk, @NonNull View divider,
      @NonNull ConstraintLayout hintLayout, @NonNull TextView hintTitle,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.btnPicChooseAgain = btnPicChooseAgain;
    this.btnPicOk = btnPicOk;
    this.divider = divider;
    this.hintLayout = hintLayout;
    this.hintTitle = hintTitle;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to size the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps root as the layout's own root view; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // id holds the id last looked up, so breaking out of the labelled block reports exactly the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.btnPicChooseAgain;
      TextView btnPicChooseAgain = rootView.findViewById(id);
      if (btnPicChooseAgain == null) {
        break missingId;
      }

      id = R.id.btnPicOk;
      TextView btnPicOk = rootView.findViewById(id);
      if (btnPicOk == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hintLayout;
      ConstraintLayout hintLayout = rootView.findViewById(id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      TextView hintTitle = rootView.findViewById(id);
      if (hintTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type raises
      // ClassCastException.
      return new ActivityCropBinding((ConstraintLayout) rootView, btnPicChooseAgain, btnPicOk,
          divider, hintLayout, hintTitle, imageView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
