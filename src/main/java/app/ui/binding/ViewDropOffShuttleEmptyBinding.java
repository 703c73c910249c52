/*
 * Binds an already inflated view whose ConstraintLayout root holds imgDropOffShuttleEmpty and
 * tvDescription. bind() checks them in that order and throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDropOffShuttleEmptyBinding implements ViewBinding
{
  /**
   * This field is not looked up by id. bind() passes the root here, so container and getRoot()
   * return the same object.
   */
  public final ConstraintLayout container;
  public final ImageView imgDropOffShuttleEmpty;
  private final ConstraintLayout rootView;
  public final TextView tvDescription;
  
  private ViewDropOffShuttleEmptyBinding(ConstraintLayout rootView, ImageView imgDropOffShuttleEmpty, ConstraintLayout container, TextView tvDescription)
  {
    this.rootView = rootView;
    this.imgDropOffShuttleEmpty = imgDropOffShuttleEmpty;
    this.container = container;
    this.tvDescription = tvDescription;
  }
  
  public static ViewDropOffShuttleEmptyBinding bind(View rootView)
  {
    // id holds the current lookup, so a missing tvDescription is reported by name even though the
    // image was found.
    int id = R.id.imgDropOffShuttleEmpty;
    ImageView imgDropOffShuttleEmpty = (ImageView)ViewBindings.findChildViewById(rootView, R.id.imgDropOffShuttleEmpty);
    if (imgDropOffShuttleEmpty != null)
    {
      id = R.id.tvDescription;
      TextView tvDescription = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvDescription);
      if (tvDescription != null) {
        // The root is cast twice, for rootView and for container; a different root type throws
        // ClassCastException.
        return new ViewDropOffShuttleEmptyBinding((ConstraintLayout)rootView, imgDropOffShuttleEmpty, (ConstraintLayout)rootView, tvDescription);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  public ConstraintLayout getRoot()
  {
    return this.rootView;
  }
}
