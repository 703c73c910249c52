/*
 * Binds a layout with an image, a description text and a ConstraintLayout root. Only bind is
 * offered, so the view tree must already exist; NearbyShipmentListBinding hands it the view found
 * under iEmpty. A missing child raises NullPointerException naming its resource ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class NearbyShipmentEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNearbyShipmentEmpty;

  /**
   * The same object as the root: bind casts rootView instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView tvDescription;

  private NearbyShipmentEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgNearbyShipmentEmpty, @NonNull ConstraintLayout containerLayout,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.imgNearbyShipmentEmpty = imgNearbyShipmentEmpty;
    this.containerLayout = containerLayout;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyShipmentEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgNearbyShipmentEmpty;
      ImageView imgNearbyShipmentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgNearbyShipmentEmpty == null) {
        break missingId;
      }

      // This cast sits between the two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after imgNearbyShipmentEmpty was found.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new NearbyShipmentEmptyBinding((ConstraintLayout) rootView, imgNearbyShipmentEmpty,
          containerLayout, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
