/*
 * Data-binding base for the main_activity layout whose only own state is the viewStub proxy. Every
 * inflate and bind overload passes R.layout.main_activity to ViewDataBinding's inflateInternal or
 * bind. The overloads without a component argument supply DataBindingUtil.getDefaultComponent(),
 * and the object returned is whichever binding the data-binding mapper creates for that layout,
 * cast to this type.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.pelvonor.chat.R;

@SuppressWarnings("unchecked")
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy viewStub;

  /**
   * The three leading arguments go unchanged to ViewDataBinding. viewStub is stored as a
   * ViewStubProxy, which holds the stub until its content is inflated.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewStub = viewStub;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false returns a detached view, as used by the overload that takes
    // only an inflater.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
