/*
 * Binds a product row layout with a RelativeLayout root, giving typed access to a thumbnail
 * container, two images, a shimmer container and three text views. inflate produces the row
 * detached from parent, adds it only when asked, and passes it to bind. bind looks up all seven
 * ids in order and throws NullPointerException naming the first absent one. The cast to
 * RelativeLayout happens only once every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quavivik.services.driver.R;

public final class ProductItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ConstraintLayout clThumbnail;

  public final ImageView imgError;

  public final ImageView imgThumbnail;

  /**
   * A ShimmerFrameLayout found directly by id, not an included layout wrapped in a binding.
   */
  public final ShimmerFrameLayout loadingView;

  public final TextView tvProductName;

  public final TextView tvProductPrice;

  public final TextView tvProductQty;

  private ProductItemBinding(RelativeLayout rootView, ConstraintLayout clThumbnail,
      ImageView imgError, ImageView imgThumbnail, ShimmerFrameLayout loadingView,
      TextView tvProductName, TextView tvProductPrice, TextView tvProductQty) {
    this.rootView = rootView;
    this.clThumbnail = clThumbnail;
    this.imgError = imgError;
    this.imgThumbnail = imgThumbnail;
    this.loadingView = loadingView;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductQty = tvProductQty;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Checks clThumbnail, imgError, imgThumbnail, loadingView, tvProductName, tvProductPrice and
   * tvProductQty in that order; any absent one ends the search.
   */
  public static ProductItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if imgThumbnail is missing, id holds imgThumbnail's id when the break runs, and
    // the four later lookups never happen.
    missingId: {
      id = R.id.clThumbnail;
      ConstraintLayout clThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (clThumbnail == null) {
        break missingId;
      }

      id = R.id.imgError;
      ImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ShimmerFrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductQty;
      TextView tvProductQty = ViewBindings.findChildViewById(rootView, id);
      if (tvProductQty == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last step, so a root of another type throws
      // ClassCastException only when all seven children exist.
      return new ProductItemBinding((RelativeLayout) rootView, clThumbnail, imgError, imgThumbnail,
          loadingView, tvProductName, tvProductPrice, tvProductQty);
    }
    // Turns the integer id into its package:type/entry name so the exception identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root itself, which bind needs, while
    // parent still supplies layout params. Attaching through addView requires a non-null parent.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
