/*
 * Holds the views of a filter item whose root is a ConstraintLayout. There is no inflate, so the
 * views must already be built elsewhere and the root passed to bind. bind finds each required
 * child by id and throws NullPointerException naming the first one missing. Otherwise it returns a
 * binding in which container and rootView are the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class FilterItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgFilter;

    /**
     * The same object as rootView, because bind fills both from one root.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private FilterItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgFilter,
            @NonNull ConstraintLayout container, @NonNull TextView tvDescription,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imgFilter = imgFilter;
        this.container = container;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imgFilter;
            ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
            if (imgFilter == null) {
                break missingId;
            }

            // Cast rather than lookup. A root that is not a ConstraintLayout throws
            // ClassCastException after imgFilter has been found.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new FilterItemBinding((ConstraintLayout) rootView, imgFilter, container,
                    tvDescription, tvTitle);
        }
        // Only reached through a break. id then names the failed lookup, for example R.id.tvTitle
        // if only the title view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
