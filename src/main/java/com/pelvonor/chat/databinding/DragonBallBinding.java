/*
 * Binds the dragon_ball layout, whose content is inflated directly into a required parent. inflate
 * attaches the content, then binds against parent, so getRoot returns that parent. bind needs the
 * dragon and waterWave views. If either is absent, it throws naming it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

import java.util.Objects;

public final class DragonBallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView dragon;

  @NonNull
  public final SimpleDraweeView waterWave;

  private DragonBallBinding(@NonNull View rootView, @NonNull SimpleDraweeView dragon,
      @NonNull SimpleDraweeView waterWave) {
    this.rootView = rootView;
    this.dragon = dragon;
    this.waterWave = waterWave;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DragonBallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before inflation starts.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.dragon_ball, parent);
    // Binds against parent because the inflated content now lives inside it. Lookups cover the
    // whole parent subtree.
    return bind(parent);
  }

  @NonNull
  public static DragonBallBinding bind(@NonNull View rootView) {
    int id;
    // dragon is checked before waterWave. If both are absent, the message names dragon.
    missingId: {
      id = R.id.dragon;
      SimpleDraweeView dragon = rootView.findViewById(id);
      if (dragon == null) {
        break missingId;
      }

      id = R.id.waterWave;
      SimpleDraweeView waterWave = rootView.findViewById(id);
      if (waterWave == null) {
        break missingId;
      }

      // The root is stored uncast, so parent can be any view type.
      return new DragonBallBinding(rootView, dragon, waterWave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
