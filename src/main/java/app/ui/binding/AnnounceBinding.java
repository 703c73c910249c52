/*
 * Wraps an inflated layout whose LinearLayout root holds one required ImageView; with a private
 * constructor and no inflate method, callers inflate the view themselves and pass its root to
 * bind().
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class AnnounceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView announceImage;

  private AnnounceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView announceImage) {
    this.rootView = rootView;
    this.container = container;
    this.announceImage = announceImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnounceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, so a root that is not a LinearLayout fails here with
      // ClassCastException before any lookup runs.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.imgAnnounce;
      ImageView announceImage = ViewBindings.findChildViewById(rootView, id);
      if (announceImage == null) {
        break missingId;
      }

      return new AnnounceBinding((LinearLayout) rootView, container, announceImage);
    }
    // Reached only by a break, with id still holding the lookup that returned null, so the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
