/*
 * Wraps the room_pao_dao layout in a binding that exposes a FrameLayout, a VideoEffectView and an
 * AlwaysMarqueeDirectTextView found inside a ConstraintLayout root. inflate creates the tree, and
 * bind resolves the three children by id in a fixed order. bind either returns the binding or
 * stops at the first absent id and throws with that id's resource name.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AlwaysMarqueeDirectTextView;
import com.pelvonor.chat.refactor.widget.VideoEffectView;

public final class RoomPaoDaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final VideoEffectView effectView;

  @NonNull
  public final AlwaysMarqueeDirectTextView tvContent;

  private RoomPaoDaoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout content,
      @NonNull VideoEffectView effectView, @NonNull AlwaysMarqueeDirectTextView tvContent) {
    this.rootView = rootView;
    this.content = content;
    this.effectView = effectView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomPaoDaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPaoDaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take matching layout params.
    // The manual addView then attaches it only on request, and a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.room_pao_dao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomPaoDaoBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    missingId: {
      // findViewById searches the root and its descendants, so bind also works on any tree holding
      // these ids, not only one made by inflate.
      id = R.id.content;
      FrameLayout content = (FrameLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.effectView;
      VideoEffectView effectView = (VideoEffectView) rootView.findViewById(id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // A later lookup only runs when every earlier one succeeded. With both content and tvContent
      // absent, only content is named in the error.
      AlwaysMarqueeDirectTextView tvContent = (AlwaysMarqueeDirectTextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast, so binding a tree whose top view is not a ConstraintLayout fails here
      // even when all three children exist.
      return new RoomPaoDaoBinding((ConstraintLayout) rootView, content, effectView, tvContent);
    }
    // id still holds the value set just before the failed lookup, for example R.id.effectView when
    // only the effect view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
