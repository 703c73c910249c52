/*
 * Binds an empty-state layout made of an image and a description text. There is no inflate method,
 * so the view must already be inflated before it is passed to bind. bind throws a
 * NullPointerException naming the first required child it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class EmptyStateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imgEmpty;

  /**
   * Same object as the root view, stored under a second name, so both getRoot and this field reach
   * it.
   */
  public final ConstraintLayout containerLayout;

  public final TextView tvDescription;

  private EmptyStateBinding(ConstraintLayout rootView, ImageView imgEmpty,
      ConstraintLayout containerLayout, TextView tvDescription) {
    this.rootView = rootView;
    this.imgEmpty = imgEmpty;
    this.containerLayout = containerLayout;
    this.tvDescription = tvDescription;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EmptyStateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      // No lookup is done here: the field is the root cast to ConstraintLayout, so it cannot be
      // null and needs no check.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new EmptyStateBinding((ConstraintLayout) rootView, imgEmpty, containerLayout,
          tvDescription);
    }
    // If tvDescription is missing, id still holds R.id.tvDescription when this line runs, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
