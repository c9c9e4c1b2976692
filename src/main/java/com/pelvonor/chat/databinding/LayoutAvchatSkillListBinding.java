/*
 * Binds a skill-list layout that is inflated straight into a given parent, then looks up an image
 * view and a RoomPerformanceVerticalScrollTextView inside that parent. When the binding is built
 * through inflate, getRoot returns the parent that was passed in. bind throws an exception naming
 * the first id it cannot find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.room.widgets.RoomPerformanceVerticalScrollTextView;

public final class LayoutAvchatSkillListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RoomPerformanceVerticalScrollTextView roomPerformanceVerticalScrollTextView;

  private LayoutAvchatSkillListBinding(@NonNull View rootView, @NonNull ImageView ivBg,
      @NonNull RoomPerformanceVerticalScrollTextView roomPerformanceVerticalScrollTextView) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.roomPerformanceVerticalScrollTextView = roomPerformanceVerticalScrollTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatSkillListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views go into parent itself, which is why bind receives parent and not a
    // returned view.
    inflater.inflate(R.layout.layout_avchat_skill_list, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatSkillListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iv_bg is searched first. If both views are missing, the exception names iv_bg, because the
    // second lookup never runs.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.roomPerformanceVerticalScrollTextView;
      RoomPerformanceVerticalScrollTextView roomPerformanceVerticalScrollTextView = rootView.findViewById(id);
      if (roomPerformanceVerticalScrollTextView == null) {
        break missingId;
      }

      return new LayoutAvchatSkillListBinding(rootView, ivBg,
          roomPerformanceVerticalScrollTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
