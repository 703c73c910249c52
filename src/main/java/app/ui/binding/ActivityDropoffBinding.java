/*
 * Gives typed access to the views of the drop-off screen layout: its root, a coordinator and an
 * included toolbar. Either inflate method creates the view tree and hands it to bind. bind finds
 * each required child in a fixed order and builds the nested toolbar binding. If any lookup
 * returns null, it stops and throws with the missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ActivityDropoffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout pickUpCoordinator;

  @NonNull
  public final AppBarToolbarBinding toolBar;

  private ActivityDropoffBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout pickUpCoordinator, @NonNull AppBarToolbarBinding toolBar) {
    this.rootView = rootView;
    this.pickUpCoordinator = pickUpCoordinator;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDropoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, so the parent only supplies layout parameters, then adds
   * the root itself when asked. The result always goes through bind, so a layout lacking a
   * required id throws here.
   */
  @NonNull
  public static ActivityDropoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dropoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDropoffBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout pickUpCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (pickUpCoordinator == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding toolBar = AppBarToolbarBinding.bind(toolBarLayout);

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type ends
      // in a ClassCastException rather than the missing-view error.
      return new ActivityDropoffBinding((ConstraintLayout) rootView, pickUpCoordinator, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
