package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

/**
 * A {@link ViewBinding} class used to access the views in the layout file
 * {@code transient_notification.xml}.
 *
 * <p>Instances should be created using
 * {@link TransientNotificationBinding#inflate(LayoutInflater)},
 * {@link TransientNotificationBinding#inflate(LayoutInflater, ViewGroup, boolean)} or
 * TransientNotificationBinding#bind(android.view.View) when the target is separated from the parent
 * (for example, from a {@link android.view.ViewStub}).
 */
public final class TransientNotificationBinding implements ViewBinding {
  /**
   * The layout root is expected to be a FrameLayout; bind casts to it and throws a
   * ClassCastException otherwise.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView message;

  /**
   * Reachable only through bind, so message is never null once a binding exists.
   */
  private TransientNotificationBinding(@NonNull FrameLayout rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransientNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params are not resolved and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransientNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so bind always receives the layout's own
    // root. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.transient_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransientNotificationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      return new TransientNotificationBinding((FrameLayout) rootView, message);
    }
    // Converts the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
