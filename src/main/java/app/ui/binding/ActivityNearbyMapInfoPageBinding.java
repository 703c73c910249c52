/*
 * Gives typed access to the nearby-map info page, which has a pickup indicator container and an
 * included toolbar. inflate builds the view tree and passes its root to bind. bind looks up both
 * children in order and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ActivityNearbyMapInfoPageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CoordinatorLayout coordinatorPickUpIndicator;

  /**
   * Binding for the included toolbar, created in bind from the view whose id is toolBarLayout.
   */
  public final AppBarToolbarBinding toolBarLayout;

  private ActivityNearbyMapInfoPageBinding(ConstraintLayout rootView,
      CoordinatorLayout coordinatorPickUpIndicator, AppBarToolbarBinding toolBarLayout) {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.toolBarLayout = toolBarLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityNearbyMapInfoPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityNearbyMapInfoPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that bind
    // receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_nearby_map_info_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNearbyMapInfoPageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      // Wraps the included view, so callers reach the toolbar's own children through this nested
      // binding.
      AppBarToolbarBinding binding_toolBarLayout = AppBarToolbarBinding.bind(toolBarLayout);

      // The cast to ConstraintLayout requires rootView to be the root of this layout; any other
      // root type throws ClassCastException.
      return new ActivityNearbyMapInfoPageBinding((ConstraintLayout) rootView,
          coordinatorPickUpIndicator, binding_toolBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
