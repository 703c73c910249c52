/*
 * Binds the sub_list_loading layout, whose FrameLayout root has no child views to look up, so
 * getRoot is the only view this binding exposes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quavivik.services.driver.R;

/** Binding of sub_list_loading: the loading row under a list. */
public final class SubListLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SubListLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubListLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the FrameLayout itself, not parent, reaches bind; addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sub_list_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubListLoadingBinding bind(@NonNull View rootView) {
    // Casting fails with ClassCastException if the root is not a FrameLayout.
    return new SubListLoadingBinding((FrameLayout) rootView);
  }
}
