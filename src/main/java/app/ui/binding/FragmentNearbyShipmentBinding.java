/*
 * Binds the nearby-shipment fragment layout, exposing a HomeTabLayout and a CustomViewPager from
 * the app's widget package under a ConstraintLayout root. inflate produces the tree and passes it
 * to bind. bind finds the tab layout first and then the pager, and builds the binding only if both
 * exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomViewPager;
import com.quavivik.services.driver.widget.HomeTabLayout;

public final class FragmentNearbyShipmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as HomeTabLayout, so the layout must declare that class, or a subclass, for this id,
     * or bind fails with ClassCastException.
     */
    @NonNull
    public final HomeTabLayout tabLayoutNearby;

    @NonNull
    public final CustomViewPager vpContainer;

    private FragmentNearbyShipmentBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull HomeTabLayout tabLayoutNearby,
                                          @NonNull CustomViewPager vpContainer) {
        this.rootView = rootView;
        this.tabLayoutNearby = tabLayoutNearby;
        this.vpContainer = vpContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNearbyShipmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent only supplies layout params. addView below
        // attaches on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_nearby_shipment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNearbyShipmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId:
        {
            // The tab layout is checked before the pager, so if both are missing the error names
            // tabLayoutNearby.
            id = R.id.tabLayoutNearby;
            HomeTabLayout tabLayoutNearby = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutNearby == null) {
                break missingId;
            }

            id = R.id.vpContainer;
            CustomViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
            if (vpContainer == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout, even though both children were found.
            return new FragmentNearbyShipmentBinding((ConstraintLayout) rootView, tabLayoutNearby,
                    vpContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
