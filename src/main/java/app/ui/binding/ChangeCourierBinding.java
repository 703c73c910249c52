/*
 * Holds typed references to the views of the activity_change_courier layout, so callers reach each
 * view through a field instead of repeated lookups. inflate builds the view tree from that layout
 * and passes its root to bind. bind finds each required child by id and wraps the included toolbar
 * layout in its own AppBarToolbarBinding. It returns a holder only when every view is present and
 * otherwise throws. All references are final and set once in the private constructor, so an
 * instance keeps pointing at the tree it was bound to.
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

public final class ChangeCourierBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView contentFragment;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  /**
   * Wraps the view found under R.id.toolBarLayout rather than a view of its own, so the toolbar's
   * children are reached through this nested binding.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private ChangeCourierBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView contentFragment, @NonNull CoordinatorLayout coordinator,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentFragment = contentFragment;
    this.coordinator = coordinator;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ChangeCourierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeCourierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are generated for it, and attaching is
    // left to the addView below. parent must be non-null whenever attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_change_courier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeCourierBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported below.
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
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      // The include is first checked for presence by its own id, so a missing include is reported
      // here before the nested binding's bind ever runs.
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(toolBarLayout);

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here instead of the missing-view error.
      return new ChangeCourierBinding((ConstraintLayout) rootView, contentFragment, coordinator,
          coordinatorPickUpIndicator, toolbar);
    }
    // Reached only through a break, so id still holds the last value set. For example, if
    // contentFragment exists but coordinator does not, id is R.id.coordinator, and the message
    // ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
