/*
 * Inflates or wraps the activity_freeze_task_information_detail layout and keeps typed, non-null
 * references to its root, four child views and one nested toolbar binding. inflate builds the view
 * tree and passes the root to bind. bind looks up each child by id in a fixed order, then either
 * builds the binding or throws an exception naming the first id it could not find. The constructor
 * is private, so every instance comes from bind, and all fields are final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.BulletTextView;

public final class ActivityFreezeTaskInformationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BulletTextView pickupFreezePointInfo;

  @NonNull
  public final BulletTextView pickupFreezeTimeInfo;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final AppBarToolbarBinding toolBarLayout;

  @NonNull
  public final TextView tvDetailTitle;

  private ActivityFreezeTaskInformationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BulletTextView pickupFreezePointInfo,
      @NonNull BulletTextView pickupFreezeTimeInfo,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull AppBarToolbarBinding toolBarLayout, @NonNull TextView tvDetailTitle) {
    this.rootView = rootView;
    this.pickupFreezePointInfo = pickupFreezePointInfo;
    this.pickupFreezeTimeInfo = pickupFreezeTimeInfo;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.toolBarLayout = toolBarLayout;
    this.tvDetailTitle = tvDetailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreezeTaskInformationDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from a container until a
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreezeTaskInformationDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument here is always false, and the addView below does the attaching. A
    // non-null parent still supplies layout params. A null parent with attachToParent true fails
    // on the addView call.
    View root = inflater.inflate(R.layout.activity_freeze_task_information_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreezeTaskInformationDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btPickupFreezePointInfo;
      BulletTextView pickupFreezePointInfo = ViewBindings.findChildViewById(rootView, id);
      if (pickupFreezePointInfo == null) {
        break missingId;
      }

      id = R.id.btPickupFreezeTimeInfo;
      BulletTextView pickupFreezeTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (pickupFreezeTimeInfo == null) {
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
      // The toolbar's own bind runs here, so any exception it throws for its own missing views
      // comes before tvDetailTitle is checked.
      AppBarToolbarBinding binding_toolBarLayout = AppBarToolbarBinding.bind(toolBarLayout);

      id = R.id.tvDetailTitle;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      return new ActivityFreezeTaskInformationDetailBinding((ConstraintLayout) rootView,
          pickupFreezePointInfo, pickupFreezeTimeInfo, coordinatorPickUpIndicator,
          binding_toolBarLayout, tvDetailTitle);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null. For
    // example, if btPickupFreezeTimeInfo is absent, the first lookup has already succeeded and the
    // message names btPickupFreezeTimeInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
