/*
 * Binds one reason row layout: a LinearLayout root with a ConstraintLayout container, a radio
 * button, a content text view, an EditText with a Material TextInputLayout, and a bottom line view
 * below it. inflate creates the row and hands it to bind. bind finds all six children in
 * alphabetical id order and builds the binding only when every one exists. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.quavivik.services.driver.R;

public final class ItemReasonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * etOtherReason and tlOtherReason are separate required ids; bind looks up the EditText
     * directly instead of reaching it through the TextInputLayout.
     */
    @NonNull
    public final EditText etOtherReason;

    /**
     * Typed as ConstraintLayout, so the layout must declare that class, or a subclass, for this
     * id, or bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout llReason;

    @NonNull
    public final RadioButton rbReason;

    @NonNull
    public final TextInputLayout tlOtherReason;

    @NonNull
    public final TextView tvContentReason;

    /**
     * A plain View, so bind checks only that it is present.
     */
    @NonNull
    public final View vBottomLine;

    private ItemReasonBinding(@NonNull LinearLayout rootView, @NonNull EditText etOtherReason,
                              @NonNull ConstraintLayout llReason, @NonNull RadioButton rbReason,
                              @NonNull TextInputLayout tlOtherReason, @NonNull TextView tvContentReason,
                              @NonNull View vBottomLine) {
        this.rootView = rootView;
        this.etOtherReason = etOtherReason;
        this.llReason = llReason;
        this.rbReason = rbReason;
        this.tlOtherReason = tlOtherReason;
        this.tvContentReason = tvContentReason;
        this.vBottomLine = vBottomLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReasonBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent only informing the layout params. Attaching with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.item_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReasonBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId:
        {
            // The EditText is checked before its TextInputLayout, so when both are missing the
            // message names etOtherReason.
            id = R.id.etOtherReason;
            EditText etOtherReason = ViewBindings.findChildViewById(rootView, id);
            if (etOtherReason == null) {
                break missingId;
            }

            id = R.id.llReason;
            ConstraintLayout llReason = ViewBindings.findChildViewById(rootView, id);
            if (llReason == null) {
                break missingId;
            }

            id = R.id.rbReason;
            RadioButton rbReason = ViewBindings.findChildViewById(rootView, id);
            if (rbReason == null) {
                break missingId;
            }

            id = R.id.tlOtherReason;
            TextInputLayout tlOtherReason = ViewBindings.findChildViewById(rootView, id);
            if (tlOtherReason == null) {
                break missingId;
            }

            id = R.id.tvContentReason;
            TextView tvContentReason = ViewBindings.findChildViewById(rootView, id);
            if (tvContentReason == null) {
                break missingId;
            }

            id = R.id.vBottomLine;
            View vBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (vBottomLine == null) {
                break missingId;
            }

            // Requires a LinearLayout root; any other type throws ClassCastException even after
            // all six lookups passed.
            return new ItemReasonBinding((LinearLayout) rootView, etOtherReason, llReason, rbReason,
                    tlOtherReason, tvContentReason, vBottomLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
