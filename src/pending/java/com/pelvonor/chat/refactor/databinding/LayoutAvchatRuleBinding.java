package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.customview.AlwaysMarqueeTextView;

import java.util.Objects;

/**
 * Binding for a layout whose root is a merge tag, so the bound root is the parent passed to
 * inflate.
 */
public final class LayoutAvchatRuleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AlwaysMarqueeTextView tvDatingRule;

  @NonNull
  public final TextView tvRoleTitle;

  private LayoutAvchatRuleBinding(@NonNull View rootView, @NonNull AlwaysMarqueeTextView tvDatingRule,
      @NonNull TextView tvRoleTitle) {
    this.rootView = rootView;
    this.tvDatingRule = tvDatingRule;
    this.tvRoleTitle = tvRoleTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatRuleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null parent is rejected up front because merge content can only be inflated into an existing
    // parent.
    Objects.requireNonNull(parent, "parent");
    // Two-argument inflate always attaches the merged children to parent; there is no detached
    // form.
    inflater.inflate(R.layout.layout_avchat_rule, parent);
    // Binds against parent, so getRoot returns the caller's container, not a new view.
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatRuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id before searching, so on the first missing view the break reports
    // that id.
    missingId: {
      id = R.id.tvDatingRule;
      AlwaysMarqueeTextView tvDatingRule = rootView.findViewById(id);
      if (tvDatingRule == null) {
        break missingId;
      }

      id = R.id.tvRoleTitle;
      TextView tvRoleTitle = rootView.findViewById(id);
      if (tvRoleTitle == null) {
        break missingId;
      }

      return new LayoutAvchatRuleBinding(rootView, tvDatingRule, tvRoleTitle);
    }
    // Only reached from a break; id then holds the first required view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
