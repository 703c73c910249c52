/*
 * Wraps a layout whose ConstraintLayout root holds a ShimmerFrameLayout under the loadingView id.
 * Only bind is offered, so the view must already be inflated elsewhere. bind finds the single
 * child and returns a binding, or throws a NullPointerException naming loadingView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerLoadingBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout loadingView;

  private ShimmerLoadingBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a ConstraintLayout fails with a ClassCastException instead, because the
   * cast runs only after the child lookup succeeds.
   */
  @NonNull
  public static ShimmerLoadingBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.loadingView;
      ShimmerFrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new ShimmerLoadingBinding2((ConstraintLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
