/*
 * Binds the fragment_home layout, whose root is a LinearLayout, into one holder of non-null view
 * references. The holder covers the app bar, the two toolbars, the filter toggles and counters,
 * the duty status row, several FrameLayout hosts and a FragmentContainerView. Four included
 * sub-layouts are not stored as raw views but as their own binding objects, built by passing the
 * found include view to that binding's bind. inflate creates the tree and hands it to bind. bind
 * casts the root first, then resolves every other child in a fixed order, and either returns a
 * fully filled holder or throws naming the first id not found. Because the constructor takes 33
 * positional arguments, its parameter order and the call at the end of bind must stay in step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quavivik.services.driver.R;

public final class HomeBinding implements ViewBinding {
  /**
   * Same object as container; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up: bind assigns it by casting the root, so it and rootView always refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Filled from the resource id appbar; the lookup and the error message use that id, not the
   * field name.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout btnFilter;

  @NonNull
  public final AppCompatToggleButton btnFilterDelivery;

  @NonNull
  public final AppCompatToggleButton btnFilterPickup;

  @NonNull
  public final ImageButton btnNotification;

  /**
   * Filled from the content id in com.bumptech.glide.R rather than the app's own R. It is still
   * searched for below the root like every other child.
   */
  @NonNull
  public final FragmentContainerView content;

  /**
   * Holder for the included view with id content_home_top_button, built by HomeMenuBinding.bind on
   * that view.
   */
  @NonNull
  public final HomeMenuBinding topButtonBinding;

  /**
   * Holder for the include with id content_home_top_payroll, built by
   * IncomeSummaryCardBinding.bind.
   */
  @NonNull
  public final IncomeSummaryCardBinding topPayrollBinding;

  @NonNull
  public final CoordinatorLayout coordView;

  /**
   * Holder for the include with id custom_badge_layout, built by NotificationsBadgeBinding.bind.
   */
  @NonNull
  public final NotificationsBadgeBinding badgeLayoutBinding;

  @NonNull
  public final FrameLayout flForSnackBar;

  @NonNull
  public final FrameLayout flNotification;

  @NonNull
  public final FrameLayout flTaskFreezeTimer;

  /**
   * Holder for the include with id iSearch, built by SearchInputBinding.bind.
   */
  @NonNull
  public final SearchInputBinding searchBinding;

  @NonNull
  public final ImageView ivDutyPower;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivLpDriverLogo;

  @NonNull
  public final LinearLayout llDutyStatus;

  /**
   * Typed as FrameLayout, the class the lookup in bind casts to, so callers get FrameLayout
   * methods on it.
   */
  @NonNull
  public final FrameLayout llFilterDelivery;

  @NonNull
  public final FrameLayout llFilterPickup;

  @NonNull
  public final LinearLayout llGoToNearShuttle;

  /**
   * Both toolbars are required; bind fails if either id is absent from the layout.
   */
  @NonNull
  public final Toolbar toolbarHome;

  @NonNull
  public final Toolbar toolbarTaskFreeze;

  @NonNull
  public final TextView tvDeliveryCounter;

  @NonNull
  public final TextView tvDutyStatus;

  @NonNull
  public final TextView tvDutyStatusNotActive;

  @NonNull
  public final TextView tvFilterCounter;

  @NonNull
  public final TextView tvPickupCounter;

  @NonNull
  public final TextView tvTimerTask;

  @NonNull
  public final TextView tvTotalKoliCounter;

  @NonNull
  public final TextView tvTotalPacketCounter;

  /**
   * Only stores the arguments. Several neighbouring parameters share a type, such as the run of
   * seven TextViews at the end, so swapping two arguments in the call from bind would compile but
   * bind the wrong views.
   */
  private HomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout btnFilter,
      @NonNull AppCompatToggleButton btnFilterDelivery,
      @NonNull AppCompatToggleButton btnFilterPickup, @NonNull ImageButton btnNotification,
      @NonNull FragmentContainerView content, @NonNull HomeMenuBinding topButtonBinding,
      @NonNull IncomeSummaryCardBinding topPayrollBinding,
      @NonNull CoordinatorLayout coordView,
      @NonNull NotificationsBadgeBinding badgeLayoutBinding,
      @NonNull FrameLayout flForSnackBar, @NonNull FrameLayout flNotification,
      @NonNull FrameLayout flTaskFreezeTimer, @NonNull SearchInputBinding searchBinding,
      @NonNull ImageView ivDutyPower, @NonNull ImageView ivFilter,
      @NonNull ImageView ivLpDriverLogo, @NonNull LinearLayout llDutyStatus,
      @NonNull FrameLayout llFilterDelivery, @NonNull FrameLayout llFilterPickup,
      @NonNull LinearLayout llGoToNearShuttle, @NonNull Toolbar toolbarHome,
      @NonNull Toolbar toolbarTaskFreeze, @NonNull TextView tvDeliveryCounter,
      @NonNull TextView tvDutyStatus, @NonNull TextView tvDutyStatusNotActive,
      @NonNull TextView tvFilterCounter, @NonNull TextView tvPickupCounter,
      @NonNull TextView tvTimerTask, @NonNull TextView tvTotalKoliCounter,
      @NonNull TextView tvTotalPacketCounter) {
    this.rootView = rootView;
    this.container = container;
    this.appBar = appBar;
    this.btnFilter = btnFilter;
    this.btnFilterDelivery = btnFilterDelivery;
    this.btnFilterPickup = btnFilterPickup;
    this.btnNotification = btnNotification;
    this.content = content;
    this.topButtonBinding = topButtonBinding;
    this.topPayrollBinding = topPayrollBinding;
    this.coordView = coordView;
    this.badgeLayoutBinding = badgeLayoutBinding;
    this.flForSnackBar = flForSnackBar;
    this.flNotification = flNotification;
    this.flTaskFreezeTimer = flTaskFreezeTimer;
    this.searchBinding = searchBinding;
    this.ivDutyPower = ivDutyPower;
    this.ivFilter = ivFilter;
    this.ivLpDriverLogo = ivLpDriverLogo;
    this.llDutyStatus = llDutyStatus;
    this.llFilterDelivery = llFilterDelivery;
    this.llFilterPickup = llFilterPickup;
    this.llGoToNearShuttle = llGoToNearShuttle;
    this.toolbarHome = toolbarHome;
    this.toolbarTaskFreeze = toolbarTaskFreeze;
    this.tvDeliveryCounter = tvDeliveryCounter;
    this.tvDutyStatus = tvDutyStatus;
    this.tvDutyStatusNotActive = tvDutyStatusNotActive;
    this.tvFilterCounter = tvFilterCounter;
    this.tvPickupCounter = tvPickupCounter;
    this.tvTimerTask = tvTimerTask;
    this.tvTotalKoliCounter = tvTotalKoliCounter;
    this.tvTotalPacketCounter = tvTotalPacketCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params here. The view is attached by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    missingId: {
      // The root cast is the first step and runs before any id is tracked. A root that is not a
      // LinearLayout throws ClassCastException before any child is searched. For a valid root,
      // container and rootView end up as the same object.
      LinearLayout container = (LinearLayout) rootView;
      // From here on, id is set before each lookup so that a break leaves the missing view's id
      // for the message after the block.
      id = R.id.appbar;
      // findChildViewById returns a generic type that this assignment casts. A child with the
      // right id but another class fails with ClassCastException, not with the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appbar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      LinearLayout btnFilter = ViewBindings.findChildViewById(rootView, R.id.btnFilter);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnFilterDelivery;
      AppCompatToggleButton btnFilterDelivery = ViewBindings.findChildViewById(rootView, R.id.btnFilterDelivery);
      if (btnFilterDelivery == null) {
        break missingId;
      }

      id = R.id.btnFilterPickup;
      AppCompatToggleButton btnFilterPickup = ViewBindings.findChildViewById(rootView, R.id.btnFilterPickup);
      if (btnFilterPickup == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      ImageButton btnNotification = ViewBindings.findChildViewById(rootView, R.id.btnNotification);
      if (btnNotification == null) {
        break missingId;
      }

      // Both the tracked id and the lookup use com.bumptech.glide.R.id.content. If this id is ever
      // changed, both must change together so the error still names the view that was searched
      // for.
      id = com.bumptech.glide.R.id.content;
      FragmentContainerView content = ViewBindings.findChildViewById(rootView, com.bumptech.glide.R.id.content);
      if (content == null) {
        break missingId;
      }

      // The include is first found as a plain View and null-checked. Only then is it passed to its
      // binding's bind, so that call never receives null and the error here names the include id.
      id = R.id.content_home_top_button;
      View topButton = ViewBindings.findChildViewById(rootView, R.id.content_home_top_button);
      if (topButton == null) {
        break missingId;
      }
      // The nested holder is built immediately, before later lookups. Any exception from
      // HomeMenuBinding.bind therefore stops bind at this step.
      HomeMenuBinding topButtonBinding = HomeMenuBinding.bind(topButton);

      // Same pattern as the top button: find the include, check it, then wrap it in
      // IncomeSummaryCardBinding.
      id = R.id.content_home_top_payroll;
      View topPayroll = ViewBindings.findChildViewById(rootView, R.id.content_home_top_payroll);
      if (topPayroll == null) {
        break missingId;
      }
      IncomeSummaryCardBinding topPayrollBinding = IncomeSummaryCardBinding.bind(topPayroll);

      id = R.id.coordView;
      CoordinatorLayout coordView = ViewBindings.findChildViewById(rootView, R.id.coordView);
      if (coordView == null) {
        break missingId;
      }

      // The include id is custom_badge_layout; the stored field is named badgeLayoutBinding.
      id = R.id.custom_badge_layout;
      View customBadgeLayout = ViewBindings.findChildViewById(rootView, R.id.custom_badge_layout);
      if (customBadgeLayout == null) {
        break missingId;
      }
      NotificationsBadgeBinding badgeLayoutBinding = NotificationsBadgeBinding.bind(customBadgeLayout);

      id = R.id.flForSnackBar;
      FrameLayout flForSnackBar = ViewBindings.findChildViewById(rootView, R.id.flForSnackBar);
      if (flForSnackBar == null) {
        break missingId;
      }

      id = R.id.flNotification;
      FrameLayout flNotification = ViewBindings.findChildViewById(rootView, R.id.flNotification);
      if (flNotification == null) {
        break missingId;
      }

      id = R.id.flTaskFreezeTimer;
      FrameLayout flTaskFreezeTimer = ViewBindings.findChildViewById(rootView, R.id.flTaskFreezeTimer);
      if (flTaskFreezeTimer == null) {
        break missingId;
      }

      // The include id iSearch is wrapped by SearchInputBinding and stored as searchBinding.
      id = R.id.iSearch;
      View iSearch = ViewBindings.findChildViewById(rootView, R.id.iSearch);
      if (iSearch == null) {
        break missingId;
      }
      SearchInputBinding searchBinding = SearchInputBinding.bind(iSearch);

      id = R.id.ivDutyPower;
      ImageView ivDutyPower = ViewBindings.findChildViewById(rootView, R.id.ivDutyPower);
      if (ivDutyPower == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, R.id.ivFilter);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivLpDriverLogo;
      ImageView ivLpDriverLogo = ViewBindings.findChildViewById(rootView, R.id.ivLpDriverLogo);
      if (ivLpDriverLogo == null) {
        break missingId;
      }

      id = R.id.llDutyStatus;
      LinearLayout llDutyStatus = ViewBindings.findChildViewById(rootView, R.id.llDutyStatus);
      if (llDutyStatus == null) {
        break missingId;
      }

      // Looked up as a FrameLayout; a view of another class with this id would fail the cast on
      // assignment.
      id = R.id.llFilterDelivery;
      FrameLayout llFilterDelivery = ViewBindings.findChildViewById(rootView, R.id.llFilterDelivery);
      if (llFilterDelivery == null) {
        break missingId;
      }

      id = R.id.llFilterPickup;
      FrameLayout llFilterPickup = ViewBindings.findChildViewById(rootView, R.id.llFilterPickup);
      if (llFilterPickup == null) {
        break missingId;
      }

      id = R.id.llGoToNearShuttle;
      LinearLayout llGoToNearShuttle = ViewBindings.findChildViewById(rootView, R.id.llGoToNearShuttle);
      if (llGoToNearShuttle == null) {
        break missingId;
      }

      id = R.id.toolbarHome;
      Toolbar toolbarHome = ViewBindings.findChildViewById(rootView, R.id.toolbarHome);
      if (toolbarHome == null) {
        break missingId;
      }

      id = R.id.toolbarTaskFreeze;
      Toolbar toolbarTaskFreeze = ViewBindings.findChildViewById(rootView, R.id.toolbarTaskFreeze);
      if (toolbarTaskFreeze == null) {
        break missingId;
      }

      id = R.id.tvDeliveryCounter;
      TextView tvDeliveryCounter = ViewBindings.findChildViewById(rootView, R.id.tvDeliveryCounter);
      if (tvDeliveryCounter == null) {
        break missingId;
      }

      id = R.id.tvDutyStatus;
      TextView tvDutyStatus = ViewBindings.findChildViewById(rootView, R.id.tvDutyStatus);
      if (tvDutyStatus == null) {
        break missingId;
      }

      id = R.id.tvDutyStatusNotActive;
      TextView tvDutyStatusNotActive = ViewBindings.findChildViewById(rootView, R.id.tvDutyStatusNotActive);
      if (tvDutyStatusNotActive == null) {
        break missingId;
      }

      id = R.id.tvFilterCounter;
      TextView tvFilterCounter = ViewBindings.findChildViewById(rootView, R.id.tvFilterCounter);
      if (tvFilterCounter == null) {
        break missingId;
      }

      id = R.id.tvPickupCounter;
      TextView tvPickupCounter = ViewBindings.findChildViewById(rootView, R.id.tvPickupCounter);
      if (tvPickupCounter == null) {
        break missingId;
      }

      id = R.id.tvTimerTask;
      TextView tvTimerTask = ViewBindings.findChildViewById(rootView, R.id.tvTimerTask);
      if (tvTimerTask == null) {
        break missingId;
      }

      id = R.id.tvTotalKoliCounter;
      TextView tvTotalKoliCounter = ViewBindings.findChildViewById(rootView, R.id.tvTotalKoliCounter);
      if (tvTotalKoliCounter == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every tracked id was found.
      id = R.id.tvTotalPacketCounter;
      TextView tvTotalPacketCounter = ViewBindings.findChildViewById(rootView, R.id.tvTotalPacketCounter);
      if (tvTotalPacketCounter == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order exactly.
      // (LinearLayout) rootView and container are the same object, passed twice.
      return new HomeBinding((LinearLayout) rootView, container, appBar, btnFilter, btnFilterDelivery,
          btnFilterPickup, btnNotification, content, topButtonBinding, topPayrollBinding, coordView,
          badgeLayoutBinding, flForSnackBar, flNotification, flTaskFreezeTimer, searchBinding,
          ivDutyPower, ivFilter, ivLpDriverLogo, llDutyStatus, llFilterDelivery, llFilterPickup,
          llGoToNearShuttle, toolbarHome, toolbarTaskFreeze, tvDeliveryCounter, tvDutyStatus,
          tvDutyStatusNotActive, tvFilterCounter, tvPickupCounter, tvTimerTask, tvTotalKoliCounter,
          tvTotalPacketCounter);
    }
    // Reached only through a break. getResourceName turns the last assigned id into
    // package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
