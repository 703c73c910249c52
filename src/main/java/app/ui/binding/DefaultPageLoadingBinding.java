/*
 * Wraps the default_page_loading layout, which has a FrameLayout root and exposes no child views,
 * so binding needs no id lookups.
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

/** Binding of default_page_loading: the whole-page loading state. */
public final class DefaultPageLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DefaultPageLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultPageLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's own root rather than parent. A true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.default_page_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultPageLoadingBinding bind(@NonNull View rootView) {
    // The cast is the only check, so a root of another type throws ClassCastException instead of a
    // missing-view error.
    return new DefaultPageLoadingBinding((FrameLayout) rootView);
  }
}
