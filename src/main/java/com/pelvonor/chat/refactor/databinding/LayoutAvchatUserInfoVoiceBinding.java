/*
 * Binds the three views of layout_avchat_user_info_voice, an ImageFilterView and two TextViews.
 * inflate places them directly inside a caller-supplied parent, which then serves as the binding's
 * root.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

import java.util.Objects;

public final class LayoutAvchatUserInfoVoiceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageFilterView rivAvatar;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvName;

  private LayoutAvchatUserInfoVoiceBinding(@NonNull View rootView,
      @NonNull ImageFilterView rivAvatar, @NonNull TextView tvFav, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rivAvatar = rivAvatar;
    this.tvFav = tvFav;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatUserInfoVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflated views become children of parent, and bind is handed parent itself. The
    // binding's root and the container are therefore the same object, and the lookups also see any
    // views parent held before.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_avchat_user_info_voice, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatUserInfoVoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If tvFav is absent, rivAvatar is found first and id is left at R.id.tvFav. The break then
    // skips tvName and the constructor, and the exception below names tvFav.
    missingId: {
      id = R.id.rivAvatar;
      ImageFilterView rivAvatar = rootView.findViewById(id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.tvFav;
      TextView tvFav = rootView.findViewById(id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutAvchatUserInfoVoiceBinding(rootView, rivAvatar, tvFav, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
