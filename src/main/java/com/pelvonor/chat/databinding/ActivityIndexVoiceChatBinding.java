/*
 * Binds the layout inflated from activity_index_voice_chat: a ConstraintLayout root with a title
 * TextView, a back ImageView and a FrameLayout content area. The inflate overloads end in bind,
 * which finds all three children once by id and keeps them in final fields, so a layout missing
 * any of them fails when bound instead of later.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityIndexVoiceChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Only reachable through bind, so each field is set from a non-null lookup.
   */
  private ActivityIndexVoiceChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityTitle, @NonNull ImageView backButton,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexVoiceChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is passed with attachToRoot false, so it only shapes the layout params; addView
   * then attaches the view when asked, and a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityIndexVoiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_index_voice_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexVoiceChatBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order, so if both activityTitle and contentLayout are missing, only
      // activityTitle is reported.
      id = R.id.activityTitle;
      TextView activityTitle = rootView.findViewById(id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ActivityIndexVoiceChatBinding((ConstraintLayout) rootView, activityTitle,
          backButton, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
