/*
 * Wraps the dialog_turntable layout in typed references to its 28 required views under a
 * ConstraintLayout root. These include the custom TurntableView, two TurntableAwardView instances,
 * three RadioButtons and a RadioGroup. The inflate overloads create the tree and pass it to bind.
 * bind finds each id in turn and builds the binding only when all of them exist, otherwise
 * throwing with the name of the first id it could not find. Each field's name follows its id, with
 * underscores dropped and the next letter capitalised, as send_gift_layout becomes sendGiftLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.turntable.TurntableAwardView;
import com.pelvonor.chat.modules.turntable.TurntableView;

/**
 * Built only by bind, so a held instance always has all 28 views plus the root.
 */
public final class DialogTurntableBinding implements ViewBinding {
  /**
   * Not also exposed as a public field; callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton advance;

  @NonNull
  public final ConstraintLayout allPrizes;

  @NonNull
  public final ImageView autoLotteryButton;

  @NonNull
  public final ImageView centerView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView diamondNumber;

  @NonNull
  public final TextView diamondNumberHint;

  @NonNull
  public final ImageView helpBackButton;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final TextView helpContent;

  @NonNull
  public final ConstraintLayout helpLayout;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final TextView historyButton;

  /**
   * Named from the id iv_wajueji by the same underscore rule as the other fields.
   */
  @NonNull
  public final ImageView ivWajueji;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup, and callers get
   * only View methods from it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView onceLotteryButton;

  @NonNull
  public final ImageView pointer;

  @NonNull
  public final RadioButton primary;

  @NonNull
  public final LinearLayout prizes;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ConstraintLayout sendGiftLayout;

  @NonNull
  public final RadioButton top;

  /**
   * Custom view from the turntable module; the lookup succeeds only if the view with this id is a
   * TurntableView, otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TurntableView turntable;

  /**
   * The two award views are found by separate ids, turntableAwardView1 and turntableAwardView2, so
   * each field matches one specific view in the layout.
   */
  @NonNull
  public final TurntableAwardView turntableAwardView1;

  @NonNull
  public final TurntableAwardView turntableAwardView2;

  @NonNull
  public final ImageView turntableBg;

  @NonNull
  public final ConstraintLayout turntableLayout;

  @NonNull
  public final TextView tvExtInfo;

  /**
   * Arguments must follow the order of the call in bind. Many share a type, such as ImageView or
   * TextView, so swapping two of them would still compile but store the wrong views.
   */
  private DialogTurntableBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton advance,
      @NonNull ConstraintLayout allPrizes, @NonNull ImageView autoLotteryButton,
      @NonNull ImageView centerView, @NonNull ImageView closeButton,
      @NonNull TextView diamondNumber, @NonNull TextView diamondNumberHint,
      @NonNull ImageView helpBackButton, @NonNull TextView helpButton,
      @NonNull TextView helpContent, @NonNull ConstraintLayout helpLayout,
      @NonNull TextView helpTitle, @NonNull TextView historyButton, @NonNull ImageView ivWajueji,
      @NonNull View line, @NonNull TextView onceLotteryButton, @NonNull ImageView pointer,
      @NonNull RadioButton primary, @NonNull LinearLayout prizes, @NonNull RadioGroup radioGroup,
      @NonNull ConstraintLayout sendGiftLayout, @NonNull RadioButton top,
      @NonNull TurntableView turntable, @NonNull TurntableAwardView turntableAwardView1,
      @NonNull TurntableAwardView turntableAwardView2, @NonNull ImageView turntableBg,
      @NonNull ConstraintLayout turntableLayout, @NonNull TextView tvExtInfo) {
    this.rootView = rootView;
    this.advance = advance;
    this.allPrizes = allPrizes;
    this.autoLotteryButton = autoLotteryButton;
    this.centerView = centerView;
    this.closeButton = closeButton;
    this.diamondNumber = diamondNumber;
    this.diamondNumberHint = diamondNumberHint;
    this.helpBackButton = helpBackButton;
    this.helpButton = helpButton;
    this.helpContent = helpContent;
    this.helpLayout = helpLayout;
    this.helpTitle = helpTitle;
    this.historyButton = historyButton;
    this.ivWajueji = ivWajueji;
    this.line = line;
    this.onceLotteryButton = onceLotteryButton;
    this.pointer = pointer;
    this.primary = primary;
    this.prizes = prizes;
    this.radioGroup = radioGroup;
    this.sendGiftLayout = sendGiftLayout;
    this.top = top;
    this.turntable = turntable;
    this.turntableAwardView1 = turntableAwardView1;
    this.turntableAwardView2 = turntableAwardView2;
    this.turntableBg = turntableBg;
    this.turntableLayout = turntableLayout;
    this.tvExtInfo = tvExtInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTurntableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTurntableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the view is attached by addView
    // below.
    View root = inflater.inflate(R.layout.dialog_turntable, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTurntableBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every lookup that finds nothing jumps past the return to the throw, carrying the failing id
    // in id.
    missingId: {
      // Lookups go in alphabetical order of id name, and that order decides which id the error
      // reports. With both closeButton and pointer absent, it reports closeButton.
      id = R.id.advance;
      RadioButton advance = rootView.findViewById(id);
      if (advance == null) {
        break missingId;
      }

      id = R.id.allPrizes;
      ConstraintLayout allPrizes = rootView.findViewById(id);
      if (allPrizes == null) {
        break missingId;
      }

      id = R.id.autoLotteryButton;
      ImageView autoLotteryButton = rootView.findViewById(id);
      if (autoLotteryButton == null) {
        break missingId;
      }

      id = R.id.centerView;
      ImageView centerView = rootView.findViewById(id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.diamondNumber;
      TextView diamondNumber = rootView.findViewById(id);
      if (diamondNumber == null) {
        break missingId;
      }

      id = R.id.diamondNumberHint;
      TextView diamondNumberHint = rootView.findViewById(id);
      if (diamondNumberHint == null) {
        break missingId;
      }

      id = R.id.helpBackButton;
      ImageView helpBackButton = rootView.findViewById(id);
      if (helpBackButton == null) {
        break missingId;
      }

      id = R.id.helpButton;
      TextView helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.helpContent;
      TextView helpContent = rootView.findViewById(id);
      if (helpContent == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      ConstraintLayout helpLayout = rootView.findViewById(id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.helpTitle;
      TextView helpTitle = rootView.findViewById(id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.historyButton;
      TextView historyButton = rootView.findViewById(id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.iv_wajueji;
      ImageView ivWajueji = rootView.findViewById(id);
      if (ivWajueji == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.onceLotteryButton;
      TextView onceLotteryButton = rootView.findViewById(id);
      if (onceLotteryButton == null) {
        break missingId;
      }

      id = R.id.pointer;
      ImageView pointer = rootView.findViewById(id);
      if (pointer == null) {
        break missingId;
      }

      id = R.id.primary;
      RadioButton primary = rootView.findViewById(id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.prizes;
      LinearLayout prizes = rootView.findViewById(id);
      if (prizes == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.send_gift_layout;
      ConstraintLayout sendGiftLayout = rootView.findViewById(id);
      if (sendGiftLayout == null) {
        break missingId;
      }

      id = R.id.top;
      RadioButton top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.turntable;
      // Returns null both when the id is absent and when nothing matches, and either case is
      // reported as a missing view.
      TurntableView turntable = rootView.findViewById(id);
      if (turntable == null) {
        break missingId;
      }

      id = R.id.turntableAwardView1;
      TurntableAwardView turntableAwardView1 = rootView.findViewById(id);
      if (turntableAwardView1 == null) {
        break missingId;
      }

      id = R.id.turntableAwardView2;
      TurntableAwardView turntableAwardView2 = rootView.findViewById(id);
      if (turntableAwardView2 == null) {
        break missingId;
      }

      id = R.id.turntableBg;
      ImageView turntableBg = rootView.findViewById(id);
      if (turntableBg == null) {
        break missingId;
      }

      id = R.id.turntableLayout;
      ConstraintLayout turntableLayout = rootView.findViewById(id);
      if (turntableLayout == null) {
        break missingId;
      }

      id = R.id.tv_ext_info;
      TextView tvExtInfo = rootView.findViewById(id);
      if (tvExtInfo == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A tree that lacks views therefore reports
      // the missing id even if its root has the wrong type, and only a complete tree with a
      // non-ConstraintLayout root throws ClassCastException.
      return new DialogTurntableBinding((ConstraintLayout) rootView, advance, allPrizes,
          autoLotteryButton, centerView, closeButton, diamondNumber, diamondNumberHint,
          helpBackButton, helpButton, helpContent, helpLayout, helpTitle, historyButton, ivWajueji,
          line, onceLotteryButton, pointer, primary, prizes, radioGroup, sendGiftLayout, top,
          turntable, turntableAwardView1, turntableAwardView2, turntableBg, turntableLayout,
          tvExtInfo);
    }
    // Resolves the int id to its package:id/entry name for the message, for example the name
    // ending in id/tv_ext_info if that view was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
