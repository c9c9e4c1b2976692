/*
 * Binds the default alert dialog layout by inflating its layout resource, looking up each required
 * child by id and exposing the children as final public fields. The root must be a ScrollView, and
 * that same view is exposed as easyAlertDialogLayout. The title area is wrapped by delegating to
 * NimEasyAlertDialogTitleBinding.bind, so a missing title child fails inside that call. Callers
 * either use an inflate overload, which ends in bind, or call bind on a view they already have.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class NimEasyAlertDialogDefaultLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView easyAlertDialogLayout;

  @NonNull
  public final TextView easyDialogMessage2;

  @NonNull
  public final TextView easyDialogMessageTextView;

  /**
   * Holds a nested binding rather than a plain view; it is built by
   * NimEasyAlertDialogTitleBinding.bind from the view with id easy_dialog_title_view.
   */
  @NonNull
  public final NimEasyAlertDialogTitleBinding easyDialogTitleView;

  private NimEasyAlertDialogDefaultLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView easyAlertDialogLayout, @NonNull TextView easyDialogMessage2,
      @NonNull TextView easyDialogMessageTextView,
      @NonNull NimEasyAlertDialogTitleBinding easyDialogTitleView) {
    this.rootView = rootView;
    this.easyAlertDialogLayout = easyAlertDialogLayout;
    this.easyDialogMessage2 = easyDialogMessage2;
    this.easyDialogMessageTextView = easyDialogMessageTextView;
    this.easyDialogTitleView = easyDialogTitleView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NimEasyAlertDialogDefaultLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into layout params
    // and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimEasyAlertDialogDefaultLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches the root itself below, so parent only
    // supplies layout params here; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.nim_easy_alert_dialog_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimEasyAlertDialogDefaultLayoutBinding bind(@NonNull View rootView) {
    // The root itself becomes the ScrollView field, so a root of any other type fails this cast
    // with ClassCastException before any lookup runs.
    ScrollView easyAlertDialogLayout = (ScrollView) rootView;

    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's value, so the
    // throw below names the first missing view.
    missingId: {
      id = R.id.easy_dialog_message_2;
      TextView easyDialogMessage2 = rootView.findViewById(id);
      if (easyDialogMessage2 == null) {
        break missingId;
      }

      id = R.id.easy_dialog_message_text_view;
      TextView easyDialogMessageTextView = rootView.findViewById(id);
      if (easyDialogMessageTextView == null) {
        break missingId;
      }

      id = R.id.easy_dialog_title_view;
      View easyDialogTitleView = rootView.findViewById(id);
      if (easyDialogTitleView == null) {
        break missingId;
      }
      NimEasyAlertDialogTitleBinding binding_easyDialogTitleView = NimEasyAlertDialogTitleBinding.bind(easyDialogTitleView);

      return new NimEasyAlertDialogDefaultLayoutBinding((ScrollView) rootView, easyAlertDialogLayout,
          easyDialogMessage2, easyDialogMessageTextView, binding_easyDialogTitleView);
    }
    // Example: if easy_dialog_message_text_view is absent, easy_dialog_message_2 has already been
    // found, id holds the text view's id, and getResourceName puts its full resource name into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
