/*
 * Binds the item_list_group_bundle layout, whose root is a ConstraintLayout, into typed fields for
 * sixteen required child views. inflate creates the views and passes the root to bind. bind looks
 * up each child by id in a fixed order and stops at the first one missing, throwing
 * NullPointerException with that id's resource name. Otherwise it hands every view to the private
 * constructor. No field other than rootView refers to the root itself.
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

public final class ItemListGroupBundleBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivActionBigpackInfoBundle;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final LinearLayout linearLayout6;

    @NonNull
    public final LinearLayout llBigpackDetailInfoBundle;

    /**
     * Declared as ConstraintLayout despite its ll prefix. The view under this id must be a
     * ConstraintLayout, or the lookup's assignment throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout llBigpackInfoBundle;

    @NonNull
    public final LinearLayout llPickUpRecipient;

    @NonNull
    public final LinearLayout llWeightPickup;

    @NonNull
    public final TextView tvBigpackInfoDetailBundle;

    @NonNull
    public final TextView tvPacket;

    @NonNull
    public final TextView tvPickupRecipient;

    @NonNull
    public final TextView tvPickupRecipientLabel;

    @NonNull
    public final TextView tvProductType;

    @NonNull
    public final TextView tvShipmentId;

    @NonNull
    public final TextView tvShipmentNumber;

    @NonNull
    public final TextView tvWeightPickupValue;

    /**
     * Private, so every instance comes from bind with all sixteen views already found and
     * non-null.
     */
    private ItemListGroupBundleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivActionBigpackInfoBundle, @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
            @NonNull LinearLayout llBigpackDetailInfoBundle,
            @NonNull ConstraintLayout llBigpackInfoBundle,
            @NonNull LinearLayout llPickUpRecipient, @NonNull LinearLayout llWeightPickup,
            @NonNull TextView tvBigpackInfoDetailBundle, @NonNull TextView tvPacket,
            @NonNull TextView tvPickupRecipient, @NonNull TextView tvPickupRecipientLabel,
            @NonNull TextView tvProductType, @NonNull TextView tvShipmentId,
            @NonNull TextView tvShipmentNumber, @NonNull TextView tvWeightPickupValue) {
        this.rootView = rootView;
        this.ivActionBigpackInfoBundle = ivActionBigpackInfoBundle;
        this.linearLayout = linearLayout;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.llBigpackDetailInfoBundle = llBigpackDetailInfoBundle;
        this.llBigpackInfoBundle = llBigpackInfoBundle;
        this.llPickUpRecipient = llPickUpRecipient;
        this.llWeightPickup = llWeightPickup;
        this.tvBigpackInfoDetailBundle = tvBigpackInfoDetailBundle;
        this.tvPacket = tvPacket;
        this.tvPickupRecipient = tvPickupRecipient;
        this.tvPickupRecipientLabel = tvPickupRecipientLabel;
        this.tvProductType = tvProductType;
        this.tvShipmentId = tvShipmentId;
        this.tvShipmentNumber = tvShipmentNumber;
        this.tvWeightPickupValue = tvWeightPickupValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attach set to false, and addView attaches it only when asked.
     * This way bind always receives the inflated root itself. If attachToParent is true, parent
     * must be non-null, or addView throws.
     */
    @NonNull
    public static ItemListGroupBundleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_list_group_bundle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemListGroupBundleBinding.bind(root);
    }

    @NonNull
    public static ItemListGroupBundleBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup. A break out of this labeled block therefore
        // carries the id of the view that was not found, and later lookups are skipped.
        missingId: {
            id = R.id.ivActionBigpackInfoBundle;
            ImageView ivActionBigpackInfoBundle = ViewBindings.findChildViewById(rootView, id);
            if (ivActionBigpackInfoBundle == null) {
                break missingId;
            }

            // linearLayout, linearLayout5 and linearLayout6 are bound under exactly these ids, so
            // renaming an id in the layout also renames the field.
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
            // findChildViewById returns the found view typed to match this variable. A view of
            // another class under this id fails here with ClassCastException rather than with the
            // missing-view message.
            ConstraintLayout llBigpackInfoBundle = ViewBindings.findChildViewById(rootView, id);
            if (llBigpackInfoBundle == null) {
                break missingId;
            }

            id = R.id.llPickUpRecipient;
            LinearLayout llPickUpRecipient = ViewBindings.findChildViewById(rootView, id);
            if (llPickUpRecipient == null) {
                break missingId;
            }

            id = R.id.llWeightPickup;
            LinearLayout llWeightPickup = ViewBindings.findChildViewById(rootView, id);
            if (llWeightPickup == null) {
                break missingId;
            }

            // The text views follow in alphabetical order of their ids. If several are absent,
            // tvBigpackInfoDetailBundle is reported before tvPacket, and so on.
            id = R.id.tvBigpackInfoDetailBundle;
            TextView tvBigpackInfoDetailBundle = ViewBindings.findChildViewById(rootView, id);
            if (tvBigpackInfoDetailBundle == null) {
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

            // The root is cast only here, after all sixteen lookups. A root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new ItemListGroupBundleBinding((ConstraintLayout) rootView,
                    ivActionBigpackInfoBundle, linearLayout, linearLayout5, linearLayout6,
                    llBigpackDetailInfoBundle, llBigpackInfoBundle, llPickUpRecipient,
                    llWeightPickup, tvBigpackInfoDetailBundle, tvPacket, tvPickupRecipient,
                    tvPickupRecipientLabel, tvProductType, tvShipmentId, tvShipmentNumber,
                    tvWeightPickupValue);
        }
        // Reached only after a break. Example: if only tvShipmentNumber is absent, id holds
        // R.id.tvShipmentNumber, and its resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
