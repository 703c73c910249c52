/*
 * Binds the item_pickup_point_timeline layout. inflate creates the view tree under a given parent
 * and passes its root to bind. bind finds seven required child views: an image, a LinearLayout,
 * three TextViews and two plain divider views. It fails on the first missing ID, so a constructed
 * binding always has every field set, and it casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPickupPointTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivStatusIndicator;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so any view class under this ID satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View vDividerFirst;

  @NonNull
  public final View vDividerSecond;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private ItemPickupPointTimelineBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivStatusIndicator, @NonNull LinearLayout llItem, @NonNull TextView tvPoint,
      @NonNull TextView tvStatus, @NonNull TextView tvTime, @NonNull View vDividerFirst,
      @NonNull View vDividerSecond) {
    this.root = root;
    this.ivStatusIndicator = ivStatusIndicator;
    this.llItem = llItem;
    this.tvPoint = tvPoint;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.vDividerFirst = vDividerFirst;
    this.vDividerSecond = vDividerSecond;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The parent supplies layout params; with attachToParent true it must be non-null, since addView
   * is called on it.
   */
  @NonNull
  public static ItemPickupPointTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the item root itself, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_pickup_point_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickupPointTimelineBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Checks run in this order, so if several IDs are absent the status indicator is reported
      // before later ones.
      id = R.id.ivStatusIndicator;
      ImageView ivStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIndicator == null) {
        break missingId;
      }

      id = R.id.llItem;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vDividerFirst;
      View vDividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (vDividerFirst == null) {
        break missingId;
      }

      id = R.id.vDividerSecond;
      View vDividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (vDividerSecond == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemPickupPointTimelineBinding((ConstraintLayout) rootView, ivStatusIndicator,
          llItem, tvPoint, tvStatus, tvTime, vDividerFirst, vDividerSecond);
    }
    // Reached only through a break, so id is the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
