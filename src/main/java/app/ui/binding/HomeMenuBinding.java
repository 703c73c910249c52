/*
 * Wraps an already inflated menu layout, resolving its buttons, notification containers, badge
 * texts and a badge view into public fields. There is no inflate method, so callers obtain the
 * view tree themselves and pass its root to bind. bind looks up each of thirteen children by id in
 * a fixed order and, once all are found, hands them to the private constructor. The first missing
 * child ends bind with a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.commonandroid.badge.LPBadgeNumber;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("All")
public final class HomeMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so this layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned from the lookup as LPBadgeNumber, so a view of another class under that id fails with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final LPBadgeNumber badgeTransferPackage;

  @NonNull
  public final LinearLayout btnAddNewDelivery;

  @NonNull
  public final LinearLayout btnDropOff;

  @NonNull
  public final LinearLayout btnNearbyShipment;

  @NonNull
  public final LinearLayout btnNordaTec;

  @NonNull
  public final LinearLayout btnTransferPackage;

  /**
   * Like every field, each notification container must exist under the root or bind throws; none
   * of these lookups is optional.
   */
  @NonNull
  public final ConstraintLayout clNotificationDropOff;

  @NonNull
  public final ConstraintLayout clNotificationNearby;

  @NonNull
  public final ConstraintLayout clNotificationNordaTec;

  @NonNull
  public final ConstraintLayout clNotificationTransferPackage;

  @NonNull
  public final TextView tvNotificationBadgeDropOff;

  @NonNull
  public final TextView tvNotificationBadgeNearby;

  @NonNull
  public final TextView tvNotificationNordaTec;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private HomeMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LPBadgeNumber badgeTransferPackage, @NonNull LinearLayout btnAddNewDelivery,
      @NonNull LinearLayout btnDropOff, @NonNull LinearLayout btnNearbyShipment,
      @NonNull LinearLayout btnNordaTec, @NonNull LinearLayout btnTransferPackage,
      @NonNull ConstraintLayout clNotificationDropOff,
      @NonNull ConstraintLayout clNotificationNearby,
      @NonNull ConstraintLayout clNotificationNordaTec,
      @NonNull ConstraintLayout clNotificationTransferPackage,
      @NonNull TextView tvNotificationBadgeDropOff, @NonNull TextView tvNotificationBadgeNearby,
      @NonNull TextView tvNotificationNordaTec) {
    this.rootView = rootView;
    this.badgeTransferPackage = badgeTransferPackage;
    this.btnAddNewDelivery = btnAddNewDelivery;
    this.btnDropOff = btnDropOff;
    this.btnNearbyShipment = btnNearbyShipment;
    this.btnNordaTec = btnNordaTec;
    this.btnTransferPackage = btnTransferPackage;
    this.clNotificationDropOff = clNotificationDropOff;
    this.clNotificationNearby = clNotificationNearby;
    this.clNotificationNordaTec = clNotificationNordaTec;
    this.clNotificationTransferPackage = clNotificationTransferPackage;
    this.tvNotificationBadgeDropOff = tvNotificationBadgeDropOff;
    this.tvNotificationBadgeNearby = tvNotificationBadgeNearby;
    this.tvNotificationNordaTec = tvNotificationNordaTec;
  }

  /**
   * Marked as the ViewBinding override; the value is the same LinearLayout that was passed to
   * bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the menu layout's root LinearLayout: children are looked up beneath it, and
   * the final step casts it to that type.
   */
  @NonNull
  public static HomeMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id kept.
    int id;
    // A break records nothing new, because id already holds the id of the lookup that failed;
    // control skips to the name lookup and throw after the block.
    missingId: {
      id = R.id.badgeTransferPackage;
      LPBadgeNumber badgeTransferPackage = ViewBindings.findChildViewById(rootView, id);
      if (badgeTransferPackage == null) {
        break missingId;
      }

      id = R.id.btnAddNewDelivery;
      LinearLayout btnAddNewDelivery = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewDelivery == null) {
        break missingId;
      }

      id = R.id.btnDropOff;
      LinearLayout btnDropOff = ViewBindings.findChildViewById(rootView, id);
      if (btnDropOff == null) {
        break missingId;
      }

      id = R.id.btnNearbyShipment;
      LinearLayout btnNearbyShipment = ViewBindings.findChildViewById(rootView, id);
      if (btnNearbyShipment == null) {
        break missingId;
      }

      id = R.id.btnNordaTec;
      LinearLayout btnNordaTec = ViewBindings.findChildViewById(rootView, id);
      if (btnNordaTec == null) {
        break missingId;
      }

      id = R.id.btnTransferPackage;
      LinearLayout btnTransferPackage = ViewBindings.findChildViewById(rootView, id);
      if (btnTransferPackage == null) {
        break missingId;
      }

      id = R.id.clNotificationDropOff;
      ConstraintLayout clNotificationDropOff = ViewBindings.findChildViewById(rootView, id);
      if (clNotificationDropOff == null) {
        break missingId;
      }

      id = R.id.clNotificationNearby;
      ConstraintLayout clNotificationNearby = ViewBindings.findChildViewById(rootView, id);
      if (clNotificationNearby == null) {
        break missingId;
      }

      id = R.id.clNotificationNordaTec;
      ConstraintLayout clNotificationNordaTec = ViewBindings.findChildViewById(rootView, id);
      if (clNotificationNordaTec == null) {
        break missingId;
      }

      id = R.id.clNotificationTransferPackage;
      ConstraintLayout clNotificationTransferPackage = ViewBindings.findChildViewById(rootView, id);
      if (clNotificationTransferPackage == null) {
        break missingId;
      }

      id = R.id.tvNotificationBadgeDropOff;
      TextView tvNotificationBadgeDropOff = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationBadgeDropOff == null) {
        break missingId;
      }

      id = R.id.tvNotificationBadgeNearby;
      TextView tvNotificationBadgeNearby = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationBadgeNearby == null) {
        break missingId;
      }

      id = R.id.tvNotificationNordaTec;
      TextView tvNotificationNordaTec = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationNordaTec == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups succeeded, so the constructor never receives null.
      return new HomeMenuBinding((LinearLayout) rootView, badgeTransferPackage, btnAddNewDelivery,
          btnDropOff, btnNearbyShipment, btnNordaTec, btnTransferPackage,
          clNotificationDropOff, clNotificationNearby, clNotificationNordaTec,
          clNotificationTransferPackage, tvNotificationBadgeDropOff, tvNotificationBadgeNearby,
          tvNotificationNordaTec);
    }
    // For example, if btnTransferPackage is absent, the sequence of checks stops there with id
    // equal to R.id.btnTransferPackage, and the exception message ends with that resource's name
    // in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
