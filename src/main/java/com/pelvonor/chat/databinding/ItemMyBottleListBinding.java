/*
 * Binds the item_my_bottle_list layout: a CardView root with six required children found by ID.
 * These are del, itemLayout, ivIcon, a SwipeRevealLayout, tvContent and tvTime. inflate creates
 * the view tree and hands its root to bind. bind resolves the children in field order and returns
 * a binding only when all six exist; otherwise it throws, naming the missing view. All fields are
 * final, so one binding stays tied to the one tree it was built from.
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
import com.pelvonor.common.widget.swipereveallayout.SwipeRevealLayout;

public final class ItemMyBottleListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView del;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  private ItemMyBottleListBinding(@NonNull CardView rootView, @NonNull TextView del,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView ivIcon,
      @NonNull SwipeRevealLayout swipeRevealLayout, @NonNull TextView tvContent,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.del = del;
    this.itemLayout = itemLayout;
    this.ivIcon = ivIcon;
    this.swipeRevealLayout = swipeRevealLayout;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyBottleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyBottleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater pick layout params, but attaching is left to the step below.
    // Calling with attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_my_bottle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyBottleListBinding bind(@NonNull View view) {
    int id;
    // Lookup order is del, itemLayout, ivIcon, swipeRevealLayout, tvContent, tvTime. Only the
    // first absent ID in that sequence is reported, even if later ones are missing too.
    missingId: {
      id = R.id.del;
      TextView del = view.findViewById(id);
      if (del == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      ConstraintLayout itemLayout = view.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = view.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.swipeRevealLayout;
      SwipeRevealLayout swipeRevealLayout = view.findViewById(id);
      if (swipeRevealLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = view.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = view.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root cast still throws ClassCastException
      // if bind was given a view that is not a CardView.
      return new ItemMyBottleListBinding((CardView) view, del, itemLayout, ivIcon,
          swipeRevealLayout, tvContent, tvTime);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than showing a bare integer.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
