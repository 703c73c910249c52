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

/**
 * The type Activity payroll filter binding.
 */
public final class ActivityPayrollFilterBinding implements ViewBinding {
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
   * The Layout toolbar.
   */
  @NonNull
  public final AppBarToolbarBinding layoutToolbar;

  private ActivityPayrollFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull AppBarToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.layoutToolbar = layoutToolbar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity payroll filter binding.
   *
   * @param inflater the inflater
   * @return the activity payroll filter binding
   */
  @NonNull
  public static ActivityPayrollFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false means no addView on null, and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity payroll filter binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity payroll filter binding
   */
  @NonNull
  public static ActivityPayrollFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payroll_filter, parent, false);
    if (attachToParent) {
      // The one-argument inflate never reaches this line, so parent is non-null here only if the
      // caller passed one.
      parent.addView(root);
    }
    return ActivityPayrollFilterBinding.bind(root);
  }

  /**
   * Bind activity payroll filter binding.
   *
   * @param rootView the root view
   * @return the activity payroll filter binding
   */
  @NonNull
  public static ActivityPayrollFilterBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id set for the error message.
    int id;
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      // layoutToolbar is an included layout, found as a plain View and then given its own binding.
      id = R.id.layoutToolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Built only after the include root was found; it binds just that subtree, so its own
      // lookups start there.
      AppBarToolbarBinding binding_layoutToolbar = AppBarToolbarBinding.bind(layoutToolbar);

      return new ActivityPayrollFilterBinding((ConstraintLayout) rootView,
          coordinatorPickUpIndicator, binding_layoutToolbar);
    }
    // id is R.id.coordinatorPickUpIndicator or R.id.layoutToolbar, whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
