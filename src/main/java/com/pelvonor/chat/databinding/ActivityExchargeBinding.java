/*
 * Binds the activity_excharge layout: twelve required child views under a ConstraintLayout root,
 * including image, text, card and plain views. inflate builds the tree and delegates to bind. bind
 * resolves each ID in field order and either returns a fully populated binding or throws with the
 * name of the first ID it could not find. Every ID comes from this package's R except topLine.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityExchargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView convertButton;

  @NonNull
  public final TextView exchargeButton;

  @NonNull
  public final TextView exchargeRule;

  @NonNull
  public final CardView exchargeRuleLayout;

  @NonNull
  public final TextView exchargeRuleTitle;

  @NonNull
  public final TextView kefu;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreDetail;

  @NonNull
  public final TextView scoreHint;

  @NonNull
  public final View topLine;

  /**
   * Only reachable from bind, after each lookup has produced a non-null view. Callers read the
   * views directly through the public final fields.
   */
  private ActivityExchargeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView bg, @NonNull TextView convertButton, @NonNull TextView exchargeButton,
      @NonNull TextView exchargeRule, @NonNull CardView exchargeRuleLayout,
      @NonNull TextView exchargeRuleTitle, @NonNull TextView kefu, @NonNull TextView score,
      @NonNull TextView scoreDetail, @NonNull TextView scoreHint, @NonNull View topLine) {
    this.rootView = rootView;
    this.back = back;
    this.bg = bg;
    this.convertButton = convertButton;
    this.exchargeButton = exchargeButton;
    this.exchargeRule = exchargeRule;
    this.exchargeRuleLayout = exchargeRuleLayout;
    this.exchargeRuleTitle = exchargeRuleTitle;
    this.kefu = kefu;
    this.score = score;
    this.scoreDetail = scoreDetail;
    this.scoreHint = scoreHint;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the inflater no parent, so layout_ attributes on the layout's root have no container
    // to produce LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the attach step under the caller's flag.
    // A null parent with the flag set throws at addView.
    View root = inflater.inflate(R.layout.activity_excharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchargeBinding bind(@NonNull View rootView) {
    int id;
    // On a break the label block is left with id equal to the ID being checked, which becomes the
    // one named in the exception.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.convertButton;
      TextView convertButton = rootView.findViewById(id);
      if (convertButton == null) {
        break missingId;
      }

      id = R.id.exchargeButton;
      TextView exchargeButton = rootView.findViewById(id);
      if (exchargeButton == null) {
        break missingId;
      }

      id = R.id.exchargeRule;
      TextView exchargeRule = rootView.findViewById(id);
      if (exchargeRule == null) {
        break missingId;
      }

      id = R.id.exchargeRuleLayout;
      // Assigning to CardView casts the found view. A view of another class under
      // exchargeRuleLayout throws ClassCastException instead of producing null.
      CardView exchargeRuleLayout = rootView.findViewById(id);
      if (exchargeRuleLayout == null) {
        break missingId;
      }

      id = R.id.exchargeRuleTitle;
      TextView exchargeRuleTitle = rootView.findViewById(id);
      if (exchargeRuleTitle == null) {
        break missingId;
      }

      id = R.id.kefu;
      TextView kefu = rootView.findViewById(id);
      if (kefu == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.scoreDetail;
      TextView scoreDetail = rootView.findViewById(id);
      if (scoreDetail == null) {
        break missingId;
      }

      id = R.id.scoreHint;
      TextView scoreHint = rootView.findViewById(id);
      if (scoreHint == null) {
        break missingId;
      }

      // This ID is read from com.pelvonor.chat.refactor.R, not this package's R. The lookup
      // succeeds only if the layout's view carries the value held there.
      id = com.pelvonor.chat.refactor.R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws here even though
      // every child was found.
      return new ActivityExchargeBinding((ConstraintLayout) rootView, back, bg, convertButton,
          exchargeButton, exchargeRule, exchargeRuleLayout, exchargeRuleTitle, kefu, score,
          scoreDetail, scoreHint, topLine);
    }
    // Converts the failing ID to its resource name for the message. If the ID is unknown to the
    // view's resources, getResourceName throws Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
