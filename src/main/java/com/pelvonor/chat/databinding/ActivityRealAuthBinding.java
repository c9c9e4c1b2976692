/*
 * Gives typed access to the views of the activity_real_auth layout. Besides the root, the layout
 * includes three ConstraintLayout containers, startLayout, statementLayout and endLayout, which
 * the binding references without changing their visibility or content. inflate builds the tree and
 * hands its root to bind. bind resolves fourteen IDs in sequence and constructs the holder only if
 * all are found; the first absent one is named in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityRealAuthBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the view passed to bind only after every lookup has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView content;

  @NonNull
  public final ConstraintLayout endLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout startLayout;

  @NonNull
  public final TextView startVerifyBtn;

  @NonNull
  public final TextView statementAgreeBtn;

  @NonNull
  public final ImageView statementBackBtn;

  @NonNull
  public final TextView statementContent;

  @NonNull
  public final ConstraintLayout statementLayout;

  @NonNull
  public final TextView statementTitle;

  @NonNull
  public final TextView statementTitle2;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only entry point, and every argument has already passed its null check
   * there.
   */
  private ActivityRealAuthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView closeBtn, @NonNull TextView content, @NonNull ConstraintLayout endLayout,
      @NonNull ImageView icon, @NonNull ConstraintLayout startLayout,
      @NonNull TextView startVerifyBtn, @NonNull TextView statementAgreeBtn,
      @NonNull ImageView statementBackBtn, @NonNull TextView statementContent,
      @NonNull ConstraintLayout statementLayout, @NonNull TextView statementTitle,
      @NonNull TextView statementTitle2, @NonNull TextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.closeBtn = closeBtn;
    this.content = content;
    this.endLayout = endLayout;
    this.icon = icon;
    this.startLayout = startLayout;
    this.startVerifyBtn = startVerifyBtn;
    this.statementAgreeBtn = statementAgreeBtn;
    this.statementBackBtn = statementBackBtn;
    this.statementContent = statementContent;
    this.statementLayout = statementLayout;
    this.statementTitle = statementTitle;
    this.statementTitle2 = statementTitle2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent but never attached by the inflater, so inflate returns
   * the layout's own root for bind. Attaching is done afterwards with addView, which requires a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityRealAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_real_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its ID in id so the error path can name it. For example, if the
   * layout lacked statementTitle2, the first twelve lookups succeed, the thirteenth returns null,
   * the exception names statementTitle2, and title is never looked up.
   */
  @NonNull
  public static ActivityRealAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches rootView and its descendants and returns the first view it meets
      // with this ID. A view of a different class under the ID throws ClassCastException on
      // assignment.
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.endLayout;
      ConstraintLayout endLayout = rootView.findViewById(id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.startLayout;
      ConstraintLayout startLayout = rootView.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.startVerifyBtn;
      TextView startVerifyBtn = rootView.findViewById(id);
      if (startVerifyBtn == null) {
        break missingId;
      }

      id = R.id.statementAgreeBtn;
      TextView statementAgreeBtn = rootView.findViewById(id);
      if (statementAgreeBtn == null) {
        break missingId;
      }

      id = R.id.statementBackBtn;
      ImageView statementBackBtn = rootView.findViewById(id);
      if (statementBackBtn == null) {
        break missingId;
      }

      id = R.id.statementContent;
      TextView statementContent = rootView.findViewById(id);
      if (statementContent == null) {
        break missingId;
      }

      id = R.id.statementLayout;
      ConstraintLayout statementLayout = rootView.findViewById(id);
      if (statementLayout == null) {
        break missingId;
      }

      id = R.id.statementTitle;
      TextView statementTitle = rootView.findViewById(id);
      if (statementTitle == null) {
        break missingId;
      }

      // A separate ID from statementTitle; both are required, so a layout defining only one of
      // them fails at whichever lookup comes first.
      id = R.id.statementTitle2;
      TextView statementTitle2 = rootView.findViewById(id);
      if (statementTitle2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActivityRealAuthBinding((ConstraintLayout) rootView, backBtn, closeBtn, content,
          endLayout, icon, startLayout, startVerifyBtn, statementAgreeBtn, statementBackBtn,
          statementContent, statementLayout, statementTitle, statementTitle2, title);
    }
    // Only a break reaches this point, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
