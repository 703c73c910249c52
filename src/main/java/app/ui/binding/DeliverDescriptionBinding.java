/*
 * Binds an already inflated delivery description layout: a LinearLayout root holding an ImageView
 * and a TextView. There is no inflate method, so the caller must build the view tree and pass its
 * root to bind. bind finds both children by id and throws, naming the first one missing, before a
 * binding is created.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class DeliverDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDeliver;

  /**
   * This refers to the same object as rootView and getRoot, exposed under a second name.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvDescription;

  private DeliverDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDeliver, @NonNull LinearLayout container,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.imgDeliver = imgDeliver;
    this.container = container;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliverDescriptionBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.imgDeliver;
      ImageView imgDeliver = ViewBindings.findChildViewById(rootView, id);
      if (imgDeliver == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast rather than looked up.
      // A root that is not a LinearLayout throws ClassCastException here, before tvDescription is
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      // If both children are missing, only imgDeliver is reported, because it is checked first.
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new DeliverDescriptionBinding((LinearLayout) rootView, imgDeliver, container,
          tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
