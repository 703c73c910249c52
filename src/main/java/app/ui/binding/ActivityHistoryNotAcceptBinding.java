/*
 * Gives typed access to the children of the activity_history_not_accept layout: a pick-up
 * indicator container and a toolbar. Instances come only from inflate or bind. Inflate builds the
 * view tree and passes its root to bind, which finds each required child, wraps the toolbar
 * include in its own binding and stops at the first one that is absent. Fields are final, so a
 * binding always points at the tree it was bound to.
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

public final class ActivityHistoryNotAcceptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout pickUpIndicator;

  @NonNull
  public final AppBarToolbarBinding toolBar;

  private ActivityHistoryNotAcceptBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout pickUpIndicator, @NonNull AppBarToolbarBinding toolBar) {
    this.rootView = rootView;
    this.pickUpIndicator = pickUpIndicator;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryNotAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, so the root is
    // sized by whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryNotAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent but never attached here, so the parent's
    // LayoutParams still apply. When attachToParent is true the parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_history_not_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryNotAcceptBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout pickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pickUpIndicator == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding toolBar = AppBarToolbarBinding.bind(toolBarLayout);

      return new ActivityHistoryNotAcceptBinding((ConstraintLayout) rootView, pickUpIndicator,
          toolBar);
    }
    // id still holds the lookup that failed. For example, if the indicator is found but
    // toolBarLayout is not, the message ends with "<package>:id/toolBarLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
