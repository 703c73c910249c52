/*
 * Inflates the activity_leave layout, or binds an existing tree built from it, exposing a fragment
 * container, two coordinator layouts and a toolbar include wrapped in its own binding. The inflate
 * overloads always inflate detached and then optionally add the root to the parent before calling
 * bind. bind resolves the ids one after another and throws, naming the first missing one, so a
 * returned instance has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ActivityLeaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView contentFragment;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Bound from id coordinatorPickUpIndicator; the field drops the coordinator prefix, and it is a
   * different view from the coordinator field.
   */
  @NonNull
  public final CoordinatorLayout pickUpIndicator;

  /**
   * Holds the nested binding for the include with id toolBarLayout, with a capital B, unlike
   * layoutToolbar in the announcement layout.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarLayout;

  private ActivityLeaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView contentFragment, @NonNull CoordinatorLayout coordinator,
      @NonNull CoordinatorLayout pickUpIndicator, @NonNull AppBarToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.contentFragment = contentFragment;
    this.coordinator = coordinator;
    this.pickUpIndicator = pickUpIndicator;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaveBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.contentFragment;
      FragmentContainerView contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout pickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pickUpIndicator == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always receives a real view.
      AppBarToolbarBinding binding_toolbarLayout = AppBarToolbarBinding.bind(toolbarLayout);

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityLeaveBinding((ConstraintLayout) rootView, contentFragment, coordinator,
          pickUpIndicator, binding_toolbarLayout);
    }
    // Example: a tree lacking contentFragment exits at the first check, so the message names
    // id/contentFragment whatever else is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
