/*
 * Holds typed references to the views of the chat background layout: a LinearLayout root with a
 * HeadLayout header, a fragment container, an ImageView and two RelativeLayout rows. Both inflate
 * overloads create the layout and then hand the new tree to bind, and callers with an existing
 * tree call bind directly. bind resolves each required child by id and builds an instance only
 * when all five are found. The fields are final, so a binding stays tied to the one view tree it
 * was built from.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.HeadLayout;

public final class ActivityChatBackgroudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final HeadLayout hlTitle;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final RelativeLayout rlChooseDefaultBackground;

  @NonNull
  public final RelativeLayout rlChooseFromPhoneAlbum;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * in the same tree.
   */
  private ActivityChatBackgroudBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull HeadLayout hlTitle,
      @NonNull ImageView ivDefault, @NonNull RelativeLayout rlChooseDefaultBackground,
      @NonNull RelativeLayout rlChooseFromPhoneAlbum) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.hlTitle = hlTitle;
    this.ivDefault = ivDefault;
    this.rlChooseDefaultBackground = rlChooseDefaultBackground;
    this.rlChooseFromPhoneAlbum = rlChooseFromPhoneAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBackgroudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBackgroudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value; with true, inflate would
    // return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_chat_backgroud, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBackgroudBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.hl_title;
      HeadLayout hlTitle = rootView.findViewById(id);
      if (hlTitle == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = rootView.findViewById(id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.rl_choose_default_background;
      RelativeLayout rlChooseDefaultBackground = rootView.findViewById(id);
      if (rlChooseDefaultBackground == null) {
        break missingId;
      }

      id = R.id.rl_choose_from_phone_album;
      RelativeLayout rlChooseFromPhoneAlbum = rootView.findViewById(id);
      if (rlChooseFromPhoneAlbum == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type throws
      // ClassCastException here instead of taking the missing-view path.
      return new ActivityChatBackgroudBinding((LinearLayout) rootView, fragmentContainer, hlTitle,
          ivDefault, rlChooseDefaultBackground, rlChooseFromPhoneAlbum);
    }
    // Reached only through a break, so id still holds the first lookup that failed. For example,
    // if fragment_container and hl_title are found but iv_default is not, the message names
    // iv_default and the last two rows are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
