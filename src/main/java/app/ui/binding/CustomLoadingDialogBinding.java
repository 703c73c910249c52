/*
 * Binds the custom_loading_dialog layout, a LinearLayout that holds a ProgressBar and a TextView.
 * inflate builds the tree and hands it to bind, which looks up both children in order and throws
 * with the first missing id if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class CustomLoadingDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView dialogContentText;

    private CustomLoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull TextView dialogContentText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.dialogContentText = dialogContentText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists; attachToParent set to true needs a non-null parent,
     * because addView is called on it.
     */
    @NonNull
    public static CustomLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomLoadingDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // The fields are named differently from their ids: progressBar comes from
            // progressBarPayroll and dialogContentText from tvDialogContent. Renaming an id in the
            // layout means changing the R.id reference here, not the field.
            id = R.id.progressBarPayroll;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvDialogContent;
            TextView dialogContentText = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentText == null) {
                break missingId;
            }

            // The LinearLayout cast comes after both lookups, so a root of another type fails with
            // ClassCastException only once both children have been found.
            return new CustomLoadingDialogBinding((LinearLayout) rootView, progressBar, dialogContentText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
