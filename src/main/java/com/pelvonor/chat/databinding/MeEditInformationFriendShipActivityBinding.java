/*
 * Wraps the me_edit_information_friend_ship_activity layout in one object that holds a typed
 * reference to each of its nine required views and to its ConstraintLayout root. Both inflate
 * overloads end in bind. bind looks up every view by ID once, in a fixed order, and either builds
 * the object through the private constructor or throws on the first ID it cannot find. Callers
 * then use getRoot as the content view and read the public fields instead of calling findViewById
 * again.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class MeEditInformationFriendShipActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSampleContent;

  @NonNull
  public final EditText editor;

  @NonNull
  public final ImageView ivBackTriangle;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView saveContentBtn;

  @NonNull
  public final TextView strNum;

  @NonNull
  public final TextView tvChangeSample;

  @NonNull
  public final TextView tvLookOtherThink;

  @NonNull
  public final TextView tvSampleContent;

  /**
   * Private, so instances only come from bind, after every argument has been found non-null.
   */
  private MeEditInformationFriendShipActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSampleContent, @NonNull EditText editor,
      @NonNull ImageView ivBackTriangle, @NonNull LinearLayout llInput,
      @NonNull TextView saveContentBtn, @NonNull TextView strNum, @NonNull TextView tvChangeSample,
      @NonNull TextView tvLookOtherThink, @NonNull TextView tvSampleContent) {
    this.rootView = rootView;
    this.clSampleContent = clSampleContent;
    this.editor = editor;
    this.ivBackTriangle = ivBackTriangle;
    this.llInput = llInput;
    this.saveContentBtn = saveContentBtn;
    this.strNum = strNum;
    this.tvChangeSample = tvChangeSample;
    this.tvLookOtherThink = tvLookOtherThink;
    this.tvSampleContent = tvSampleContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeEditInformationFriendShipActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. With no parent, the root tag's layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeEditInformationFriendShipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params here and
    // the addView below does the attaching. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.me_edit_information_friend_ship_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeEditInformationFriendShipActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id on the view that was
    // missing. For example, if clSampleContent is found but editor is absent, control leaves the
    // block after the second lookup and the error names R.id.editor.
    missingId: {
      id = R.id.clSampleContent;
      ConstraintLayout clSampleContent = rootView.findViewById(id);
      if (clSampleContent == null) {
        break missingId;
      }

      id = R.id.editor;
      EditText editor = rootView.findViewById(id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.ivBackTriangle;
      ImageView ivBackTriangle = rootView.findViewById(id);
      if (ivBackTriangle == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = rootView.findViewById(id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.saveContentBtn;
      TextView saveContentBtn = rootView.findViewById(id);
      if (saveContentBtn == null) {
        break missingId;
      }

      id = R.id.strNum;
      TextView strNum = rootView.findViewById(id);
      if (strNum == null) {
        break missingId;
      }

      id = R.id.tvChangeSample;
      TextView tvChangeSample = rootView.findViewById(id);
      if (tvChangeSample == null) {
        break missingId;
      }

      id = R.id.tvLookOtherThink;
      TextView tvLookOtherThink = rootView.findViewById(id);
      if (tvLookOtherThink == null) {
        break missingId;
      }

      id = R.id.tvSampleContent;
      TextView tvSampleContent = rootView.findViewById(id);
      if (tvSampleContent == null) {
        break missingId;
      }

      return new MeEditInformationFriendShipActivityBinding((ConstraintLayout) rootView,
          clSampleContent, editor, ivBackTriangle, llInput, saveContentBtn, strNum,
          tvChangeSample, tvLookOtherThink, tvSampleContent);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view rather
    // than a raw integer. If the ID has no resource name, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
