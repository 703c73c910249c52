/*
 * Binds a layout whose ConstraintLayout root must contain a ShimmerFrameLayout with id
 * loadingListView. There is no inflate, so callers pass an already inflated view to bind(), which
 * throws a NullPointerException naming loadingListView when it is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerLoadingBinding  implements ViewBinding
{
  private final ConstraintLayout rootView;
  public final ShimmerFrameLayout loadingListView;
  
  private ShimmerLoadingBinding(ConstraintLayout rootView, ShimmerFrameLayout loadingListView)
  {
    this.rootView = rootView;
    this.loadingListView = loadingListView;
  }
  
  public static ShimmerLoadingBinding bind(View rootView)
  {
    int id = R.id.loadingListView;
    ShimmerFrameLayout loadingListView = (ShimmerFrameLayout)ViewBindings.findChildViewById(rootView, R.id.loadingListView);
    if (loadingListView != null) {
      // Casting the root throws ClassCastException if it is not a ConstraintLayout.
      return new ShimmerLoadingBinding((ConstraintLayout)rootView, loadingListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  public ConstraintLayout getRoot()
  {
    return this.rootView;
  }
}
