/*
 * Binds the fans_group_user_club_progress_list_item layout: a ConstraintLayout root with a name
 * text view, a progress bar and a text view for the progress. An inflate method builds the tree
 * and passes it to bind, and bind can also be used on a tree inflated elsewhere. Each child is
 * looked up once, so later reads of the fields need no search.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * A view binding class for the layout file `fans_group_user_club_progress_list_item.xml`.
 */
public final class FansGroupUserClubProgressListItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The view with ID `name`.
   */
  public final TextView name;

  /**
   * The view with ID `progress`.
   */
  public final ProgressBar progress;

  /**
   * The view with ID `progress_text`.
   */
  public final TextView progressText;

  private FansGroupUserClubProgressListItemBinding(ConstraintLayout rootView, TextView name,
      ProgressBar progress, TextView progressText) {
    this.rootView = rootView;
    this.name = name;
    this.progress = progress;
    this.progressText = progressText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansGroupUserClubProgressListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansGroupUserClubProgressListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fans_group_user_club_progress_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansGroupUserClubProgressListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup in this labeled block sets id first, so a null result breaks out with id naming
    // the view that failed. For example, if name and progress resolve but progress_text does not,
    // the message names progress_text and no instance is built.
    missingId: {
      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded. The root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new FansGroupUserClubProgressListItemBinding((ConstraintLayout) rootView, name,
          progress, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
