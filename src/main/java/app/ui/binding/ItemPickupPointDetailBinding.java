/*
 * Keeps typed references to a layout whose root is a ConstraintLayout with nine required children:
 * an arrow image, two LinearLayouts, a RecyclerView and five TextViews. inflate builds the tree
 * detached, optionally adds it to a parent, and passes the root to bind. bind looks up the
 * children by id in field order and stops at the first one absent, naming it in a
 * NullPointerException. No child is taken from the root itself.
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
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPickupPointDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llPickupPointTimeline;

  @NonNull
  public final RecyclerView rvPickupPointTimeline;

  @NonNull
  public final TextView tvCancelInfo;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvShipmentId;

  @NonNull
  public final TextView tvShipmentIdLabel;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which passes every reference after all lookups
   * succeed.
   */
  private ItemPickupPointDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llPickupPointTimeline, @NonNull RecyclerView rvPickupPointTimeline,
      @NonNull TextView tvCancelInfo, @NonNull TextView tvPoint, @NonNull TextView tvShipmentId,
      @NonNull TextView tvShipmentIdLabel, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llContainer = llContainer;
    this.llPickupPointTimeline = llPickupPointTimeline;
    this.rvPickupPointTimeline = rvPickupPointTimeline;
    this.tvCancelInfo = tvCancelInfo;
    this.tvPoint = tvPoint;
    this.tvShipmentId = tvShipmentId;
    this.tvShipmentIdLabel = tvShipmentIdLabel;
    this.tvTime = tvTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickupPointDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivArrow;
      // Each result is cast to its field's type; a view of another class under the id throws
      // ClassCastException rather than the missing-view exception.
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llPickupPointTimeline;
      LinearLayout llPickupPointTimeline = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPickupPointTimeline == null) {
        break missingId;
      }

      id = R.id.rvPickupPointTimeline;
      RecyclerView rvPickupPointTimeline = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPickupPointTimeline == null) {
        break missingId;
      }

      id = R.id.tvCancelInfo;
      TextView tvCancelInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancelInfo == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvShipmentId;
      TextView tvShipmentId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentId == null) {
        break missingId;
      }

      id = R.id.tvShipmentIdLabel;
      TextView tvShipmentIdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentIdLabel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all nine lookups, so a wrong root
      // type is reported after the children are checked.
      return new ItemPickupPointDetailBinding((ConstraintLayout) rootView, ivArrow, llContainer,
          llPickupPointTimeline, rvPickupPointTimeline, tvCancelInfo, tvPoint, tvShipmentId,
          tvShipmentIdLabel, tvTime);
    }
    // Example: if tvCancelInfo and tvTime are both absent, the block is left at tvCancelInfo, the
    // fifth lookup, so only that id is named and tvTime is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPickupPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the layout root, not the parent; the parent, when
    // given, still provides layout params.
    View root = inflater.inflate(R.layout.item_pickup_point_detail, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
