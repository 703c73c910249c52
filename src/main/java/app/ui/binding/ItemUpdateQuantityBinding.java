/*
 * Binds one row of the quantity update layout, exposing a mark checkbox, a disabled-state image,
 * five containers and seven text views for shipment details. The three-argument inflate creates
 * the tree from item_update_quantity and calls bind. bind resolves the fourteen children in a
 * fixed order and names the first missing one in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ItemUpdateQuantityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressText;

  /**
   * Resolved from cbxMark. It is separate from checkboxDisabledImage, which comes from
   * imgCheckboxDisable, so both widgets are non-null in every bound row.
   */
  @NonNull
  public final CheckBox checkboxMark;

  /**
   * An ImageView, not a CheckBox, so it has no checked state of its own.
   */
  @NonNull
  public final ImageView checkboxDisabledImage;

  /**
   * layoutFirst through layoutFourth are resolved from linearLayout, linearLayout5, linearLayout6
   * and linearLayout7 respectively.
   */
  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutFourth;

  /**
   * Resolved from llKoliMarketplace.
   */
  @NonNull
  public final LinearLayout layoutMarketplace;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutThird;

  @NonNull
  public final TextView packetMarketplaceText;

  @NonNull
  public final TextView packetText;

  @NonNull
  public final TextView productTypeText;

  /**
   * Comes from tvSectionIdSecondary; the field name drops the Secondary part of the id.
   */
  @NonNull
  public final TextView sectionIdText;

  @NonNull
  public final TextView shipmentIdText;

  @NonNull
  public final TextView shipmentNumberText;

  /**
   * Parameter order groups views by type and differs from field order. bind passes arguments in
   * this constructor's order, so keep the two in step when adding a view.
   */
  private ItemUpdateQuantityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxMark, @NonNull ImageView checkboxDisabledImage,
      @NonNull LinearLayout layoutFirst, @NonNull LinearLayout layoutSecond,
      @NonNull LinearLayout layoutThird, @NonNull LinearLayout layoutFourth,
      @NonNull LinearLayout layoutMarketplace, @NonNull TextView addressText,
      @NonNull TextView packetText, @NonNull TextView packetMarketplaceText,
      @NonNull TextView productTypeText, @NonNull TextView sectionIdText,
      @NonNull TextView shipmentIdText, @NonNull TextView shipmentNumberText) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.checkboxMark = checkboxMark;
    this.checkboxDisabledImage = checkboxDisabledImage;
    this.layoutFirst = layoutFirst;
    this.layoutFourth = layoutFourth;
    this.layoutMarketplace = layoutMarketplace;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.packetMarketplaceText = packetMarketplaceText;
    this.packetText = packetText;
    this.productTypeText = productTypeText;
    this.sectionIdText = sectionIdText;
    this.shipmentIdText = shipmentIdText;
    this.shipmentNumberText = shipmentNumberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflater call, so the explicit addView is the only path that adds
    // the row to its parent.
    View root = inflater.inflate(R.layout.item_update_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateQuantityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in the order listed, so when several ids are absent the message names the
    // earliest. For example, a layout missing both tvPacket and tvShipmentId reports tvPacket,
    // because that check runs first.
    missingId: {
      id = R.id.cbxMark;
      CheckBox checkboxMark = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMark == null) {
        break missingId;
      }

      id = R.id.imgCheckboxDisable;
      ImageView checkboxDisabledImage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDisabledImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout layoutFourth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFourth == null) {
        break missingId;
      }

      id = R.id.llKoliMarketplace;
      LinearLayout layoutMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarketplace == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tvPacket;
      TextView packetText = ViewBindings.findChildViewById(rootView, id);
      if (packetText == null) {
        break missingId;
      }

      id = R.id.tvPacketMarketplace;
      TextView packetMarketplaceText = ViewBindings.findChildViewById(rootView, id);
      if (packetMarketplaceText == null) {
        break missingId;
      }

      id = R.id.tvProductType;
      TextView productTypeText = ViewBindings.findChildViewById(rootView, id);
      if (productTypeText == null) {
        break missingId;
      }

      id = R.id.tvSectionIdSecondary;
      TextView sectionIdText = ViewBindings.findChildViewById(rootView, id);
      if (sectionIdText == null) {
        break missingId;
      }

      id = R.id.tvShipmentId;
      TextView shipmentIdText = ViewBindings.findChildViewById(rootView, id);
      if (shipmentIdText == null) {
        break missingId;
      }

      id = R.id.tvShipmentNumber;
      TextView shipmentNumberText = ViewBindings.findChildViewById(rootView, id);
      if (shipmentNumberText == null) {
        break missingId;
      }

      // The top element must be a ConstraintLayout; the cast throws ClassCastException otherwise,
      // even after all fourteen lookups have succeeded.
      return new ItemUpdateQuantityBinding((ConstraintLayout) rootView, checkboxMark,
          checkboxDisabledImage, layoutFirst, layoutSecond, layoutThird, layoutFourth,
          layoutMarketplace, addressText, packetText, packetMarketplaceText, productTypeText,
          sectionIdText, shipmentIdText, shipmentNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
