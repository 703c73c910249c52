/*
 * Keeps typed references to a layout whose root is a ConstraintLayout with three required
 * children: a CoordinatorLayout, a HomeTabLayout and a CustomViewPager. inflate builds the tree
 * detached, optionally adds it to a parent, then calls bind. bind finds the children by id in that
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomViewPager;
import com.quavivik.services.driver.widget.HomeTabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLeaveHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final HomeTabLayout tabLayoutHistoryLeave;

  @NonNull
  public final CustomViewPager vpContainer;

  private FragmentLeaveHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull HomeTabLayout tabLayoutHistoryLeave, @NonNull CustomViewPager vpContainer) {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.tabLayoutHistoryLeave = tabLayoutHistoryLeave;
    this.vpContainer = vpContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaveHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      // Each lookup is cast to the declared field type, so the layout must put a view of that
      // class or a subclass under the id, or a ClassCastException is thrown.
      CoordinatorLayout coordinatorPickUpIndicator =
          (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.tabLayoutHistoryLeave;
      HomeTabLayout tabLayoutHistoryLeave = (HomeTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutHistoryLeave == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      CustomViewPager vpContainer = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so bind must receive a view of that type.
      return new FragmentLeaveHistoryBinding((ConstraintLayout) rootView,
          coordinatorPickUpIndicator, tabLayoutHistoryLeave, vpContainer);
    }
    // For example, with the tab layout missing, the lookup for vpContainer never runs and the
    // message names tabLayoutHistoryLeave's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentLeaveHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_leave_history, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
