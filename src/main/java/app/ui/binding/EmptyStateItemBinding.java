/*
 * Wraps an empty-state layout whose ConstraintLayout root holds an image and a description text.
 * Instances come only from bind, which takes an already inflated view, finds both children by id,
 * and fails with a NullPointerException naming the first one that is absent.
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

public final class EmptyStateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  /**
   * Refers to the same object as the root: it is the root cast, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView descriptionText;

  private EmptyStateItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyImage,
      @NonNull ConstraintLayout container, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.container = container;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imgEmpty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      // The cast sits between the two lookups and needs no id. A root of the wrong type therefore
      // fails with a ClassCastException rather than the missing-view exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new EmptyStateItemBinding((ConstraintLayout) rootView, emptyImage, container,
          descriptionText);
    }
    // If imgEmpty is absent, tvDescription is never looked up, so only the first gap in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
