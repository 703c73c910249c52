/*
 * Gives typed access to the checkout-balance history screen: its root ConstraintLayout, a
 * CoordinatorLayout and the binding of an included toolbar layout. Instances come only from bind,
 * either called on an existing view tree or reached through inflate, which first builds the tree
 * from the layout resource. The private constructor only stores what bind has already found, so
 * every field refers to a view inside the same tree.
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

public final class ActivityHistoryCheckoutBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final AppBarToolbarBinding toolbarLayout;

  private ActivityHistoryCheckoutBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull AppBarToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryCheckoutBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent and no attaching, the root gets no layout
    // parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryCheckoutBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters while the view stays detached;
    // attaching happens separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_checkout_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryCheckoutBalanceBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing required view and reports its id.
    int id;
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      // The field toolbarLayout is filled from the layout id layoutToolbar, so a search of the
      // layout for the field name finds nothing.
      id = R.id.layoutToolbar;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbarLayout = AppBarToolbarBinding.bind(toolbarLayout);

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException, not with the missing-view error below.
      return new ActivityHistoryCheckoutBalanceBinding((ConstraintLayout) rootView, coordinatorPickUpIndicator, binding_toolbarLayout);
    }
    // getResourceName turns the id still held in id into its package:type/entry name, so the
    // message names the exact view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
