package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quavivik.services.driver.R;

/**
 * The type Activity commerce order binding.
 */
public final class ActivityCommerceOrderBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Coordinator pick up indicator.
   */
  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  /**
   * The Tool bar layout.
   */
  @NonNull
  public final AppBarLayout toolBarLayout;

  /**
   * The Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityCommerceOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull AppBarLayout toolBarLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.toolBarLayout = toolBarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity commerce order binding.
   *
   * @param inflater the inflater
   * @return the activity commerce order binding
   */
  @NonNull
  public static ActivityCommerceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one, and since nothing is attached the
    // null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity commerce order binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity commerce order binding
   */
  @NonNull
  public static ActivityCommerceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, inflating with false still builds layout params from it; the attach is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_commerce_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityCommerceOrderBinding.bind(root);
  }

  /**
   * Bind activity commerce order binding.
   *
   * @param rootView the root view
   * @return the activity commerce order binding
   */
  @NonNull
  public static ActivityCommerceOrderBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id set for the error message.
    int id;
    missingId: {
      // All three views are required; the first miss in the order coordinatorPickUpIndicator,
      // toolBarLayout, toolbar is the one reported.
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      AppBarLayout toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }

      // toolbar must be an androidx.appcompat Toolbar; a platform Toolbar with this id throws
      // ClassCastException at this assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCommerceOrderBinding((ConstraintLayout) rootView,
          coordinatorPickUpIndicator, toolBarLayout, toolbar);
    }
    // Reached only through a break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
