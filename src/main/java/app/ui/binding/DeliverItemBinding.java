/*
 * Gives typed access to the image and text children of an already-inflated deliver item view whose
 * root is a ConstraintLayout. bind is the only way to build an instance: it finds each child by id
 * below the root, throws if one is absent, and passes them to the private constructor. The
 * clContainer field and getRoot both return the root view.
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

public final class DeliverItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDeliver;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView tvDescription;

  private DeliverItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgDeliver,
      @NonNull ConstraintLayout clContainer, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.imgDeliver = imgDeliver;
    this.clContainer = clContainer;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliverItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.imgDeliver;
      ImageView imgDeliver = ViewBindings.findChildViewById(rootView, id);
      if (imgDeliver == null) {
        break missingId;
      }

      // The root is reused as clContainer because findChildViewById searches only beneath the
      // root, never the root itself; the cast throws ClassCastException for any other root type,
      // but only after imgDeliver was found.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new DeliverItemBinding((ConstraintLayout) rootView, imgDeliver, clContainer,
          tvDescription);
    }
    // id still holds the value set just before the failed lookup, so the message carries that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
