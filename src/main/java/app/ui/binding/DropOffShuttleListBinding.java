/*
 * Binds the activity_drop_off_shuttle_list layout, whose root is a ConstraintLayout, into typed
 * fields. Besides plain views, it holds five nested bindings for included sub-layouts. Each
 * include is found by its id in this layout and then passed to that sub-layout's own bind, which
 * checks the include's inner views. Either inflate overload creates the views and passes the root
 * to bind. bind returns a complete binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class DropOffShuttleListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinatorPickUpIndicator;

    /**
     * Filled from the view with id iDefaultPageLoading. Field names drop the leading i of their
     * include ids, as do layoutEmpty, noInternetConnection and unknownError. layoutToolbar keeps
     * its id name unchanged.
     */
    @NonNull
    public final LoadingDialogBinding defaultPageLoading;

    @NonNull
    public final ViewDropOffShuttleEmptyBinding layoutEmpty;

    @NonNull
    public final TryAgainBinding noInternetConnection;

    @NonNull
    public final ErrorViewBinding unknownError;

    @NonNull
    public final AppBarToolbarBinding layoutToolbar;

    @NonNull
    public final ProgressBar pbLoadingBottom;

    /**
     * Looked up as a child of the root by id. Its type must match RecyclerView, or the generic
     * lookup fails with ClassCastException when assigned.
     */
    @NonNull
    public final RecyclerView rvShuttle;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshTask;

    /**
     * Private, so only bind calls it, after every lookup and nested bind has succeeded.
     */
    private DropOffShuttleListBinding(@NonNull ConstraintLayout rootView,
            @NonNull CoordinatorLayout coordinatorPickUpIndicator,
            @NonNull LoadingDialogBinding defaultPageLoading,
            @NonNull ViewDropOffShuttleEmptyBinding layoutEmpty,
            @NonNull TryAgainBinding noInternetConnection, @NonNull ErrorViewBinding unknownError,
            @NonNull AppBarToolbarBinding layoutToolbar, @NonNull ProgressBar pbLoadingBottom,
            @NonNull RecyclerView rvShuttle, @NonNull SwipeRefreshLayout swipeRefreshTask) {
        this.rootView = rootView;
        this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
        this.defaultPageLoading = defaultPageLoading;
        this.layoutEmpty = layoutEmpty;
        this.noInternetConnection = noInternetConnection;
        this.unknownError = unknownError;
        this.layoutToolbar = layoutToolbar;
        this.pbLoadingBottom = pbLoadingBottom;
        this.rvShuttle = rvShuttle;
        this.swipeRefreshTask = swipeRefreshTask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent and no attaching. The root gets no layout parameters from a parent,
     * and the null parent is safe because addView is never reached.
     */
    @NonNull
    public static DropOffShuttleListBinding inflate(@NonNull LayoutInflater inflater) {
        return DropOffShuttleListBinding.inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false and then adds the root by hand. This keeps the root available to
     * bind whether or not it is attached. When attachToParent is true, parent must be non-null.
     */
    @NonNull
    public static DropOffShuttleListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_drop_off_shuttle_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DropOffShuttleListBinding.bind(root);
    }

    @NonNull
    public static DropOffShuttleListBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of this block leaves id naming the failed
        // view. Lookups run in field order, so the earliest missing one is reported.
        missingId: {
            id = R.id.coordinatorPickUpIndicator;
            CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorPickUpIndicator == null) {
                break missingId;
            }

            id = R.id.iDefaultPageLoading;
            // The include is found as a plain View, because its concrete type is only checked by
            // the nested binding's bind.
            View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
            if (iDefaultPageLoading == null) {
                break missingId;
            }
            // A nested bind can throw its own missing-view exception for views inside the include.
            // A failure can therefore come from here rather than from this method's final throw.
            LoadingDialogBinding binding_defaultPageLoading = LoadingDialogBinding.bind(iDefaultPageLoading);

            id = R.id.iLayoutEmpty;
            View iLayoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (iLayoutEmpty == null) {
                break missingId;
            }
            ViewDropOffShuttleEmptyBinding binding_layoutEmpty = ViewDropOffShuttleEmptyBinding.bind(iLayoutEmpty);

            id = R.id.iNoInternetConnection;
            View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
            if (iNoInternetConnection == null) {
                break missingId;
            }
            TryAgainBinding binding_noInternetConnection = TryAgainBinding.bind(iNoInternetConnection);

            id = R.id.iUnknownError;
            View iUnknownError = ViewBindings.findChildViewById(rootView, id);
            if (iUnknownError == null) {
                break missingId;
            }
            ErrorViewBinding binding_unknownError = ErrorViewBinding.bind(iUnknownError);

            id = R.id.layoutToolbar;
            View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }
            AppBarToolbarBinding binding_layoutToolbar = AppBarToolbarBinding.bind(layoutToolbar);

            id = R.id.pbLoadingBottom;
            ProgressBar pbLoadingBottom = ViewBindings.findChildViewById(rootView, id);
            if (pbLoadingBottom == null) {
                break missingId;
            }

            id = R.id.rvShuttle;
            RecyclerView rvShuttle = ViewBindings.findChildViewById(rootView, id);
            if (rvShuttle == null) {
                break missingId;
            }

            id = R.id.swipeRefreshTask;
            SwipeRefreshLayout swipeRefreshTask = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshTask == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all lookups. A root of any
            // other type throws ClassCastException at this point.
            return new DropOffShuttleListBinding((ConstraintLayout) rootView,
                    coordinatorPickUpIndicator, binding_defaultPageLoading, binding_layoutEmpty,
                    binding_noInternetConnection, binding_unknownError, binding_layoutToolbar,
                    pbLoadingBottom, rvShuttle, swipeRefreshTask);
        }
        // Example: if pbLoadingBottom is absent, id holds R.id.pbLoadingBottom when the break
        // fires, and getResourceName turns it into the full resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
