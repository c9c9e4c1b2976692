/*
 * Declares the data-binding base for fragment_index_live_list_child: a recycler view and a refresh
 * layout, plus two bindable variables, a view model and a list adapter. Their setters are
 * abstract; FragmentIndexLiveListChildBindingImpl stores each value, marks it dirty and requests a
 * rebind. The getters only read the protected fields, so they return null until the matching
 * setter has run. The inflate and bind overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.modules.index.IndexLiveListChildFragment3;
import com.pelvonor.chat.modules.index.viewmodel.IndexLiveViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentIndexLiveListChildBinding extends ViewDataBinding {
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @Bindable
  protected IndexLiveViewModel mViewModel;

  /**
   * Written only by setAdapter, and read back by getAdapter and by the subclass when it binds the
   * recycler view.
   */
  @Bindable
  protected IndexLiveListChildFragment3.LiveAdapter mAdapter;

  protected FragmentIndexLiveListChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadMoreRecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The base class neither stores the value nor schedules a rebind; both steps belong to the
   * implementing subclass.
   */
  public abstract void setViewModel(@Nullable IndexLiveViewModel viewModel);

  @Nullable
  public IndexLiveViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable IndexLiveListChildFragment3.LiveAdapter adapter);

  @Nullable
  public IndexLiveListChildFragment3.LiveAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentIndexLiveListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexLiveListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_index_live_list_child and casts the runtime-created binding to
    // this type; the hierarchy is attached to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentIndexLiveListChildBinding>inflateInternal(inflater, R.layout.fragment_index_live_list_child, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIndexLiveListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexLiveListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIndexLiveListChildBinding>inflateInternal(inflater, R.layout.fragment_index_live_list_child, null, false, component);
  }

  public static FragmentIndexLiveListChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIndexLiveListChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentIndexLiveListChildBinding)bind(component, view, R.layout.fragment_index_live_list_child);
  }
}
