/*
 * Wraps the dialog_new_version layout: a ConstraintLayout root holding fifteen named views, among
 * them three nested ConstraintLayout sections, a ScrollView and a ProgressBar. The inflate
 * overloads feed bind, and bind is the only path to the private constructor, so every instance has
 * passed the lookup of all fifteen ids. A missing id stops construction with an exception naming
 * that id, so no binding is ever built partly. The fields stay fixed for the object's life, so a
 * rebuilt view tree needs a new binding.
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

public final class DialogNewVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ConstraintLayout downloadingLayout;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView smile;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final TextView updateButton;

  @NonNull
  public final ConstraintLayout versionDescLayout;

  @NonNull
  public final TextView versionName;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private DialogNewVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull ConstraintLayout downloadingLayout,
      @NonNull ImageView ivTitle, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull TextView retryButton, @NonNull ScrollView scrollView,
      @NonNull ImageView smile, @NonNull TextView tips, @NonNull TextView title,
      @NonNull ConstraintLayout top, @NonNull ImageView topBg, @NonNull TextView updateButton,
      @NonNull ConstraintLayout versionDescLayout, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.downloadingLayout = downloadingLayout;
    this.ivTitle = ivTitle;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.retryButton = retryButton;
    this.scrollView = scrollView;
    this.smile = smile;
    this.tips = tips;
    this.title = title;
    this.top = top;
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

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the caller must place
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the root's layout_ attributes resolve against the
    // parent's LayoutParams type without attaching yet.
    View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
    // The attach happens only after a successful inflate; with attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewVersionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, so when several ids are absent only the first is reported; for
    // example, if progressBar and title are both gone, id is R.id.progressBar when the break
    // fires.
    missingId: {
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

      // The layout id iv_title keeps its underscore; only the local variable and the field use
      // camel case.
      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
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
      // Found by id anywhere below rootView, not only among its direct children, since
      // findViewById searches the whole subtree.
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.smile;
      ImageView smile = rootView.findViewById(id);
      if (smile == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      ConstraintLayout top = rootView.findViewById(id);
      if (top == null) {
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

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when all fifteen children were found.
      return new DialogNewVersionBinding((ConstraintLayout) rootView, cancelButton,
          downloadingLayout, ivTitle, progressBar, progressText, retryButton, scrollView, smile,
          tips, title, top, topBg, updateButton, versionDescLayout, versionName);
    }
    // getResourceName yields the full package:type/entry name, so the message pins down which
    // layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
