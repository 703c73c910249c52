/*
 * Wraps item_task_list_order_type_filter, a layout whose root is itself an AppCompatToggleButton,
 * so binding needs no child lookups. inflate creates the button and hands it to bind. bind returns
 * a binding in which the root and filterButton are the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.viewbinding.ViewBinding;

import com.quavivik.services.driver.R;

public final class ItemTaskListOrderTypeFilterBinding implements ViewBinding {
  @NonNull
  private final AppCompatToggleButton rootView;

  @NonNull
  public final AppCompatToggleButton filterButton;

  private ItemTaskListOrderTypeFilterBinding(@NonNull AppCompatToggleButton rootView,
      @NonNull AppCompatToggleButton filterButton) {
    this.rootView = rootView;
    this.filterButton = filterButton;
  }

  @Override
  @NonNull
  public AppCompatToggleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskListOrderTypeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_list_order_type_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskListOrderTypeFilterBinding bind(@NonNull View rootView) {
    // Nothing is looked up here, so null is checked explicitly. Without this check a null root
    // would pass both casts, since casting null succeeds, and produce a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other class. The same object is stored
    // as both rootView and filterButton.
    AppCompatToggleButton filterButton = (AppCompatToggleButton) rootView;

    return new ItemTaskListOrderTypeFilterBinding((AppCompatToggleButton) rootView, filterButton);
  }
}
