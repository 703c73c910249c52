/*
 * Wraps a layout with a ConstraintLayout root, an image under imgSubscriptionEmpty and a text
 * under tvDescription. It has bind but no inflate, so it works on a view hierarchy already created
 * elsewhere. bind finds both children in that order and throws a NullPointerException naming the
 * first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubscriptionEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  /**
   * Same object as rootView, filled by casting the root; a root of another class fails there with
   * a ClassCastException, before tvDescription is looked up.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  private SubscriptionEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyImage, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.imgSubscriptionEmpty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new SubscriptionEmptyBinding((ConstraintLayout) rootView, emptyImage, contentLayout,
          descriptionText);
    }
    // The resource name is read from the root's Resources in package:id/name form and appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
