/*
 * Binds the item_history_bundle_task_detail layout, rooted in a ConstraintLayout, to sixteen typed
 * fields for its rows, an icon and its text views. inflate builds the layout detached and passes
 * it to bind; bind can also be called directly on a view tree inflated elsewhere. bind resolves
 * ids in a fixed order and throws a NullPointerException naming the first id not found, so a
 * constructed binding never has a null field. Several field names differ from their ids, so search
 * the layout by the id each bind step uses.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class HistoryBundleTaskDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.ivActionBigpackInfoBundle.
   */
  @NonNull
  public final ImageView bigpackInfoIcon;

  /**
   * Bound from the generic id R.id.linearLayout; renaming that id in the layout breaks this
   * lookup.
   */
  @NonNull
  public final LinearLayout bigpackInfoRow;

  /**
   * Bound from R.id.linearLayout5.
   */
  @NonNull
  public final LinearLayout shipmentInfoRow;

  /**
   * Bound from R.id.linearLayout6.
   */
  @NonNull
  public final LinearLayout packetInfoRow;

  /**
   * Bound from R.id.llBigpackDetailInfoBundle.
   */
  @NonNull
  public final LinearLayout bigpackDetailInfo;

  /**
   * Bound from R.id.llBigpackInfoBundle but typed as ConstraintLayout, so the view with that id
   * must be a ConstraintLayout despite the ll prefix.
   */
  @NonNull
  public final ConstraintLayout bigpackInfo;

  @NonNull
  public final LinearLayout pickUpRecipientLayout;

  @NonNull
  public final LinearLayout weightPickupLayout;

  @NonNull
  public final TextView bigpackInfoDetailText;

  @NonNull
  public final TextView packetText;

  @NonNull
  public final TextView pickupRecipientText;

  @NonNull
  public final TextView pickupRecipientLabel;

  @NonNull
  public final TextView productTypeText;

  @NonNull
  public final TextView shipmentIdText;

  @NonNull
  public final TextView shipmentNumberText;

  @NonNull
  public final TextView weightPickupValueText;

  /**
   * Private; instances come only from bind, once all sixteen views are found.
   */
  private HistoryBundleTaskDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bigpackInfoIcon, @NonNull LinearLayout bigpackInfoRow,
      @NonNull LinearLayout shipmentInfoRow, @NonNull LinearLayout packetInfoRow,
      @NonNull LinearLayout bigpackDetailInfo, @NonNull ConstraintLayout bigpackInfo,
      @NonNull LinearLayout pickUpRecipientLayout, @NonNull LinearLayout weightPickupLayout,
      @NonNull TextView bigpackInfoDetailText, @NonNull TextView packetText,
      @NonNull TextView pickupRecipientText, @NonNull TextView pickupRecipientLabel,
      @NonNull TextView productTypeText, @NonNull TextView shipmentIdText,
      @NonNull TextView shipmentNumberText, @NonNull TextView weightPickupValueText) {
    this.rootView = rootView;
    this.bigpackInfoIcon = bigpackInfoIcon;
    this.bigpackInfoRow = bigpackInfoRow;
    this.shipmentInfoRow = shipmentInfoRow;
    this.packetInfoRow = packetInfoRow;
    this.bigpackDetailInfo = bigpackDetailInfo;
    this.bigpackInfo = bigpackInfo;
    this.pickUpRecipientLayout = pickUpRecipientLayout;
    this.weightPickupLayout = weightPickupLayout;
    this.bigpackInfoDetailText = bigpackInfoDetailText;
    this.packetText = packetText;
    this.pickupRecipientText = pickupRecipientText;
    this.pickupRecipientLabel = pickupRecipientLabel;
    this.productTypeText = productTypeText;
    this.shipmentIdText = shipmentIdText;
    this.shipmentNumberText = shipmentNumberText;
    this.weightPickupValueText = weightPickupValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBundleTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the item root. A parent, when given, only
    // supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_history_bundle_task_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast happens only in the final return, so a missing
   * view is always reported before a wrong root type.
   */
  @NonNull
  public static HistoryBundleTaskDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // For example, if only tvProductType is missing, the first twelve lookups succeed and the
    // thirteenth breaks with id = R.id.tvProductType, which is then named in the exception.
    missingId: {
      id = R.id.ivActionBigpackInfoBundle;
      ImageView bigpackInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigpackInfoIcon == null) {
        break missingId;
      }

      // The type here must match the layout. If the view with this id is not a LinearLayout, the
      // assignment throws ClassCastException rather than the missing-view error.
      id = R.id.linearLayout;
      LinearLayout bigpackInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (bigpackInfoRow == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout shipmentInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (shipmentInfoRow == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout packetInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (packetInfoRow == null) {
        break missingId;
      }

      id = R.id.llBigpackDetailInfoBundle;
      LinearLayout bigpackDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (bigpackDetailInfo == null) {
        break missingId;
      }

      id = R.id.llBigpackInfoBundle;
      ConstraintLayout bigpackInfo = ViewBindings.findChildViewById(rootView, id);
      if (bigpackInfo == null) {
        break missingId;
      }

      id = R.id.llPickUpRecipient;
      LinearLayout pickUpRecipientLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickUpRecipientLayout == null) {
        break missingId;
      }

      id = R.id.llWeightPickup;
      LinearLayout weightPickupLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightPickupLayout == null) {
        break missingId;
      }

      id = R.id.tvBigpackInfoDetailBundle;
      TextView bigpackInfoDetailText = ViewBindings.findChildViewById(rootView, id);
      if (bigpackInfoDetailText == null) {
        break missingId;
      }

      id = R.id.tvPacket;
      TextView packetText = ViewBindings.findChildViewById(rootView, id);
      if (packetText == null) {
        break missingId;
      }

      id = R.id.tvPickupRecipient;
      TextView pickupRecipientText = ViewBindings.findChildViewById(rootView, id);
      if (pickupRecipientText == null) {
        break missingId;
      }

      id = R.id.tvPickupRecipientLabel;
      TextView pickupRecipientLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickupRecipientLabel == null) {
        break missingId;
      }

      id = R.id.tvProductType;
      TextView productTypeText = ViewBindings.findChildViewById(rootView, id);
      if (productTypeText == null) {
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

      id = R.id.tvWeightPickupValue;
      TextView weightPickupValueText = ViewBindings.findChildViewById(rootView, id);
      if (weightPickupValueText == null) {
        break missingId;
      }

      return new HistoryBundleTaskDetailBinding((ConstraintLayout) rootView, bigpackInfoIcon,
          bigpackInfoRow, shipmentInfoRow, packetInfoRow, bigpackDetailInfo, bigpackInfo,
          pickUpRecipientLayout, weightPickupLayout, bigpackInfoDetailText, packetText,
          pickupRecipientText, pickupRecipientLabel, productTypeText, shipmentIdText,
          shipmentNumberText, weightPickupValueText);
    }
    // Turns the numeric id left by the break into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
