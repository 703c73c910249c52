/*
 * Binds the activity_transfer_task layout. inflate builds the tree and passes its root to bind,
 * which finds three required child views plus a toolbar view. It wraps the toolbar in a nested
 * AppBarToolbarBinding and then constructs the binding. Instances exist only after all four
 * lookups succeed, so every field is non-null. The root must be a ConstraintLayout, because bind
 * casts it.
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

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTransferTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Only the container view is held here; nothing in this class decides which fragment it shows.
   */
  @NonNull
  public final FragmentContainerView contentFragment;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final AppBarToolbarBinding toolBarLayout;

  private ActivityTransferTaskBinding(@NonNull ConstraintLayout root,
      @NonNull FragmentContainerView contentFragment, @NonNull CoordinatorLayout coordinator,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull AppBarToolbarBinding toolBarLayout) {
    this.root = root;
    this.contentFragment = contentFragment;
    this.coordinator = coordinator;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.toolBarLayout = toolBarLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTransferTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params, but attachToRoot is false so inflate
    // returns the layout root. Attaching happens below and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_transfer_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferTaskBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The order of the checks decides which missing ID is reported: contentFragment is checked
      // first and toolBarLayout last.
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
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding before construction, so this object stores
      // the nested binding rather than the raw view.
      AppBarToolbarBinding binding_toolBarLayout = AppBarToolbarBinding.bind(toolBarLayout);

      return new ActivityTransferTaskBinding((ConstraintLayout) rootView, contentFragment,
          coordinator, coordinatorPickUpIndicator, binding_toolBarLayout);
    }
    // id still holds the ID of the failed lookup here, because the labeled block is left only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
