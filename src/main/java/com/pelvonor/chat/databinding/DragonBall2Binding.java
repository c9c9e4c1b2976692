/*
 * Binds the dragon_ball2 layout, which is inflated straight into a caller-supplied parent rather
 * than producing a root of its own. inflate attaches the layout's content to parent and then binds
 * against parent, so getRoot returns that parent. bind finds the ClipCircleLayout and the three
 * SimpleDraweeView children by id. There is no inflate overload without a parent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.DragonBall2.ClipCircleLayout;

import java.util.Objects;

public final class DragonBall2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ClipCircleLayout clipCircle;

  @NonNull
  public final SimpleDraweeView dragon;

  @NonNull
  public final SimpleDraweeView flash;

  @NonNull
  public final SimpleDraweeView waterWave;

  private DragonBall2Binding(@NonNull View rootView, @NonNull ClipCircleLayout clipCircle,
      @NonNull SimpleDraweeView dragon, @NonNull SimpleDraweeView flash,
      @NonNull SimpleDraweeView waterWave) {
    this.rootView = rootView;
    this.clipCircle = clipCircle;
    this.dragon = dragon;
    this.flash = flash;
    this.waterWave = waterWave;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DragonBall2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws NullPointerException with the message parent before anything is inflated, because the
    // layout needs a container to go into.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the inflated content to parent. The
    // return value is not used, since the binding is built from parent.
    inflater.inflate(R.layout.dragon_ball2, parent);
    // Lookups search everything under parent, not only the views just added, and the binding's
    // root becomes parent itself.
    return bind(parent);
  }

  @NonNull
  public static DragonBall2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order clipCircle, dragon, flash, waterWave. On the first miss, id keeps
      // that view's id for the message below.
      id = R.id.clipCircle;
      ClipCircleLayout clipCircle = rootView.findViewById(id);
      if (clipCircle == null) {
        break missingId;
      }

      id = R.id.dragon;
      SimpleDraweeView dragon = rootView.findViewById(id);
      if (dragon == null) {
        break missingId;
      }

      id = R.id.flash;
      SimpleDraweeView flash = rootView.findViewById(id);
      if (flash == null) {
        break missingId;
      }

      id = R.id.waterWave;
      SimpleDraweeView waterWave = rootView.findViewById(id);
      if (waterWave == null) {
        break missingId;
      }

      // There is no cast here, so any view type is accepted as the root.
      return new DragonBall2Binding(rootView, clipCircle, dragon, flash, waterWave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
