/*
 * Binds the views of the task_select_cod_status_dialog_fragment layout, whose root is a
 * NestedScrollView, into one object with a typed field per required view. inflate builds the
 * layout and hands its root to bind. bind looks up each child by id and either returns a binding
 * holding all of them or throws NullPointerException naming the first id it could not find. The
 * root fills both rootView and scrollContent, so those two fields hold the same view instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class CodStatusDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills this and scrollContent from the same root view, so changing
     * one changes the other.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button btnSelectStatusCod;

    @NonNull
    public final ImageView closeDialogOutsideRadius;

    @NonNull
    public final LinearLayout llContentViewTaskSelect;

    @NonNull
    public final NestedScrollView scrollContent;

    @NonNull
    public final RecyclerView rvReasonReject;

    @NonNull
    public final View vLine;

    /**
     * Private, so instances come only from bind, which has already found a non-null view for every
     * argument.
     */
    private CodStatusDialogBinding(@NonNull NestedScrollView rootView,
            @NonNull Button btnSelectStatusCod, @NonNull ImageView closeDialogOutsideRadius,
            @NonNull LinearLayout llContentViewTaskSelect, @NonNull NestedScrollView scrollContent,
            @NonNull RecyclerView rvReasonReject, @NonNull View vLine) {
        this.rootView = rootView;
        this.btnSelectStatusCod = btnSelectStatusCod;
        this.closeDialogOutsideRadius = closeDialogOutsideRadius;
        this.llContentViewTaskSelect = llContentViewTaskSelect;
        this.scrollContent = scrollContent;
        this.rvReasonReject = rvReasonReject;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attach set to false, so the parent only supplies layout
     * parameters, and attaching is done afterwards by addView. If attachToParent is true, parent
     * must be non-null, or addView throws NullPointerException.
     */
    @NonNull
    public static CodStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.task_select_cod_status_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CodStatusDialogBinding.bind(root);
    }

    @NonNull
    public static CodStatusDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching. A break out of this labeled block therefore
        // leaves id naming the view that failed, and only the first missing view, in this order,
        // is reported.
        missingId: {
            id = R.id.btnSelectStatusCod;
            Button btnSelectStatusCod = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectStatusCod == null) {
                break missingId;
            }

            id = R.id.closeDialogOutsideRadius;
            ImageView closeDialogOutsideRadius = ViewBindings.findChildViewById(rootView, id);
            if (closeDialogOutsideRadius == null) {
                break missingId;
            }

            id = R.id.llContentViewTaskSelect;
            LinearLayout llContentViewTaskSelect = ViewBindings.findChildViewById(rootView, id);
            if (llContentViewTaskSelect == null) {
                break missingId;
            }

            // The root itself fills scrollContent by a cast rather than a lookup. A root that is
            // not a NestedScrollView throws ClassCastException here instead of the missing-view
            // error.
            NestedScrollView scrollContent = (NestedScrollView) rootView;

            id = R.id.rvReasonReject;
            RecyclerView rvReasonReject = ViewBindings.findChildViewById(rootView, id);
            if (rvReasonReject == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            return new CodStatusDialogBinding((NestedScrollView) rootView, btnSelectStatusCod,
                    closeDialogOutsideRadius, llContentViewTaskSelect, scrollContent, rvReasonReject,
                    vLine);
        }
        // Reached only through a break. For example, if rvReasonReject is absent, id still holds
        // R.id.rvReasonReject, and its full resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
