/*
 * Holds typed references to the views of the activity_drift_bottle layout, so callers can reach
 * them without their own lookups. Either inflate overload inflates the layout and passes the new
 * tree to bind. bind looks up every required id under the root in a fixed order, then either
 * builds the holder or throws, naming the first id it could not find. The constructor is private,
 * so bind is the only way to get an instance. All fields are final, so a returned holder never
 * changes, and getRoot gives back the RelativeLayout that the lookups ran against.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ActivityDriftBottleBinding implements ViewBinding {
  /**
   * The view handed to bind, kept private and exposed only through getRoot; bind casts it to
   * RelativeLayout, so the layout's root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * A Fresco drawee view; it is looked up here like any other child, and loading an image into it
   * is left to the caller.
   */
  @NonNull
  public final SimpleDraweeView imageViewAniPickup;

  @NonNull
  public final RelativeLayout imageViewAniPickupLayout;

  @NonNull
  public final SimpleDraweeView imageViewAniThrow;

  @NonNull
  public final LinearLayout piaoliupingBottomLayout;

  @NonNull
  public final ImageView piaoliupingDisebg;

  @NonNull
  public final ImageView pickUpImg;

  @NonNull
  public final RelativeLayout pickUpLayout;

  @NonNull
  public final TextView pickUpNumber;

  @NonNull
  public final TextView pickUpTv;

  @NonNull
  public final ImageView throwImg;

  @NonNull
  public final RelativeLayout throwLayout;

  @NonNull
  public final TextView throwNumber;

  @NonNull
  public final TextView throwTv;

  @NonNull
  public final View topLine;

  /**
   * Only stores the references; bind has already rejected any null, so no check is repeated here.
   */
  private ActivityDriftBottleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull SimpleDraweeView imageViewAniPickup,
      @NonNull RelativeLayout imageViewAniPickupLayout,
      @NonNull SimpleDraweeView imageViewAniThrow,
      @NonNull LinearLayout piaoliupingBottomLayout, @NonNull ImageView piaoliupingDisebg,
      @NonNull ImageView pickUpImg, @NonNull RelativeLayout pickUpLayout,
      @NonNull TextView pickUpNumber, @NonNull TextView pickUpTv, @NonNull ImageView throwImg,
      @NonNull RelativeLayout throwLayout, @NonNull TextView throwNumber,
      @NonNull TextView throwTv, @NonNull View topLine) {
    this.rootView = rootView;
    this.bg = bg;
    this.imageViewAniPickup = imageViewAniPickup;
    this.imageViewAniPickupLayout = imageViewAniPickupLayout;
    this.imageViewAniThrow = imageViewAniThrow;
    this.piaoliupingBottomLayout = piaoliupingBottomLayout;
    this.piaoliupingDisebg = piaoliupingDisebg;
    this.pickUpImg = pickUpImg;
    this.pickUpLayout = pickUpLayout;
    this.pickUpNumber = pickUpNumber;
    this.pickUpTv = pickUpTv;
    this.throwImg = throwImg;
    this.throwLayout = throwLayout;
    this.throwNumber = throwNumber;
    this.throwTv = throwTv;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriftBottleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, so the
    // caller must place getRoot() itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriftBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root instead of the parent, while a non-null parent
    // still supplies layout params. bind therefore always receives the layout root.
    View root = inflater.inflate(R.layout.activity_drift_bottle, parent, false);
    if (attachToParent) {
      // Attaching only when asked; this path needs a non-null parent, and the root is added as its
      // last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriftBottleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that it still names the failing view when the block is
      // left. For example, if bg is found but imageView_ani_pickup is not, id ends as
      // R.id.imageView_ani_pickup and the lookups after it are skipped. The order of these steps
      // therefore decides which id is reported when several are missing.
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.imageView_ani_pickup;
      SimpleDraweeView imageViewAniPickup = rootView.findViewById(id);
      if (imageViewAniPickup == null) {
        break missingId;
      }

      id = R.id.imageView_ani_pickup_layout;
      RelativeLayout imageViewAniPickupLayout = rootView.findViewById(id);
      if (imageViewAniPickupLayout == null) {
        break missingId;
      }

      id = R.id.imageView_ani_throw;
      SimpleDraweeView imageViewAniThrow = rootView.findViewById(id);
      if (imageViewAniThrow == null) {
        break missingId;
      }

      id = R.id.piaoliuping_bottom_layout;
      LinearLayout piaoliupingBottomLayout = rootView.findViewById(id);
      if (piaoliupingBottomLayout == null) {
        break missingId;
      }

      id = R.id.piaoliuping_disebg;
      ImageView piaoliupingDisebg = rootView.findViewById(id);
      if (piaoliupingDisebg == null) {
        break missingId;
      }

      id = R.id.pick_up_img;
      ImageView pickUpImg = rootView.findViewById(id);
      if (pickUpImg == null) {
        break missingId;
      }

      id = R.id.pick_up_layout;
      RelativeLayout pickUpLayout = rootView.findViewById(id);
      if (pickUpLayout == null) {
        break missingId;
      }

      id = R.id.pick_up_number;
      TextView pickUpNumber = rootView.findViewById(id);
      if (pickUpNumber == null) {
        break missingId;
      }

      id = R.id.pick_up_tv;
      TextView pickUpTv = rootView.findViewById(id);
      if (pickUpTv == null) {
        break missingId;
      }

      id = R.id.throw_img;
      ImageView throwImg = rootView.findViewById(id);
      if (throwImg == null) {
        break missingId;
      }

      id = R.id.throw_layout;
      RelativeLayout throwLayout = rootView.findViewById(id);
      if (throwLayout == null) {
        break missingId;
      }

      id = R.id.throw_number;
      TextView throwNumber = rootView.findViewById(id);
      if (throwNumber == null) {
        break missingId;
      }

      id = R.id.throw_tv;
      TextView throwTv = rootView.findViewById(id);
      if (throwTv == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast comes last, so a root that is not
      // a RelativeLayout fails with ClassCastException even though every child was found.
      return new ActivityDriftBottleBinding((RelativeLayout) rootView, bg, imageViewAniPickup,
          imageViewAniPickupLayout, imageViewAniThrow, piaoliupingBottomLayout, piaoliupingDisebg,
          pickUpImg, pickUpLayout, pickUpNumber, pickUpTv, throwImg, throwLayout, throwNumber,
          throwTv, topLine);
    }
    // Resolved only on failure, turning the int id into its resource name, for example
    // "com.pelvonor.chat:id/bg", so the message reads in layout terms.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
