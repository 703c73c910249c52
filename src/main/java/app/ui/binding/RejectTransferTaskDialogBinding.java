/*
 * Binds the reject-transfer-task dialog layout: a RelativeLayout root with a submit button and a
 * text input from the shared common-android module, a close image, a FrameLayout container and two
 * text views. inflate builds the tree and passes it to bind. bind resolves the six child ids in
 * alphabetical order and constructs the binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.commonandroid.button.LPButton;
import com.quavivik.commonandroid.form.LPTextInputEditText;
import com.quavivik.services.driver.R;

public final class RejectTransferTaskDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * LPButton and LPTextInputEditText come from the common-android module, so the layout must use
     * those classes, or subclasses, for these ids.
     */
    @NonNull
    public final LPButton btnSubmit;

    @NonNull
    public final LPTextInputEditText edtReason;

    @NonNull
    public final ImageView ivCloseDialog;

    /**
     * Typed as FrameLayout, so the view with id relativeLayout must be a FrameLayout or bind
     * throws ClassCastException.
     */
    @NonNull
    public final FrameLayout relativeLayout;

    @NonNull
    public final TextView tvCounterChar;

    @NonNull
    public final TextView tvDialogTitle;

    /**
     * Parameters match both the field order and the lookup order in bind.
     */
    private RejectTransferTaskDialogBinding(@NonNull RelativeLayout rootView, @NonNull LPButton btnSubmit,
                                            @NonNull LPTextInputEditText edtReason, @NonNull ImageView ivCloseDialog,
                                            @NonNull FrameLayout relativeLayout, @NonNull TextView tvCounterChar,
                                            @NonNull TextView tvDialogTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.edtReason = edtReason;
        this.ivCloseDialog = ivCloseDialog;
        this.relativeLayout = relativeLayout;
        this.tvCounterChar = tvCounterChar;
        this.tvDialogTitle = tvDialogTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RejectTransferTaskDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so parent only supplies layout params. attachToParent true requires a
        // non-null parent for the addView below.
        View root = inflater.inflate(R.layout.reject_transfer_task_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RejectTransferTaskDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId: {
            // btnSubmit is checked first. For example, with the button and edtReason both absent,
            // the message names btnSubmit.
            id = R.id.btnSubmit;
            LPButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.edtReason;
            LPTextInputEditText edtReason = ViewBindings.findChildViewById(rootView, id);
            if (edtReason == null) {
                break missingId;
            }

            id = R.id.ivCloseDialog;
            ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            FrameLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.tvCounterChar;
            TextView tvCounterChar = ViewBindings.findChildViewById(rootView, id);
            if (tvCounterChar == null) {
                break missingId;
            }

            id = R.id.tvDialogTitle;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            // Reached after all six lookups; the root cast still throws ClassCastException unless
            // the root is a RelativeLayout.
            return new RejectTransferTaskDialogBinding((RelativeLayout) rootView, btnSubmit, edtReason,
                    ivCloseDialog, relativeLayout, tvCounterChar, tvDialogTitle);
        }
        // id still holds the id of the failed lookup, which getResourceName turns into a readable
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
