/*
 * Gives typed access to the children of activity_transfer_task_detail: a fragment container, two
 * coordinator containers and a toolbar. Inflate builds the tree and passes its root to bind. Bind
 * looks up the four children in a fixed order, wraps the toolbar include in a nested binding and
 * builds the instance only if every lookup succeeds. Fields are final and set once in the private
 * constructor, so every binding has all views non-null.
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

public final class ActivityTransferTaskDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView contentFragment;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CoordinatorLayout pickUpIndicator;

  @NonNull
  public final AppBarToolbarBinding toolBar;

  private ActivityTransferTaskDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView contentFragment, @NonNull CoordinatorLayout coordinator,
      @NonNull CoordinatorLayout pickUpIndicator, @NonNull AppBarToolbarBinding toolBar) {
    this.rootView = rootView;
    this.contentFragment = contentFragment;
    this.coordinator = coordinator;
    this.pickUpIndicator = pickUpIndicator;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. Root layout_ attributes therefore yield no
    // LayoutParams until a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException, so a parent
    // is required in that case.
    View root = inflater.inflate(R.layout.activity_transfer_task_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferTaskDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this order, and id is overwritten before each one. A missing view therefore
      // stops the search at the first gap, and later views are never searched.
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

      // The field is named pickUpIndicator, but the view it holds carries the id
      // coordinatorPickUpIndicator, which is a different view from coordinator above.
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
      // The nested binding is built only after the include's root view is found, so a missing
      // include reports toolBarLayout rather than failing inside the nested bind.
      AppBarToolbarBinding toolBar = AppBarToolbarBinding.bind(toolBarLayout);

      // If the root is not a ConstraintLayout, the cast throws ClassCastException, not the
      // missing-view error below.
      return new ActivityTransferTaskDetailBinding((ConstraintLayout) rootView, contentFragment,
          coordinator, pickUpIndicator, toolBar);
    }
    // getResourceName returns the full "package:id/name" form, so the message names the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
