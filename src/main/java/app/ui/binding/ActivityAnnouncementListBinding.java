/*
 * Wraps the inflated announcement-list screen and exposes its required child views as typed final
 * fields, with each included sub-layout wrapped in its own binding object. Both inflate overloads
 * funnel into bind. bind looks up each child by resource id in a fixed order and either builds the
 * binding through the private constructor or throws, naming the first id it could not find.
 * getRoot hands back the root RelativeLayout for the caller to display or attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ActivityAnnouncementListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinatorPickUpIndicator;

    @NonNull
    public final AnnounceBinding layoutEmptyAnnouncement;

    @NonNull
    public final AppBarToolbarBinding layoutToolbar;

    @NonNull
    public final RecyclerView rvAnnouncement;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshTask;

    /**
     * Bound from the child with id iDefaultPageLoading, so the field name and the layout id
     * differ; search the layout for iDefaultPageLoading, not pageLoading.
     */
    @NonNull
    public final LoadingDialogBinding pageLoading;

    /**
     * Parameters arrive in a different order from the field declarations, with pageLoading third.
     * A new view must therefore be matched by name, not by position, in the call from bind.
     */
    private ActivityAnnouncementListBinding(@NonNull RelativeLayout rootView,
                                            @NonNull CoordinatorLayout coordinatorPickUpIndicator,
                                            @NonNull LoadingDialogBinding pageLoading,
                                            @NonNull AnnounceBinding layoutEmptyAnnouncement,
                                            @NonNull AppBarToolbarBinding layoutToolbar,
                                            @NonNull RecyclerView rvAnnouncement,
                                            @NonNull SwipeRefreshLayout swipeRefreshTask) {
        this.rootView = rootView;
        this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
        this.layoutEmptyAnnouncement = layoutEmptyAnnouncement;
        this.layoutToolbar = layoutToolbar;
        this.rvAnnouncement = rvAnnouncement;
        this.swipeRefreshTask = swipeRefreshTask;
        this.pageLoading = pageLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAnnouncementListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means parent is used only to resolve the root's layout params, and
        // attaching is left to the explicit addView below. attachToParent true with a null parent
        // fails at that addView.
        View root = inflater.inflate(R.layout.activity_announcement_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAnnouncementListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child view that is missing;
        // included layouts are bound to their own bindings.
        int id;
        missingId: {
            id = R.id.coordinatorPickUpIndicator;
            CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorPickUpIndicator == null) {
                break missingId;
            }

            id = R.id.iDefaultPageLoading;
            View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
            if (iDefaultPageLoading == null) {
                break missingId;
            }
            LoadingDialogBinding pageLoading = LoadingDialogBinding.bind(iDefaultPageLoading);

            id = R.id.layoutEmptyAnnouncement;
            View layoutEmptyAnnouncement = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyAnnouncement == null) {
                break missingId;
            }
            // The field layoutEmptyAnnouncement receives this AnnounceBinding wrapper, not the
            // raw included view.
            AnnounceBinding binding2 = AnnounceBinding.bind(layoutEmptyAnnouncement);

            id = R.id.layoutToolbar;
            View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }

            // The toolbar and empty-state wrappers are built before the later lookups run. If
            // rvAnnouncement or swipeRefreshTask is then missing, those wrappers are dropped and
            // the exception is thrown instead.
            AppBarToolbarBinding binding = AppBarToolbarBinding.bind(layoutToolbar);

            id = R.id.rvAnnouncement;
            RecyclerView rvAnnouncement = ViewBindings.findChildViewById(rootView, id);
            if (rvAnnouncement == null) {
                break missingId;
            }

            id = R.id.swipeRefreshTask;
            SwipeRefreshLayout swipeRefreshTask = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshTask == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout, or ClassCastException is
            // thrown. pageLoading precedes the empty-state binding here to match the constructor.
            return new ActivityAnnouncementListBinding((RelativeLayout) rootView,
                    coordinatorPickUpIndicator, pageLoading, binding2, binding, rvAnnouncement, swipeRefreshTask);
        }
        // Reached only by a break, with id still holding the failed lookup; a missing list, for
        // example, puts the full resource name of rvAnnouncement in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
