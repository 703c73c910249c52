/*
 * Holds typed references to every required view of the contact-commerce-pickup fragment layout
 * under a ScrollView root: four buttons, three plain divider views, three images, two container
 * layouts and eleven text views. inflate creates the view tree and hands it to bind. bind resolves
 * the twenty-three child ids one by one in alphabetical order and calls the private constructor
 * only when all were found. A missing id aborts with a NullPointerException that names it, so the
 * layout and this class have to change together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class FragmentContactCommercePickupBinding implements ViewBinding {
    /**
     * The ScrollView root is never looked up by id; bind casts the view it was given and this
     * field is reached through getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnCheckOrder;

    @NonNull
    public final Button btnMessage;

    @NonNull
    public final Button btnPhone;

    @NonNull
    public final Button btnWhatsApp;

    /**
     * The three divider fields are typed as plain View, so bind checks only that they exist. A
     * view of any class carrying these ids satisfies the lookup.
     */
    @NonNull
    public final View dividing;

    @NonNull
    public final View dividingOfButton;

    @NonNull
    public final View dividingStore;

    @NonNull
    public final ImageView ivBuyer;

    @NonNull
    public final ImageView ivDriver;

    @NonNull
    public final ImageView ivMerchant;

    /**
     * llCenter and rlStore are typed to concrete layout classes. If the layout declares a
     * different class for either id, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout llCenter;

    @NonNull
    public final RelativeLayout rlStore;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvBuyerName;

    /**
     * tvItemCount, tvMerchantName and tvTotalPrice each have a separate Label view with its own
     * id. bind requires both members of every pair.
     */
    @NonNull
    public final TextView tvItemCount;

    @NonNull
    public final TextView tvItemCountLabel;

    @NonNull
    public final TextView tvMerchantName;

    @NonNull
    public final TextView tvMerchantNameLabel;

    @NonNull
    public final TextView tvNameLabel;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTotalPrice;

    @NonNull
    public final TextView tvTotalPriceLabel;

    /**
     * Parameters follow the same order as the field declarations and the lookups in bind. Keeping
     * all three aligned makes a missed or swapped view easy to spot when one is added.
     */
    private FragmentContactCommercePickupBinding(@NonNull ScrollView rootView,
                                                 @NonNull Button btnCheckOrder, @NonNull Button btnMessage,
                                                 @NonNull Button btnPhone, @NonNull Button btnWhatsApp,
                                                 @NonNull View dividing, @NonNull View dividingOfButton,
                                                 @NonNull View dividingStore, @NonNull ImageView ivBuyer,
                                                 @NonNull ImageView ivDriver, @NonNull ImageView ivMerchant,
                                                 @NonNull LinearLayout llCenter, @NonNull RelativeLayout rlStore,
                                                 @NonNull TextView tvAddress, @NonNull TextView tvBuyerName,
                                                 @NonNull TextView tvItemCount, @NonNull TextView tvItemCountLabel,
                                                 @NonNull TextView tvMerchantName,
                                                 @NonNull TextView tvMerchantNameLabel,
                                                 @NonNull TextView tvNameLabel, @NonNull TextView tvSubTitle,
                                                 @NonNull TextView tvTitle, @NonNull TextView tvTotalPrice,
                                                 @NonNull TextView tvTotalPriceLabel) {
        this.rootView = rootView;
        this.btnCheckOrder = btnCheckOrder;
        this.btnMessage = btnMessage;
        this.btnPhone = btnPhone;
        this.btnWhatsApp = btnWhatsApp;
        this.dividing = dividing;
        this.dividingOfButton = dividingOfButton;
        this.dividingStore = dividingStore;
        this.ivBuyer = ivBuyer;
        this.ivDriver = ivDriver;
        this.ivMerchant = ivMerchant;
        this.llCenter = llCenter;
        this.rlStore = rlStore;
        this.tvAddress = tvAddress;
        this.tvBuyerName = tvBuyerName;
        this.tvItemCount = tvItemCount;
        this.tvItemCountLabel = tvItemCountLabel;
        this.tvMerchantName = tvMerchantName;
        this.tvMerchantNameLabel = tvMerchantNameLabel;
        this.tvNameLabel = tvNameLabel;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvTotalPrice = tvTotalPrice;
        this.tvTotalPriceLabel = tvTotalPriceLabel;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists in this class, so a caller always states a parent, which
     * may be null, and whether to attach.
     */
    @NonNull
    public static FragmentContactCommercePickupBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false, so the inflater only borrows parent for layout params.
        // Attaching happens explicitly afterwards, and a true flag with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_contact_commerce_pickup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactCommercePickupBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId:
        {
            // Lookups run in alphabetical id order, so when several ids are missing the message
            // names the first of them. For example, with btnPhone and tvTitle both absent, it
            // reports btnPhone.
            id = R.id.btnCheckOrder;
            Button btnCheckOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckOrder == null) {
                break missingId;
            }

            id = R.id.btnMessage;
            Button btnMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnMessage == null) {
                break missingId;
            }

            id = R.id.btnPhone;
            Button btnPhone = ViewBindings.findChildViewById(rootView, id);
            if (btnPhone == null) {
                break missingId;
            }

            id = R.id.btnWhatsApp;
            Button btnWhatsApp = ViewBindings.findChildViewById(rootView, id);
            if (btnWhatsApp == null) {
                break missingId;
            }

            // Fetched as a plain View with no narrower type, so this step can fail only by
            // absence, never by ClassCastException.
            id = R.id.dividing;
            View dividing = ViewBindings.findChildViewById(rootView, id);
            if (dividing == null) {
                break missingId;
            }

            id = R.id.dividingOfButton;
            View dividingOfButton = ViewBindings.findChildViewById(rootView, id);
            if (dividingOfButton == null) {
                break missingId;
            }

            id = R.id.dividingStore;
            View dividingStore = ViewBindings.findChildViewById(rootView, id);
            if (dividingStore == null) {
                break missingId;
            }

            id = R.id.ivBuyer;
            ImageView ivBuyer = ViewBindings.findChildViewById(rootView, id);
            if (ivBuyer == null) {
                break missingId;
            }

            id = R.id.ivDriver;
            ImageView ivDriver = ViewBindings.findChildViewById(rootView, id);
            if (ivDriver == null) {
                break missingId;
            }

            id = R.id.ivMerchant;
            ImageView ivMerchant = ViewBindings.findChildViewById(rootView, id);
            if (ivMerchant == null) {
                break missingId;
            }

            id = R.id.llCenter;
            LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
            if (llCenter == null) {
                break missingId;
            }

            id = R.id.rlStore;
            RelativeLayout rlStore = ViewBindings.findChildViewById(rootView, id);
            if (rlStore == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tvBuyerName;
            TextView tvBuyerName = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyerName == null) {
                break missingId;
            }

            id = R.id.tvItemCount;
            TextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
            if (tvItemCount == null) {
                break missingId;
            }

            id = R.id.tvItemCountLabel;
            TextView tvItemCountLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvItemCountLabel == null) {
                break missingId;
            }

            id = R.id.tvMerchantName;
            TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
            if (tvMerchantName == null) {
                break missingId;
            }

            id = R.id.tvMerchantNameLabel;
            TextView tvMerchantNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMerchantNameLabel == null) {
                break missingId;
            }

            id = R.id.tvNameLabel;
            TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvNameLabel == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTotalPrice;
            TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            id = R.id.tvTotalPriceLabel;
            TextView tvTotalPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPriceLabel == null) {
                break missingId;
            }

            // Reached only after all twenty-three lookups succeeded. The root cast still throws
            // ClassCastException if the layout's root is not a ScrollView.
            return new FragmentContactCommercePickupBinding((ScrollView) rootView, btnCheckOrder,
                    btnMessage, btnPhone, btnWhatsApp, dividing, dividingOfButton, dividingStore,
                    ivBuyer, ivDriver, ivMerchant, llCenter, rlStore, tvAddress, tvBuyerName,
                    tvItemCount, tvItemCountLabel, tvMerchantName, tvMerchantNameLabel, tvNameLabel,
                    tvSubTitle, tvTitle, tvTotalPrice, tvTotalPriceLabel);
        }
        // id keeps the value assigned just before the failed lookup, which is why every step sets
        // id before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
