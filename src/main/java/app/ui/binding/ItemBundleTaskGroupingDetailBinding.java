/*
 * Binds the item_bundle_task_grouping_detail layout to typed fields. inflate builds the tree under
 * a given parent and hands its root to bind. bind looks up twenty-one required child views by ID
 * and passes them to the private constructor. There is no one-argument inflate, so callers always
 * supply the parent, or null, and the attach flag. bind stops at the first missing ID, and it
 * casts the root to ConstraintLayout, so a constructed object always has all fields set.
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

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBundleTaskGroupingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Only the reference is held; nothing here attaches a click listener, so any action on this
   * image is wired by the caller.
   */
  @NonNull
  public final ImageView ivActionBigpackInfoBundle;

  /**
   * Required like every other field: if the layout lacks this ID, bind throws rather than leaving
   * the field null.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout llBigpackDetailInfoBundle;

  /**
   * Typed as ConstraintLayout, not LinearLayout, to match the lookup in bind. Changing the field
   * type without the lookup, or the other way round, breaks the constructor call.
   */
  @NonNull
  public final ConstraintLayout llBigpackInfoBundle;

  @NonNull
  public final LinearLayout llBookingId;

  @NonNull
  public final LinearLayout llPickUpRecipient;

  @NonNull
  public final LinearLayout llReceiverName;

  @NonNull
  public final LinearLayout llShipmentId;

  @NonNull
  public final LinearLayout llWeightPickup;

  @NonNull
  public final TextView tvBigpackInfoDetailBundle;

  @NonNull
  public final TextView tvBookingId;

  @NonNull
  public final TextView tvPacket;

  @NonNull
  public final TextView tvPickupRecipient;

  @NonNull
  public final TextView tvPickupRecipientLabel;

  @NonNull
  public final TextView tvProductType;

  @NonNull
  public final TextView tvReceiverNameValue;

  @NonNull
  public final TextView tvShipmentId;

  @NonNull
  public final TextView tvShipmentNumber;

  @NonNull
  public final TextView tvWeightPickupValue;

  /**
   * Private, so the only way in is bind, which passes the constructor only views it actually
   * found.
   */
  private ItemBundleTaskGroupingDetailBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivActionBigpackInfoBundle, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout llBigpackDetailInfoBundle, @NonNull ConstraintLayout llBigpackInfoBundle,
      @NonNull LinearLayout llBookingId, @NonNull LinearLayout llPickUpRecipient,
      @NonNull LinearLayout llReceiverName, @NonNull LinearLayout llShipmentId,
      @NonNull LinearLayout llWeightPickup, @NonNull TextView tvBigpackInfoDetailBundle,
      @NonNull TextView tvBookingId, @NonNull TextView tvPacket,
      @NonNull TextView tvPickupRecipient, @NonNull TextView tvPickupRecipientLabel,
      @NonNull TextView tvProductType, @NonNull TextView tvReceiverNameValue,
      @NonNull TextView tvShipmentId, @NonNull TextView tvShipmentNumber,
      @NonNull TextView tvWeightPickupValue) {
    this.root = root;
    this.ivActionBigpackInfoBundle = ivActionBigpackInfoBundle;
    this.linearLayout = linearLayout;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.llBigpackDetailInfoBundle = llBigpackDetailInfoBundle;
    this.llBigpackInfoBundle = llBigpackInfoBundle;
    this.llBookingId = llBookingId;
    this.llPickUpRecipient = llPickUpRecipient;
    this.llReceiverName = llReceiverName;
    this.llShipmentId = llShipmentId;
    this.llWeightPickup = llWeightPickup;
    this.tvBigpackInfoDetailBundle = tvBigpackInfoDetailBundle;
    this.tvBookingId = tvBookingId;
    this.tvPacket = tvPacket;
    this.tvPickupRecipient = tvPickupRecipient;
    this.tvPickupRecipientLabel = tvPickupRecipientLabel;
    this.tvProductType = tvProductType;
    this.tvReceiverNameValue = tvReceiverNameValue;
    this.tvShipmentId = tvShipmentId;
    this.tvShipmentNumber = tvShipmentNumber;
    this.tvWeightPickupValue = tvWeightPickupValue;
  }

  /**
   * Returns the ConstraintLayout that bind received; every field above was found under it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passing the parent with attachToParent false lets the root take layout params from the parent
   * without being added to it.
   */
  @NonNull
  public static ItemBundleTaskGroupingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root itself; adding the root to the
    // parent, if requested, is done on the next lines.
    View root = inflater.inflate(R.layout.item_bundle_task_grouping_detail, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBundleTaskGroupingDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks here with id holding the missing ID; only the path where all
    // twenty-one lookups succeed reaches the return.
    missingId: {
      // Lookups run in this fixed order, so when several IDs are absent only the first one in the
      // sequence is reported.
      id = R.id.ivActionBigpackInfoBundle;
      ImageView ivActionBigpackInfoBundle = ViewBindings.findChildViewById(rootView, id);
      if (ivActionBigpackInfoBundle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.llBigpackDetailInfoBundle;
      LinearLayout llBigpackDetailInfoBundle = ViewBindings.findChildViewById(rootView, id);
      if (llBigpackDetailInfoBundle == null) {
        break missingId;
      }

      id = R.id.llBigpackInfoBundle;
      // The lookup's generic result is cast at this assignment. A view of another type under this
      // ID therefore throws ClassCastException here instead of yielding null.
      ConstraintLayout llBigpackInfoBundle = ViewBindings.findChildViewById(rootView, id);
      if (llBigpackInfoBundle == null) {
        break missingId;
      }

      id = R.id.llBookingId;
      LinearLayout llBookingId = ViewBindings.findChildViewById(rootView, id);
      if (llBookingId == null) {
        break missingId;
      }

      id = R.id.llPickUpRecipient;
      LinearLayout llPickUpRecipient = ViewBindings.findChildViewById(rootView, id);
      if (llPickUpRecipient == null) {
        break missingId;
      }

      id = R.id.llReceiverName;
      LinearLayout llReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (llReceiverName == null) {
        break missingId;
      }

      id = R.id.llShipmentId;
      LinearLayout llShipmentId = ViewBindings.findChildViewById(rootView, id);
      if (llShipmentId == null) {
        break missingId;
      }

      id = R.id.llWeightPickup;
      LinearLayout llWeightPickup = ViewBindings.findChildViewById(rootView, id);
      if (llWeightPickup == null) {
        break missingId;
      }

      id = R.id.tvBigpackInfoDetailBundle;
      TextView tvBigpackInfoDetailBundle = ViewBindings.findChildViewById(rootView, id);
      if (tvBigpackInfoDetailBundle == null) {
        break missingId;
      }

      id = R.id.tvBookingId;
      TextView tvBookingId = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingId == null) {
        break missingId;
      }

      id = R.id.tvPacket;
      TextView tvPacket = ViewBindings.findChildViewById(rootView, id);
      if (tvPacket == null) {
        break missingId;
      }

      id = R.id.tvPickupRecipient;
      TextView tvPickupRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupRecipient == null) {
        break missingId;
      }

      id = R.id.tvPickupRecipientLabel;
      TextView tvPickupRecipientLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupRecipientLabel == null) {
        break missingId;
      }

      id = R.id.tvProductType;
      TextView tvProductType = ViewBindings.findChildViewById(rootView, id);
      if (tvProductType == null) {
        break missingId;
      }

      id = R.id.tvReceiverNameValue;
      TextView tvReceiverNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverNameValue == null) {
        break missingId;
      }

      id = R.id.tvShipmentId;
      TextView tvShipmentId = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentId == null) {
        break missingId;
      }

      id = R.id.tvShipmentNumber;
      TextView tvShipmentNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentNumber == null) {
        break missingId;
      }

      id = R.id.tvWeightPickupValue;
      TextView tvWeightPickupValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightPickupValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after every
      // child was found.
      return new ItemBundleTaskGroupingDetailBinding((ConstraintLayout) rootView,
          ivActionBigpackInfoBundle, linearLayout, linearLayout5, linearLayout6,
          llBigpackDetailInfoBundle, llBigpackInfoBundle, llBookingId, llPickUpRecipient,
          llReceiverName, llShipmentId, llWeightPickup, tvBigpackInfoDetailBundle, tvBookingId,
          tvPacket, tvPickupRecipient, tvPickupRecipientLabel, tvProductType, tvReceiverNameValue,
          tvShipmentId, tvShipmentNumber, tvWeightPickupValue);
    }
    // getResourceName turns the stored id into its package:type/entry name, which is then used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means callers never hold a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
