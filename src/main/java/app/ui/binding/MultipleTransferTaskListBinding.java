/*
 * Gives typed access to the views of the activity_multiple_transfer_task_list layout through one
 * holder object. inflate turns the layout into a view tree and hands the root to bind. bind
 * resolves a fragment container, two CoordinatorLayouts and the included toolbar layout in a fixed
 * order, wrapping the include in an AppBarToolbarBinding. If any of the four ids is absent, bind
 * throws and no holder is built; otherwise the private constructor stores each reference in a
 * final field.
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

public final class MultipleTransferTaskListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView contentFragment;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  /**
   * A nested binding built over the include found under R.id.toolBarLayout, so the field name
   * differs from the id a maintainer must search the layout for.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private MultipleTransferTaskListBinding(@NonNull ConstraintLayout rootView,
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
   * Inflates with no parent and no attaching, leaving the root detached and without container
   * layout params.
   */
  @NonNull
  public static MultipleTransferTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleTransferTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below instead of by inflate, so the returned view is always the
    // layout root that bind expects. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_multiple_transfer_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleTransferTaskListBinding bind(@NonNull View rootView) {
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
      // Presence of the include is checked before AppBarToolbarBinding.bind is called, so a
      // missing include reports toolBarLayout; failures inside the nested bind are left to that
      // binding.
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(toolBarLayout);

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException at
      // this point, after every child was found.
      return new MultipleTransferTaskListBinding((ConstraintLayout) rootView, contentFragment,
          coordinator, coordinatorPickUpIndicator, toolbar);
    }
    // id keeps the value assigned just before the failing break. For example, a layout lacking
    // only coordinatorPickUpIndicator yields a message naming that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
