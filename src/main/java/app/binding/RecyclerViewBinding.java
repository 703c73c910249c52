/*
 * Binds a layout whose root is itself a ThemeableRecyclerView, so there is nothing to look up by
 * ID. bind rejects a null root, casts it and stores the one view as both root and recyclerView.
 * inflate builds the view from the layout resource and hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.widgets.ThemeableRecyclerView;

import app.resources.ids.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class RecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ThemeableRecyclerView rootView;

  @NonNull
  public final ThemeableRecyclerView recyclerView;

  private RecyclerViewBinding(@NonNull ThemeableRecyclerView rootView,
      @NonNull ThemeableRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ThemeableRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, the parent must be non-null for
    // addView.
    View root = inflater.inflate(LayoutIds.recyclerView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and yield a binding holding null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws a ClassCastException here.
    ThemeableRecyclerView recyclerView = (ThemeableRecyclerView) rootView;

    return new RecyclerViewBinding((ThemeableRecyclerView) rootView, recyclerView);
  }
}
