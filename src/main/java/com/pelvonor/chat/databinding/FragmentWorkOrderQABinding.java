/*
 * Binds the fragment_work_order_q_a layout, whose root is a ScrollView, to two EditText fields, an
 * ImageView, a MyVideo view, a RecyclerView and a LinearLayout. inflate builds
 * R.layout.fragment_work_order_q_a and calls bind. bind looks up the six views in order and either
 * returns them all in one binding or throws for the first id with no view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.dynamic.MyVideo;

public final class FragmentWorkOrderQABinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final ImageView ivAdd;

  /**
   * Typed as the app's own MyVideo class, so the view inflated under jz_video must be that class
   * or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final MyVideo jzVideo;

  @NonNull
  public final EditText phone;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlVideo;

  private FragmentWorkOrderQABinding(@NonNull ScrollView rootView, @NonNull EditText content,
      @NonNull ImageView ivAdd, @NonNull MyVideo jzVideo, @NonNull EditText phone,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rlVideo) {
    this.rootView = rootView;
    this.content = content;
    this.ivAdd = ivAdd;
    this.jzVideo = jzVideo;
    this.phone = phone;
    this.recyclerView = recyclerView;
    this.rlVideo = rlVideo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkOrderQABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkOrderQABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true, because the addView call below does the
    // attaching. A true flag with a null parent therefore fails at that call.
    View root = inflater.inflate(R.layout.fragment_work_order_q_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkOrderQABinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      EditText content = (EditText) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = (ImageView) rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.jz_video;
      // Any other view class under this id fails this cast with ClassCastException. That exception
      // is not caught, so it never becomes the missing-view message.
      MyVideo jzVideo = (MyVideo) rootView.findViewById(id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = (EditText) rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_video;
      LinearLayout rlVideo = (LinearLayout) rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      return new FragmentWorkOrderQABinding((ScrollView) rootView, content, ivAdd, jzVideo, phone,
          recyclerView, rlVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
