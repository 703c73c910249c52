/*
 * Wraps an already inflated empty-state view, a ConstraintLayout holding an image and a
 * description text, in typed final fields. Only bind is offered, so the caller supplies the root
 * view. bind checks the two children in order and throws naming the first missing id.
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

public final class PickupPointEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPickupPointEmpty;

  /**
   * Same object as rootView, since bind assigns both from the one cast of the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvDescription;

  private PickupPointEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPickupPointEmpty, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.imgPickupPointEmpty = imgPickupPointEmpty;
    this.rootLayout = rootLayout;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupPointEmptyBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.imgPickupPointEmpty;
      ImageView imgPickupPointEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgPickupPointEmpty == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before tvDescription is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new PickupPointEmptyBinding((ConstraintLayout) rootView, imgPickupPointEmpty,
          rootLayout, tvDescription);
    }
    // For example, with the image present but the text missing, id is R.id.tvDescription when the
    // break occurs, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
