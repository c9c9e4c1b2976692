/*
 * Binds the views of the stop-live layout to typed final fields, so callers reach them without
 * repeated lookups. Callers get an instance either from inflate, which builds the view tree and
 * hands its root to bind, or by calling bind directly on a tree that already exists. bind resolves
 * each view by id and passes them all to the private constructor. The fields are final and set
 * once. A layout without one of the expected ids makes bind throw, so it never returns a partly
 * filled binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.RadioGroup;

/**
 * Exposes the layout's views as public final fields. The root stays private and is reached only
 * through getRoot.
 */
public final class CustomviewStopLiveViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText content;

  @NonNull
  public final RadioButton img1;

  @NonNull
  public final RadioButton img2;

  @NonNull
  public final RadioButton img3;

  @NonNull
  public final RadioButton img4;

  @NonNull
  public final RelativeLayout item1;

  @NonNull
  public final TextView item1Tv;

  @NonNull
  public final RelativeLayout item2;

  @NonNull
  public final TextView item2Tv;

  @NonNull
  public final RelativeLayout item3;

  @NonNull
  public final TextView item3Tv;

  @NonNull
  public final RelativeLayout item4;

  @NonNull
  public final TextView item4Tv;

  @NonNull
  public final RadioGroup items;

  /**
   * layout is the same object as the root, not a separate child. bind assigns it by casting
   * rootView, not by an id lookup, so layout and getRoot always return one view.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yes;

  private CustomviewStopLiveViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull EditText content, @NonNull RadioButton img1, @NonNull RadioButton img2,
      @NonNull RadioButton img3, @NonNull RadioButton img4, @NonNull RelativeLayout item1,
      @NonNull TextView item1Tv, @NonNull RelativeLayout item2, @NonNull TextView item2Tv,
      @NonNull RelativeLayout item3, @NonNull TextView item3Tv, @NonNull RelativeLayout item4,
      @NonNull TextView item4Tv, @NonNull RadioGroup items, @NonNull LinearLayout layout,
      @NonNull TextView title, @NonNull TextView yes) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.item1 = item1;
    this.item1Tv = item1Tv;
    this.item2 = item2;
    this.item2Tv = item2Tv;
    this.item3 = item3;
    this.item3Tv = item3Tv;
    this.item4 = item4;
    this.item4Tv = item4Tv;
    this.items = items;
    this.layout = layout;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewStopLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewStopLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are built for that container. attachToRoot is
    // false so inflate returns the inflated root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.customview_stop_live_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewStopLiveViewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, while id still
    // holds the id that failed. Example: if item3 is absent, the lookups from cancel through
    // item2Tv succeed, id becomes R.id.item3, and control falls to the throw below with that id.
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = (EditText) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img1;
      RadioButton img1 = (RadioButton) rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      RadioButton img2 = (RadioButton) rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      RadioButton img3 = (RadioButton) rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      RadioButton img4 = (RadioButton) rootView.findViewById(id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.item1;
      RelativeLayout item1 = (RelativeLayout) rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item1_tv;
      TextView item1Tv = (TextView) rootView.findViewById(id);
      if (item1Tv == null) {
        break missingId;
      }

      id = R.id.item2;
      RelativeLayout item2 = (RelativeLayout) rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item2_tv;
      TextView item2Tv = (TextView) rootView.findViewById(id);
      if (item2Tv == null) {
        break missingId;
      }

      id = R.id.item3;
      RelativeLayout item3 = (RelativeLayout) rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item3_tv;
      TextView item3Tv = (TextView) rootView.findViewById(id);
      if (item3Tv == null) {
        break missingId;
      }

      id = R.id.item4;
      RelativeLayout item4 = (RelativeLayout) rootView.findViewById(id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item4_tv;
      TextView item4Tv = (TextView) rootView.findViewById(id);
      if (item4Tv == null) {
        break missingId;
      }

      id = R.id.items;
      RadioGroup items = (RadioGroup) rootView.findViewById(id);
      if (items == null) {
        break missingId;
      }

      // The layout's root must itself be a LinearLayout. Any other root type makes this cast throw
      // ClassCastException instead of the missing-view exception.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = (TextView) rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      return new CustomviewStopLiveViewBinding((LinearLayout) rootView, cancel, content, img1, img2,
          img3, img4, item1, item1Tv, item2, item2Tv, item3, item3Tv, item4, item4Tv, items, layout,
          title, yes);
    }
    // getResourceName returns the package:type/entry form, so the message names the exact id that
    // failed rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
