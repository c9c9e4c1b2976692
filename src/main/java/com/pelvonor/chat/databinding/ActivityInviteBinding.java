/*
 * Holds typed references to the views of the activity_invite layout, so callers don't have to look
 * each one up. Callers get an instance from inflate, which builds the layout and passes its root
 * to bind, or by calling bind directly on an existing view tree. bind looks up all twenty-four
 * child views by ID. It fails with a NullPointerException that names the first one it cannot find.
 * The public fields are final and set once in the private constructor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.pelvonor.chat.R;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot without knowing this
 * concrete layout type.
 */
public final class ActivityInviteBinding implements ViewBinding {
  /**
   * The root view bind received; it is exposed only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the view bind found under the matching ID. An instance exists
   * only after every lookup has succeeded, so none of these fields is null.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView inviteBtn;

  @NonNull
  public final ImageView ivLinqu;

  @NonNull
  public final ImageView ivXxgz;

  @NonNull
  public final View line;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Space rankTopSpace;

  @NonNull
  public final ImageView sdvPic;

  @NonNull
  public final ConstraintLayout syLayout;

  @NonNull
  public final RadioButton tabSymx;

  @NonNull
  public final RadioButton tabSyph;

  @NonNull
  public final RadioButton tabWdtd;

  @NonNull
  public final ConstraintLayout tdrsLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvJrsy;

  @NonNull
  public final TextView tvJrsyLabel;

  @NonNull
  public final TextView tvKljf;

  @NonNull
  public final TextView tvKljfLabel;

  @NonNull
  public final TextView tvTdrs;

  @NonNull
  public final TextView tvTdrsLabel;

  @NonNull
  public final TextView tvZsy;

  @NonNull
  public final TextView tvZsyLabel;

  /**
   * Private, so an instance can only come from bind; the constructor just stores references that
   * bind has already checked.
   */
  private ActivityInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backBtn,
      @NonNull FrameLayout container, @NonNull ImageView inviteBtn, @NonNull ImageView ivLinqu,
      @NonNull ImageView ivXxgz, @NonNull View line, @NonNull RadioGroup radioGroup,
      @NonNull Space rankTopSpace, @NonNull ImageView sdvPic, @NonNull ConstraintLayout syLayout,
      @NonNull RadioButton tabSymx, @NonNull RadioButton tabSyph, @NonNull RadioButton tabWdtd,
      @NonNull ConstraintLayout tdrsLayout, @NonNull TextView title, @NonNull TextView tvJrsy,
      @NonNull TextView tvJrsyLabel, @NonNull TextView tvKljf, @NonNull TextView tvKljfLabel,
      @NonNull TextView tvTdrs, @NonNull TextView tvTdrsLabel, @NonNull TextView tvZsy,
      @NonNull TextView tvZsyLabel) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backBtn = backBtn;
    this.container = container;
    this.inviteBtn = inviteBtn;
    this.ivLinqu = ivLinqu;
    this.ivXxgz = ivXxgz;
    this.line = line;
    this.radioGroup = radioGroup;
    this.rankTopSpace = rankTopSpace;
    this.sdvPic = sdvPic;
    this.syLayout = syLayout;
    this.tabSymx = tabSymx;
    this.tabSyph = tabSyph;
    this.tabWdtd = tabWdtd;
    this.tdrsLayout = tdrsLayout;
    this.title = title;
    this.tvJrsy = tvJrsy;
    this.tvJrsyLabel = tvJrsyLabel;
    this.tvKljf = tvKljf;
    this.tvKljfLabel = tvKljfLabel;
    this.tvTdrs = tvTdrs;
    this.tvTdrsLabel = tvTdrsLabel;
    this.tvZsy = tvZsy;
    this.tvZsyLabel = tvZsyLabel;
  }

  /**
   * bind's cast has already checked that the root is a ConstraintLayout, so this narrower return
   * type holds for every instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view. With true it would return parent instead of the new root, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a required view is missing the exception is
    // thrown while the root already sits in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so id still holds the ID of the failed lookup when
    // control breaks out to the error path.
    int id;
    // Each lookup breaks out of this block on the first null; reaching the return means every view
    // was found.
    missingId: {
      // Lookups run in field order, so when several views are missing the exception names the
      // earliest one. For example, if back_btn and title are both absent, it reports back_btn.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.inviteBtn;
      ImageView inviteBtn = rootView.findViewById(id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.iv_linqu;
      ImageView ivLinqu = rootView.findViewById(id);
      if (ivLinqu == null) {
        break missingId;
      }

      id = R.id.iv_xxgz;
      ImageView ivXxgz = rootView.findViewById(id);
      if (ivXxgz == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed as plain View, so any view class under this ID is accepted. The typed lookups throw
      // ClassCastException on assignment if the view found has a different class.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rankTopSpace;
      Space rankTopSpace = rootView.findViewById(id);
      if (rankTopSpace == null) {
        break missingId;
      }

      id = R.id.sdv_pic;
      ImageView sdvPic = rootView.findViewById(id);
      if (sdvPic == null) {
        break missingId;
      }

      id = R.id.syLayout;
      ConstraintLayout syLayout = rootView.findViewById(id);
      if (syLayout == null) {
        break missingId;
      }

      id = R.id.tab_symx;
      RadioButton tabSymx = rootView.findViewById(id);
      if (tabSymx == null) {
        break missingId;
      }

      id = R.id.tab_syph;
      RadioButton tabSyph = rootView.findViewById(id);
      if (tabSyph == null) {
        break missingId;
      }

      id = R.id.tab_wdtd;
      RadioButton tabWdtd = rootView.findViewById(id);
      if (tabWdtd == null) {
        break missingId;
      }

      id = R.id.tdrsLayout;
      ConstraintLayout tdrsLayout = rootView.findViewById(id);
      if (tdrsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_jrsy;
      TextView tvJrsy = rootView.findViewById(id);
      if (tvJrsy == null) {
        break missingId;
      }

      id = R.id.tv_jrsy_label;
      TextView tvJrsyLabel = rootView.findViewById(id);
      if (tvJrsyLabel == null) {
        break missingId;
      }

      id = R.id.tv_kljf;
      TextView tvKljf = rootView.findViewById(id);
      if (tvKljf == null) {
        break missingId;
      }

      id = R.id.tv_kljf_label;
      TextView tvKljfLabel = rootView.findViewById(id);
      if (tvKljfLabel == null) {
        break missingId;
      }

      id = R.id.tv_tdrs;
      TextView tvTdrs = rootView.findViewById(id);
      if (tvTdrs == null) {
        break missingId;
      }

      id = R.id.tv_tdrs_label;
      TextView tvTdrsLabel = rootView.findViewById(id);
      if (tvTdrsLabel == null) {
        break missingId;
      }

      id = R.id.tv_zsy;
      TextView tvZsy = rootView.findViewById(id);
      if (tvZsy == null) {
        break missingId;
      }

      id = R.id.tv_zsy_label;
      TextView tvZsyLabel = rootView.findViewById(id);
      if (tvZsyLabel == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout; any other root type
      // throws ClassCastException here even when every child was found.
      return new ActivityInviteBinding((ConstraintLayout) rootView, appBarLayout, backBtn,
          container, inviteBtn, ivLinqu, ivXxgz, line, radioGroup, rankTopSpace, sdvPic, syLayout,
          tabSymx, tabSyph, tabWdtd, tdrsLayout, title, tvJrsy, tvJrsyLabel, tvKljf, tvKljfLabel,
          tvTdrs, tvTdrsLabel, tvZsy, tvZsyLabel);
    }
    // Reached only through a break; getResourceName turns the numeric ID back into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps bind's @NonNull contract for the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
