/*
 * Binds the shipment item layout, whose root is a CardView, to typed fields for each required
 * child. Unlike the other bindings shown it offers only bind, so the caller must obtain the root
 * view itself, for example by inflating the layout, and pass it in. bind casts the root first,
 * then finds every child by id in a fixed order. It either builds the binding or throws with the
 * resource name of the first id it could not find. The instance keeps only final references into
 * that one view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Created only through bind, since the constructor is private; every field is final and non-null
 * afterwards.
 */
public final class ShipmentTypeItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and to rootCardView.
   */
  private final CardView rootView;

  /**
   * Not a separate child: it is the root cast to CardView, so it and getRoot return the same view
   * and no id lookup is made for it.
   */
  public final CardView rootCardView;

  public final CardView cvRadiusShipment;

  public final LinearLayout endOfIcon;

  public final ImageView ivIndopaket;

  public final LinearLayout llBundleProductType;

  /**
   * The field type must match the class of the view with this id in the layout, because bind casts
   * to it; a mismatch throws ClassCastException during bind.
   */
  public final ConstraintLayout llContainerProductType;

  public final LinearLayout llShipmentType;

  public final ConstraintLayout llTittle;

  public final TextView tvActualRadiusShipment;

  public final TextView tvAddress;

  public final TextView tvBundleBigpack;

  public final TextView tvBundleBosspack;

  public final TextView tvBundleLandpackAndJagopack;

  public final TextView tvBundleOnepack;

  public final TextView tvBundleOtopack150;

  public final TextView tvBundleOtopack250;

  public final TextView tvBundleRegpack;

  public final TextView tvNumber;

  public final TextView tvRadiusShipment;

  public final TextView tvShipmentId;

  public final TextView tvShipmentType;

  public final TextView tvTitle;

  public final TextView tvTitleActualRadius;

  public final TextView tvTitleRadius;

  /**
   * Assigns without checks; the argument list in bind must follow this exact order, and since most
   * later parameters are TextView, a swap would compile and silently attach the wrong view to a
   * field.
   */
  private ShipmentTypeItemBinding(CardView rootView, CardView rootCardView,
      CardView cvRadiusShipment, LinearLayout endOfIcon,
      ImageView ivIndopaket, LinearLayout llBundleProductType,
      ConstraintLayout llContainerProductType, LinearLayout llShipmentType,
      ConstraintLayout llTittle, TextView tvActualRadiusShipment,
      TextView tvAddress, TextView tvBundleBigpack,
      TextView tvBundleBosspack, TextView tvBundleLandpackAndJagopack,
      TextView tvBundleOnepack, TextView tvBundleOtopack150,
      TextView tvBundleOtopack250, TextView tvBundleRegpack,
      TextView tvNumber, TextView tvRadiusShipment,
      TextView tvShipmentId, TextView tvShipmentType, TextView tvTitle,
      TextView tvTitleActualRadius, TextView tvTitleRadius) {
    this.rootView = rootView;
    this.rootCardView = rootCardView;
    this.cvRadiusShipment = cvRadiusShipment;
    this.endOfIcon = endOfIcon;
    this.ivIndopaket = ivIndopaket;
    this.llBundleProductType = llBundleProductType;
    this.llContainerProductType = llContainerProductType;
    this.llShipmentType = llShipmentType;
    this.llTittle = llTittle;
    this.tvActualRadiusShipment = tvActualRadiusShipment;
    this.tvAddress = tvAddress;
    this.tvBundleBigpack = tvBundleBigpack;
    this.tvBundleBosspack = tvBundleBosspack;
    this.tvBundleLandpackAndJagopack = tvBundleLandpackAndJagopack;
    this.tvBundleOnepack = tvBundleOnepack;
    this.tvBundleOtopack150 = tvBundleOtopack150;
    this.tvBundleOtopack250 = tvBundleOtopack250;
    this.tvBundleRegpack = tvBundleRegpack;
    this.tvNumber = tvNumber;
    this.tvRadiusShipment = tvRadiusShipment;
    this.tvShipmentId = tvShipmentId;
    this.tvShipmentType = tvShipmentType;
    this.tvTitle = tvTitle;
    this.tvTitleActualRadius = tvTitleActualRadius;
    this.tvTitleRadius = tvTitleRadius;
  }

  /**
   * Narrows the View return type declared by ViewBinding to CardView, so card methods can be
   * called without a cast.
   */
  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The root cast at the start of the block runs before any lookup, so a root that is not a
   * CardView throws ClassCastException even when every child exists.
   */
  public static ShipmentTypeItemBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set just before each lookup, so a break leaves it holding the id that was searched
    // for; the order below decides which view is reported when several are absent, starting with
    // cvRadiusShipment.
    missingId: {
      CardView rootCardView = (CardView) rootView;

      id = R.id.cvRadiusShipment;
      // findChildViewById searches the views under rootView, not rootView itself, so an id placed
      // on the root card would not be found by these lookups.
      CardView cvRadiusShipment = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvRadiusShipment == null) {
        break missingId;
      }

      id = R.id.endOfIcon;
      LinearLayout endOfIcon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (endOfIcon == null) {
        break missingId;
      }

      id = R.id.ivIndopaket;
      ImageView ivIndopaket = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIndopaket == null) {
        break missingId;
      }

      id = R.id.llBundleProductType;
      LinearLayout llBundleProductType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBundleProductType == null) {
        break missingId;
      }

      id = R.id.llContainerProductType;
      ConstraintLayout llContainerProductType = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContainerProductType == null) {
        break missingId;
      }

      id = R.id.llShipmentType;
      LinearLayout llShipmentType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llShipmentType == null) {
        break missingId;
      }

      id = R.id.llTittle;
      ConstraintLayout llTittle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTittle == null) {
        break missingId;
      }

      id = R.id.tvActualRadiusShipment;
      TextView tvActualRadiusShipment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActualRadiusShipment == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBundleBigpack;
      TextView tvBundleBigpack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBundleBigpack == null) {
        break missingId;
      }

      id = R.id.tvBundleBosspack;
      TextView tvBundleBosspack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBundleBosspack == null) {
        break missingId;
      }

      id = R.id.tvBundleLandpackAndJagopack;
      TextView tvBundleLandpackAndJagopack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBundleLandpackAndJagopack == null) {
        break missingId;
      }

      id = R.id.tvBundleOnepack;
      TextView tvBundleOnepack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBundleOnepack == null) {
        break missingId;
      }

      // For example, if tvBundleOtopack150 is absent, id stays at R.id.tvBundleOtopack150, the
      // break skips the nine lookups after it, and the exception names that id.
      id = R.id.tvBundleOtopack150;
      TextView tvBundleOtopack150 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBundleOtopack150 == null) {
        break missingId;
      }

      id = R.id.tvBundleOtopack250;
      TextView tvBundleOtopack250 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBundleOtopack250 == null) {
        break missingId;
      }

      id = R.id.tvBundleRegpack;
      TextView tvBundleRegpack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBundleRegpack == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvRadiusShipment;
      TextView tvRadiusShipment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRadiusShipment == null) {
        break missingId;
      }

      id = R.id.tvShipmentId;
      TextView tvShipmentId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentId == null) {
        break missingId;
      }

      id = R.id.tvShipmentType;
      TextView tvShipmentType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentType == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleActualRadius;
      TextView tvTitleActualRadius = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleActualRadius == null) {
        break missingId;
      }

      id = R.id.tvTitleRadius;
      TextView tvTitleRadius = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRadius == null) {
        break missingId;
      }

      // Reached only when all twenty-three child lookups succeeded; this cast repeats the one that
      // produced rootCardView and cannot fail at this point.
      return new ShipmentTypeItemBinding((CardView) rootView, rootCardView, cvRadiusShipment,
          endOfIcon, ivIndopaket, llBundleProductType, llContainerProductType, llShipmentType,
          llTittle, tvActualRadiusShipment, tvAddress, tvBundleBigpack, tvBundleBosspack,
          tvBundleLandpackAndJagopack, tvBundleOnepack, tvBundleOtopack150, tvBundleOtopack250,
          tvBundleRegpack, tvNumber, tvRadiusShipment, tvShipmentId, tvShipmentType, tvTitle,
          tvTitleActualRadius, tvTitleRadius);
    }
    // The name comes from rootView's resources; an absent tvNumber, for instance, gives a name
    // ending in id/tvNumber.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a binding object is never half-filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
