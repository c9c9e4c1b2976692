/*
 * Binds the dragon_ball_boom_animation layout, whose content is inflated into a required parent
 * rather than forming its own root. inflate attaches the content and binds against parent, so
 * getRoot is the parent. bind resolves animationLayout, bgView, dragon and messageView by id and
 * throws naming the first one absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

import java.util.Objects;

public final class DragonBallBoomAnimationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found by id like the other children. This is not the binding root: the root is the parent
   * passed to inflate.
   */
  @NonNull
  public final ConstraintLayout animationLayout;

  @NonNull
  public final SimpleDraweeView bgView;

  @NonNull
  public final SimpleDraweeView dragon;

  @NonNull
  public final TextView messageView;

  private DragonBallBoomAnimationBinding(@NonNull View rootView,
      @NonNull ConstraintLayout animationLayout, @NonNull SimpleDraweeView bgView,
      @NonNull SimpleDraweeView dragon, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.animationLayout = animationLayout;
    this.bgView = bgView;
    this.dragon = dragon;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DragonBallBoomAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException whose message is parent, before any
    // inflation.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this two-argument inflate adds the layout's content to parent. The
    // binding is then built from parent, not from the returned view.
    inflater.inflate(R.layout.dragon_ball_boom_animation, parent);
    return bind(parent);
  }

  @NonNull
  public static DragonBallBoomAnimationBinding bind(@NonNull View rootView) {
    int id;
    // Order is animationLayout, bgView, dragon, messageView. The first absent one leaves its id in
    // id, and that id is reported.
    missingId: {
      id = R.id.animationLayout;
      ConstraintLayout animationLayout = rootView.findViewById(id);
      if (animationLayout == null) {
        break missingId;
      }

      id = R.id.bgView;
      SimpleDraweeView bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.dragon;
      SimpleDraweeView dragon = rootView.findViewById(id);
      if (dragon == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      // rootView is kept without a cast, so the parent's type does not matter here.
      return new DragonBallBoomAnimationBinding(rootView, animationLayout, bgView, dragon,
          messageView);
    }
    // getResourceName converts the stored id of the absent view into a name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
