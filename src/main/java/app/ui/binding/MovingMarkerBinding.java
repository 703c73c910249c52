/*
 * Binds an already inflated moving-marker layout whose LinearLayout root is exposed as both
 * rootView and markerLayout, alongside one required close image. There is no inflate method, so
 * the caller inflates the layout and supplies its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class MovingMarkerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout markerLayout;

    /**
     * The only child looked up by id; bind throws if it is absent.
     */
    @NonNull
    public final ImageView ivCloseMovingMarker;

    private MovingMarkerBinding(@NonNull LinearLayout rootView,
                                @NonNull LinearLayout markerLayout,
                                @NonNull ImageView ivCloseMovingMarker) {
        this.rootView = rootView;
        this.markerLayout = markerLayout;
        this.ivCloseMovingMarker = ivCloseMovingMarker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MovingMarkerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the required child view if it is missing.
        int id;
        missingId:
        {
            id = R.id.ivCloseMovingMarker;
            ImageView ivCloseMovingMarker = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseMovingMarker == null) {
                break missingId;
            }

            // The root is cast only after the image lookup succeeds, so a missing
            // ivCloseMovingMarker is reported even when the root type is also wrong.
            LinearLayout markerLayout = (LinearLayout) rootView;
            return new MovingMarkerBinding((LinearLayout) rootView, markerLayout, ivCloseMovingMarker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
