/*
 * Holds typed references to the activity_main layout under a RelativeLayout root. The views
 * include an app bar with toolbar and title, a BottomNavigationView, five plain fakeNav views and
 * a LinearLayout beside them, a CoordinatorLayout, a ConstraintLayout and a FrameLayout container.
 * Both inflate overloads pass the inflated root to bind. bind runs 13 ID lookups in a fixed order
 * and casts the root once for rootContainer. It builds the object only if every lookup succeeds,
 * else it throws NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quavivik.services.driver.R;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the received view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  /**
   * This and the other four fakeNav fields are plain Views, so only View members are usable on
   * them without a cast.
   */
  @NonNull
  public final View fakeNavAccountView;

  @NonNull
  public final View fakeNavHistoryView;

  @NonNull
  public final View fakeNavHomeView;

  @NonNull
  public final View fakeNavSubscriptionAndPayrollView;

  @NonNull
  public final View fakeNavSyncDataView;

  @NonNull
  public final LinearLayout llFakeBottomNavigationMask;

  /**
   * Not a separate child: bind sets it to the root view itself, so rootContainer and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * Looked up under R.id.main_container, the one ID here whose spelling differs from its field
   * name.
   */
  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private MainActivityBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull View fakeNavAccountView, @NonNull View fakeNavHistoryView,
      @NonNull View fakeNavHomeView, @NonNull View fakeNavSubscriptionAndPayrollView,
      @NonNull View fakeNavSyncDataView, @NonNull LinearLayout llFakeBottomNavigationMask,
      @NonNull RelativeLayout rootContainer, @NonNull FrameLayout mainContainer,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomNavigationView = bottomNavigationView;
    this.constraintLayout = constraintLayout;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.fakeNavAccountView = fakeNavAccountView;
    this.fakeNavHistoryView = fakeNavHistoryView;
    this.fakeNavHomeView = fakeNavHomeView;
    this.fakeNavSubscriptionAndPayrollView = fakeNavSubscriptionAndPayrollView;
    this.fakeNavSyncDataView = fakeNavSyncDataView;
    this.llFakeBottomNavigationMask = llFakeBottomNavigationMask;
    this.rootContainer = rootContainer;
    this.mainContainer = mainContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root stays detached, and its layout_ attributes have no
    // parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate returns the RelativeLayout root and not the parent;
    // attaching, if asked for, happens next.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names the view that was not found.
    int id;
    // The first null lookup leaves the block, and views after it are never searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.fakeNavAccountView;
      View fakeNavAccountView = ViewBindings.findChildViewById(rootView, id);
      if (fakeNavAccountView == null) {
        break missingId;
      }

      id = R.id.fakeNavHistoryView;
      View fakeNavHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (fakeNavHistoryView == null) {
        break missingId;
      }

      id = R.id.fakeNavHomeView;
      View fakeNavHomeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeNavHomeView == null) {
        break missingId;
      }

      id = R.id.fakeNavSubscriptionAndPayrollView;
      View fakeNavSubscriptionAndPayrollView = ViewBindings.findChildViewById(rootView, id);
      if (fakeNavSubscriptionAndPayrollView == null) {
        break missingId;
      }

      id = R.id.fakeNavSyncDataView;
      View fakeNavSyncDataView = ViewBindings.findChildViewById(rootView, id);
      if (fakeNavSyncDataView == null) {
        break missingId;
      }

      id = R.id.llFakeBottomNavigationMask;
      LinearLayout llFakeBottomNavigationMask = ViewBindings.findChildViewById(rootView, id);
      if (llFakeBottomNavigationMask == null) {
        break missingId;
      }

      // No search is done for the root. This cast throws ClassCastException if the root is not a
      // RelativeLayout, before main_container is looked up.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // All 13 lookups succeeded; rootView is cast again for the root field, the same object as
      // rootContainer.
      return new MainActivityBinding((RelativeLayout) rootView, appBarLayout, bottomNavigationView,
          constraintLayout, coordinatorPickUpIndicator, fakeNavAccountView, fakeNavHistoryView,
          fakeNavHomeView, fakeNavSubscriptionAndPayrollView, fakeNavSyncDataView,
          llFakeBottomNavigationMask, rootContainer, mainContainer, toolbar, toolbarTitle);
    }
    // Example: with toolbar missing, the first 11 lookups pass and the 12th is null, so id remains
    // R.id.toolbar and the message carries a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
