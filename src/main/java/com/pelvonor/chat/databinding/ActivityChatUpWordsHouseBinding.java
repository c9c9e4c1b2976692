/*
 * Binds a screen built from three ConstraintLayout containers and nine TextViews, grouped by
 * picture, sound and text in their ids. Callers get an instance from inflate or bind; inflate
 * creates the layout and delegates to bind, which resolves all twelve children by id before
 * constructing. Lookups run in a fixed order and stop at the first missing view, so a layout
 * missing several views reports only the earliest one. Every public field is assigned once in the
 * constructor and is non-null from then on.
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

import com.pelvonor.chat.R;

public final class ActivityChatUpWordsHouseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of three ConstraintLayout children that bind resolves first, so a missing container stops
   * the scan before any TextView is looked up.
   */
  @NonNull
  public final ConstraintLayout itemPictureBackgroundCl;

  @NonNull
  public final ConstraintLayout itemSoundBackgroundCl;

  @NonNull
  public final ConstraintLayout itemTextBackgroundCl;

  @NonNull
  public final TextView tvChatUpWordPicture;

  @NonNull
  public final TextView tvChatUpWordPictureTips;

  @NonNull
  public final TextView tvChatUpWordSound;

  @NonNull
  public final TextView tvChatUpWordSoundTips;

  @NonNull
  public final TextView tvChatUpWordText;

  @NonNull
  public final TextView tvChatUpWordTextTips;

  @NonNull
  public final TextView tvGoPictureAdd;

  @NonNull
  public final TextView tvGoSoundAdd;

  @NonNull
  public final TextView tvGoTextAdd;

  /**
   * Takes the views in the same order bind finds them. Because nine arguments share the TextView
   * type, swapping two would still compile and wire the wrong views, so keep this list matched to
   * the call in bind.
   */
  private ActivityChatUpWordsHouseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemPictureBackgroundCl,
      @NonNull ConstraintLayout itemSoundBackgroundCl,
      @NonNull ConstraintLayout itemTextBackgroundCl, @NonNull TextView tvChatUpWordPicture,
      @NonNull TextView tvChatUpWordPictureTips, @NonNull TextView tvChatUpWordSound,
      @NonNull TextView tvChatUpWordSoundTips, @NonNull TextView tvChatUpWordText,
      @NonNull TextView tvChatUpWordTextTips, @NonNull TextView tvGoPictureAdd,
      @NonNull TextView tvGoSoundAdd, @NonNull TextView tvGoTextAdd) {
    this.rootView = rootView;
    this.itemPictureBackgroundCl = itemPictureBackgroundCl;
    this.itemSoundBackgroundCl = itemSoundBackgroundCl;
    this.itemTextBackgroundCl = itemTextBackgroundCl;
    this.tvChatUpWordPicture = tvChatUpWordPicture;
    this.tvChatUpWordPictureTips = tvChatUpWordPictureTips;
    this.tvChatUpWordSound = tvChatUpWordSound;
    this.tvChatUpWordSoundTips = tvChatUpWordSoundTips;
    this.tvChatUpWordText = tvChatUpWordText;
    this.tvChatUpWordTextTips = tvChatUpWordTextTips;
    this.tvGoPictureAdd = tvGoPictureAdd;
    this.tvGoSoundAdd = tvGoSoundAdd;
    this.tvGoTextAdd = tvGoTextAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatUpWordsHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved against any container
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatUpWordsHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own ConstraintLayout rather than the parent, which
    // the cast in bind relies on.
    View root = inflater.inflate(R.layout.activity_chat_up_words_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatUpWordsHouseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // If itemSoundBackgroundCl is absent, id keeps its value on exit and none of the ten later
      // lookups run.
      id = R.id.itemPictureBackgroundCl;
      ConstraintLayout itemPictureBackgroundCl = rootView.findViewById(id);
      if (itemPictureBackgroundCl == null) {
        break missingId;
      }

      id = R.id.itemSoundBackgroundCl;
      ConstraintLayout itemSoundBackgroundCl = rootView.findViewById(id);
      if (itemSoundBackgroundCl == null) {
        break missingId;
      }

      id = R.id.itemTextBackgroundCl;
      ConstraintLayout itemTextBackgroundCl = rootView.findViewById(id);
      if (itemTextBackgroundCl == null) {
        break missingId;
      }

      id = R.id.tvChatUpWordPicture;
      TextView tvChatUpWordPicture = rootView.findViewById(id);
      if (tvChatUpWordPicture == null) {
        break missingId;
      }

      id = R.id.tvChatUpWordPictureTips;
      TextView tvChatUpWordPictureTips = rootView.findViewById(id);
      if (tvChatUpWordPictureTips == null) {
        break missingId;
      }

      id = R.id.tvChatUpWordSound;
      TextView tvChatUpWordSound = rootView.findViewById(id);
      if (tvChatUpWordSound == null) {
        break missingId;
      }

      id = R.id.tvChatUpWordSoundTips;
      TextView tvChatUpWordSoundTips = rootView.findViewById(id);
      if (tvChatUpWordSoundTips == null) {
        break missingId;
      }

      id = R.id.tvChatUpWordText;
      TextView tvChatUpWordText = rootView.findViewById(id);
      if (tvChatUpWordText == null) {
        break missingId;
      }

      id = R.id.tvChatUpWordTextTips;
      TextView tvChatUpWordTextTips = rootView.findViewById(id);
      if (tvChatUpWordTextTips == null) {
        break missingId;
      }

      id = R.id.tvGoPictureAdd;
      TextView tvGoPictureAdd = rootView.findViewById(id);
      if (tvGoPictureAdd == null) {
        break missingId;
      }

      id = R.id.tvGoSoundAdd;
      TextView tvGoSoundAdd = rootView.findViewById(id);
      if (tvGoSoundAdd == null) {
        break missingId;
      }

      id = R.id.tvGoTextAdd;
      TextView tvGoTextAdd = rootView.findViewById(id);
      if (tvGoTextAdd == null) {
        break missingId;
      }

      // Every local here was checked non-null above, which is what backs the @NonNull on each
      // public field.
      return new ActivityChatUpWordsHouseBinding((ConstraintLayout) rootView,
          itemPictureBackgroundCl, itemSoundBackgroundCl, itemTextBackgroundCl, tvChatUpWordPicture,
          tvChatUpWordPictureTips, tvChatUpWordSound, tvChatUpWordSoundTips, tvChatUpWordText,
          tvChatUpWordTextTips, tvGoPictureAdd, tvGoSoundAdd, tvGoTextAdd);
    }
    // getResourceName turns the id saved at the break into its readable resource name, so the
    // exception names the exact missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
