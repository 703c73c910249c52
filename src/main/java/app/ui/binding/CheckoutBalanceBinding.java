/*
 * Wraps the checkout balance screen's view tree and holds typed references to its root
 * ConstraintLayout, a CoordinatorLayout, an AppBarLayout and a Toolbar. Both inflate overloads
 * build the tree from R.layout.activity_checkout_balance and pass it to bind. Only bind creates
 * instances. It looks up each child by id and throws if any is absent, so a returned binding never
 * holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class CheckoutBalanceBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to ConstraintLayout. getRoot hands it out for
   * setContentView or for adding to a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final AppBarLayout toolBarLayout;

  @NonNull
  public final Toolbar toolbar;

  private CheckoutBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull AppBarLayout toolBarLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.toolBarLayout = toolBarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. Passing false keeps inflate
    // returning the layout's own root instead of the parent, and the manual addView below then
    // attaches it. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_checkout_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutBalanceBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Every failed lookup breaks out of this block to the throw below, with id still set to the
    // missing view's id. Because lookups run in this order, if both toolBarLayout and toolbar are
    // missing, only toolBarLayout is named.
    missingId: {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new CheckoutBalanceBinding((ConstraintLayout) rootView, coordinatorPickUpIndicator,
          toolBarLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
