/*
 * Holds typed references to the views of the dialog_new_version1 layout so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or pass an already inflated root straight to bind. bind
 * looks up thirteen child views by id in a fixed order and builds the instance only when every one
 * is found; otherwise it throws, naming the first id it could not find. The root must be a
 * ConstraintLayout, since bind casts it to that type. Every field is final, so a binding keeps
 * pointing at the views of the one tree it was made from.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogNewVersion1Binding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and handed out only through getRoot, which
   * satisfies the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ConstraintLayout downloadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final TextView updateButton;

  @NonNull
  public final ConstraintLayout versionDescLayout;

  @NonNull
  public final TextView versionName;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null; the constructor just stores the references.
   */
  private DialogNewVersion1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonLayout, @NonNull TextView cancelButton,
      @NonNull ConstraintLayout downloadingLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull TextView retryButton, @NonNull ScrollView scrollView,
      @NonNull TextView tips, @NonNull TextView title, @NonNull ImageView topBg,
      @NonNull TextView updateButton, @NonNull ConstraintLayout versionDescLayout,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.downloadingLayout = downloadingLayout;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.retryButton = retryButton;
    this.scrollView = scrollView;
    this.tips = tips;
    this.title = title;
    this.topBg = topBg;
    this.updateButton = updateButton;
    this.versionDescLayout = versionDescLayout;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller places it itself.
   */
  @NonNull
  public static DialogNewVersion1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewVersion1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false to LayoutInflater, so the parent only supplies layout
    // parameters for the root. Attaching is done separately below, which keeps the returned view
    // the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.dialog_new_version1, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the required ids, including a root inflated
   * elsewhere. Each findViewById searches the root and its descendants and returns the first
   * match.
   */
  @NonNull
  public static DialogNewVersion1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of the checks below decides which id is reported. If cancelButton and tips were
      // both absent, the message would name cancelButton, because the block is left at the first
      // null.
      id = R.id.buttonLayout;
      ConstraintLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.downloadingLayout;
      ConstraintLayout downloadingLayout = rootView.findViewById(id);
      if (downloadingLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      TextView retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBg;
      ImageView topBg = rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.updateButton;
      TextView updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.versionDescLayout;
      ConstraintLayout versionDescLayout = rootView.findViewById(id);
      if (versionDescLayout == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      // The cast is only checked at run time: a root of another type can pass every id check and
      // still fail here with ClassCastException.
      return new DialogNewVersion1Binding((ConstraintLayout) rootView, buttonLayout, cancelButton,
          downloadingLayout, progressBar, progressText, retryButton, scrollView, tips, title, topBg,
          updateButton, versionDescLayout, versionName);
    }
    // Reached only through a break, so id holds the missing view's id. getResourceName turns it
    // into a readable package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
