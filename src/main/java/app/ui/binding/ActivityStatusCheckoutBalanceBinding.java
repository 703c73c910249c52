/*
 * Holds typed references to the views of the activity_status_checkout_balance layout: a
 * ConstraintLayout root, a button, a CoordinatorLayout, an image and three text views. Both
 * inflate overloads build the view tree and pass it to bind, and a caller may also call bind on a
 * tree inflated elsewhere. bind resolves all six children by id in a fixed order and creates the
 * binding only when every one is found; otherwise it throws and names the first id it could not
 * find. The fields are final, so a binding always refers to the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ActivityStatusCheckoutBalanceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnStatusCheckout;

    @NonNull
    public final CoordinatorLayout coordinatorPickUpIndicator;

    @NonNull
    public final ImageView ivStatusCheckoutBalance;

    @NonNull
    public final TextView tvStatusCheckoutBalance;

    @NonNull
    public final TextView tvStatusCheckoutBalanceDescription;

    @NonNull
    public final TextView tvStatusCheckoutBalanceSubtitle;

    /**
     * Private, so bind is the only way to get an instance, and every argument has already been
     * checked against null there.
     */
    private ActivityStatusCheckoutBalanceBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnStatusCheckout, @NonNull CoordinatorLayout coordinatorPickUpIndicator,
            @NonNull ImageView ivStatusCheckoutBalance, @NonNull TextView tvStatusCheckoutBalance,
            @NonNull TextView tvStatusCheckoutBalanceDescription,
            @NonNull TextView tvStatusCheckoutBalanceSubtitle) {
        this.rootView = rootView;
        this.btnStatusCheckout = btnStatusCheckout;
        this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
        this.ivStatusCheckoutBalance = ivStatusCheckoutBalance;
        this.tvStatusCheckoutBalance = tvStatusCheckoutBalance;
        this.tvStatusCheckoutBalanceDescription = tvStatusCheckoutBalanceDescription;
        this.tvStatusCheckoutBalanceSubtitle = tvStatusCheckoutBalanceSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStatusCheckoutBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container from which to take the root's layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStatusCheckoutBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is passed false even when attaching, so here the parent only supplies
        // layout parameters; addView below does the attaching, so attachToParent set to true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_status_checkout_balance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStatusCheckoutBalanceBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each step sets id before it searches, so a break leaves id on the first view not found.
        // For example, if both the button and the subtitle are absent, only btnStatusCheckout
        // appears in the message.
        missingId: {
            id = R.id.btnStatusCheckout;
            // ViewBindings.findChildViewById searches only below the root, never the root itself,
            // and returns null when the root is not a ViewGroup, so then this first lookup already
            // breaks.
            Button btnStatusCheckout = ViewBindings.findChildViewById(rootView, id);
            if (btnStatusCheckout == null) {
                break missingId;
            }

            id = R.id.coordinatorPickUpIndicator;
            CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorPickUpIndicator == null) {
                break missingId;
            }

            id = R.id.ivStatusCheckoutBalance;
            ImageView ivStatusCheckoutBalance = ViewBindings.findChildViewById(rootView, id);
            if (ivStatusCheckoutBalance == null) {
                break missingId;
            }

            id = R.id.tvStatusCheckoutBalance;
            TextView tvStatusCheckoutBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusCheckoutBalance == null) {
                break missingId;
            }

            id = R.id.tvStatusCheckoutBalanceDescription;
            TextView tvStatusCheckoutBalanceDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusCheckoutBalanceDescription == null) {
                break missingId;
            }

            id = R.id.tvStatusCheckoutBalanceSubtitle;
            TextView tvStatusCheckoutBalanceSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusCheckoutBalanceSubtitle == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view error.
            return new ActivityStatusCheckoutBalanceBinding((ConstraintLayout) rootView, btnStatusCheckout,
                    coordinatorPickUpIndicator, ivStatusCheckoutBalance, tvStatusCheckoutBalance,
                    tvStatusCheckoutBalanceDescription, tvStatusCheckoutBalanceSubtitle);
        }
        // getResourceName turns the numeric id into its full name, of the form package:id/entry,
        // so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
