/*
 * Wraps an already inflated shimmer loading layout: bind finds its single ShimmerFrameLayout child
 * and keeps it beside the ConstraintLayout root. No inflate method is offered, so callers must
 * pass in an existing root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerLoadingBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout loadingView;

  private ShimmerLoadingBinding4(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLoadingBinding4 bind(@NonNull View rootView) {
    // With only one view to find, the check and the throw are written inline instead of in a
    // labeled block.
    int id = R.id.loadingView;
    ShimmerFrameLayout loadingView = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (loadingView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout throws ClassCastException here, after loadingView has
    // been found.
    return new ShimmerLoadingBinding4((ConstraintLayout) rootView, loadingView);
  }
}
