/*
 * Binds the views of the dialog_fragment_red_packet_income layout to typed public fields. inflate
 * builds the tree and passes its root to bind. bind looks up sixteen views by id in field order,
 * including two nested ConstraintLayouts (envelopeLayout and redPacketLayout) and a Fresco
 * SimpleDraweeView. Every lookup searches from the root, so views inside the nested layouts are
 * found directly without going through their container. The first missing id aborts the bind with
 * a NullPointerException naming that id, and the root must be a ConstraintLayout.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class DialogFragmentRedPacketIncomeBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. It is distinct from envelopeLayout and redPacketLayout,
   * which are found by id inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final SimpleDraweeView animationViewIcon;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView bottomIntro;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final ImageView envelope;

  @NonNull
  public final ImageView envelopeCLose;

  /**
   * A nested container looked up by id. Its children are bound as separate fields, so callers do
   * not need to search inside it.
   */
  @NonNull
  public final ConstraintLayout envelopeLayout;

  @NonNull
  public final TextView envelopeTitle;

  @NonNull
  public final TextView income;

  @NonNull
  public final ImageView redPacketClose;

  @NonNull
  public final ConstraintLayout redPacketLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  @NonNull
  public final ImageView waiceng;

  @NonNull
  public final ImageView zhi;

  /**
   * Private; bind is the only caller and passes all sixteen views already checked for null, in
   * field order.
   */
  private DialogFragmentRedPacketIncomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animationView, @NonNull SimpleDraweeView animationViewIcon,
      @NonNull ImageView bg, @NonNull TextView bottomIntro, @NonNull TextView bottomText,
      @NonNull ImageView envelope, @NonNull ImageView envelopeCLose,
      @NonNull ConstraintLayout envelopeLayout, @NonNull TextView envelopeTitle,
      @NonNull TextView income, @NonNull ImageView redPacketClose,
      @NonNull ConstraintLayout redPacketLayout, @NonNull TextView title, @NonNull TextView unit,
      @NonNull ImageView waiceng, @NonNull ImageView zhi) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.animationViewIcon = animationViewIcon;
    this.bg = bg;
    this.bottomIntro = bottomIntro;
    this.bottomText = bottomText;
    this.envelope = envelope;
    this.envelopeCLose = envelopeCLose;
    this.envelopeLayout = envelopeLayout;
    this.envelopeTitle = envelopeTitle;
    this.income = income;
    this.redPacketClose = redPacketClose;
    this.redPacketLayout = redPacketLayout;
    this.title = title;
    this.unit = unit;
    this.waiceng = waiceng;
    this.zhi = zhi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRedPacketIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRedPacketIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns this layout's root; attachToParent true
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_fragment_red_packet_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRedPacketIncomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. If envelope is absent, id holds R.id.envelope at the break,
    // so the message names envelope and the ten views after it are never searched.
    missingId: {
      id = R.id.animationView;
      ImageView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.animationViewIcon;
      SimpleDraweeView animationViewIcon = rootView.findViewById(id);
      if (animationViewIcon == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      // Ids bottom_intro and bottom_text map to camelCase fields, while most other ids here match
      // their field names exactly.
      id = R.id.bottom_intro;
      TextView bottomIntro = rootView.findViewById(id);
      if (bottomIntro == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.envelope;
      ImageView envelope = rootView.findViewById(id);
      if (envelope == null) {
        break missingId;
      }

      // The id keeps the capitalisation envelopeCLose, and the field matches it, so a layout id
      // spelled envelopeClose would not be found.
      id = R.id.envelopeCLose;
      ImageView envelopeCLose = rootView.findViewById(id);
      if (envelopeCLose == null) {
        break missingId;
      }

      id = R.id.envelopeLayout;
      // findViewById searches the whole subtree, so this nested layout and its children are all
      // reachable from the root.
      ConstraintLayout envelopeLayout = rootView.findViewById(id);
      if (envelopeLayout == null) {
        break missingId;
      }

      id = R.id.envelopeTitle;
      TextView envelopeTitle = rootView.findViewById(id);
      if (envelopeTitle == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = rootView.findViewById(id);
      if (income == null) {
        break missingId;
      }

      id = R.id.redPacketClose;
      ImageView redPacketClose = rootView.findViewById(id);
      if (redPacketClose == null) {
        break missingId;
      }

      id = R.id.redPacketLayout;
      ConstraintLayout redPacketLayout = rootView.findViewById(id);
      if (redPacketLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.waiceng;
      ImageView waiceng = rootView.findViewById(id);
      if (waiceng == null) {
        break missingId;
      }

      id = R.id.zhi;
      ImageView zhi = rootView.findViewById(id);
      if (zhi == null) {
        break missingId;
      }

      // The root cast happens only after all sixteen lookups succeed, so a missing view is
      // reported ahead of a wrong root type.
      return new DialogFragmentRedPacketIncomeBinding((ConstraintLayout) rootView, animationView,
          animationViewIcon, bg, bottomIntro, bottomText, envelope, envelopeCLose, envelopeLayout,
          envelopeTitle, income, redPacketClose, redPacketLayout, title, unit, waiceng, zhi);
    }
    // Reached only by a break; id is the first lookup that returned null, and getResourceName
    // gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
