/*
 * Binds the pickup-canceled screen built from R.layout.fragment_pickup_canceled, rooted at a
 * CoordinatorLayout. inflate creates the tree and calls bind. bind checks each required child in
 * field order and treats the root itself as the container field. It returns an immutable holder,
 * or throws NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class PickupCanceledBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnOk;

  /**
   * The root itself, cast in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FrameLayout flAddress;

  @NonNull
  public final ImageView ivDialogIcon;

  /**
   * The lookup assigns the found view to this type without checking it first. A view of another
   * class under this id therefore throws ClassCastException at assignment, not the missing-view
   * message.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShipmentId;

  private PickupCanceledBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnOk,
      @NonNull CoordinatorLayout container, @NonNull FrameLayout flAddress,
      @NonNull ImageView ivDialogIcon, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull TextView tvAddress, @NonNull TextView tvName, @NonNull TextView tvShipmentId) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.container = container;
    this.flAddress = flAddress;
    this.ivDialogIcon = ivDialogIcon;
    this.progressBar = progressBar;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvShipmentId = tvShipmentId;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupCanceledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching by hand keeps bind working on the
    // inflated root, since inflate with attach true would return parent instead. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pickup_canceled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickupCanceledBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned just before each lookup, so at every break it names the view that failed.
    // The container cast needs no id because the root cannot be missing.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, R.id.btnOk);
      if (btnOk == null) {
        break missingId;
      }

      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.flAddress;
      FrameLayout flAddress = ViewBindings.findChildViewById(rootView, R.id.flAddress);
      if (flAddress == null) {
        break missingId;
      }

      id = R.id.ivDialogIcon;
      ImageView ivDialogIcon = ViewBindings.findChildViewById(rootView, R.id.ivDialogIcon);
      if (ivDialogIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, R.id.tvAddress);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvShipmentId;
      TextView tvShipmentId = ViewBindings.findChildViewById(rootView, R.id.tvShipmentId);
      if (tvShipmentId == null) {
        break missingId;
      }

      return new PickupCanceledBinding((CoordinatorLayout) rootView, btnOk, container, flAddress,
          ivDialogIcon, progressBar, tvAddress, tvName, tvShipmentId);
    }
    // For example, a layout without tvName ends here with id equal to R.id.tvName, after btnOk,
    // flAddress, ivDialogIcon, progressBar and tvAddress were all found; tvShipmentId is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
