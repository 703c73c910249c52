/*
 * Wraps a layout whose root is itself a toggle button, so binding needs no child lookups: inflate
 * builds item_task_list_product_type_filter, attaches it if asked, and bind checks and casts that
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;

public final class ProductTypeFilterBinding implements ViewBinding {
  private final AppCompatToggleButton rootView;

  public final AppCompatToggleButton productTypeToggle;

  private ProductTypeFilterBinding(AppCompatToggleButton rootView,
      AppCompatToggleButton productTypeToggle) {
    this.rootView = rootView;
    this.productTypeToggle = productTypeToggle;
  }

  @Override
  public AppCompatToggleButton getRoot() {
    return rootView;
  }

  public static ProductTypeFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_list_product_type_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductTypeFilterBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // productTypeToggle and rootView end up as the same object; a root that is not an
    // AppCompatToggleButton throws ClassCastException, and a null root is rejected first by the
    // explicit check.
    AppCompatToggleButton productTypeToggle = (AppCompatToggleButton) rootView;

    return new ProductTypeFilterBinding((AppCompatToggleButton) rootView, productTypeToggle);
  }
}
