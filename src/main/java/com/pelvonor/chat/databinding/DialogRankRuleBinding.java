/*
 * Holds direct references to the dialog_rank_rule layout. Unlike a ConstraintLayout-based holder,
 * its root is a LinearLayout, and getRoot returns that type. The inflate overloads inflate the
 * layout and call bind. bind finds the close image, the rule text and the title by ID and builds
 * the holder only when all three exist. If any is missing, it throws with that ID's resource name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogRankRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rankDialogClose;

  @NonNull
  public final TextView rankDialogRuleTv;

  @NonNull
  public final TextView title;

  private DialogRankRuleBinding(@NonNull LinearLayout rootView, @NonNull ImageView rankDialogClose,
      @NonNull TextView rankDialogRuleTv, @NonNull TextView title) {
    this.rootView = rootView;
    this.rankDialogClose = rankDialogClose;
    this.rankDialogRuleTv = rankDialogRuleTv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRankRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRankRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView, so the inflater uses the parent only for
    // layout params. A null parent works only while attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_rank_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRankRuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The IDs use snake case, such as rank_dialog_close, and map to camel-case fields. The
      // lookup order sets which missing view gets reported.
      id = R.id.rank_dialog_close;
      ImageView rankDialogClose = rootView.findViewById(id);
      if (rankDialogClose == null) {
        break missingId;
      }

      id = R.id.rank_dialog_rule_tv;
      TextView rankDialogRuleTv = rootView.findViewById(id);
      if (rankDialogRuleTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root is some other type fails
      // here after all lookups have passed.
      return new DialogRankRuleBinding((LinearLayout) rootView, rankDialogClose, rankDialogRuleTv,
          title);
    }
    // id still holds the ID whose lookup returned null. Its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
