/*
 * Binds one shuttle row of the drop-off search layout: a ConstraintLayout root exposed twice, as
 * rootView and shuttleLayout, plus a radio button and a name text view. inflate builds the row,
 * and bind finds the two children in that order. The binding is constructed only when both exist;
 * otherwise bind throws with the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ItemDropoffShuttleSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatRadioButton rbShuttle;

    /**
     * Same object as rootView; bind does not look it up by id but casts the root.
     */
    @NonNull
    public final ConstraintLayout shuttleLayout;

    @NonNull
    public final TextView tvName;

    /**
     * The constructor takes shuttleLayout before rbShuttle, unlike the field declaration order, so
     * the call in bind follows this parameter order.
     */
    private ItemDropoffShuttleSearchBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ConstraintLayout shuttleLayout,
                                            @NonNull AppCompatRadioButton rbShuttle,
                                            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.shuttleLayout = shuttleLayout;
        this.rbShuttle = rbShuttle;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDropoffShuttleSearchBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attaching to the explicit addView below. With attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.item_dropoff_shuttle_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDropoffShuttleSearchBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId:
        {
            // The cast happens before any lookup, so a root of the wrong type throws
            // ClassCastException ahead of any missing-id error.
            ConstraintLayout shuttleLayout = (ConstraintLayout) rootView;

            id = R.id.rbShuttle;
            AppCompatRadioButton rbShuttle = ViewBindings.findChildViewById(rootView, id);
            if (rbShuttle == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemDropoffShuttleSearchBinding((ConstraintLayout) rootView, shuttleLayout,
                    rbShuttle, tvName);
        }
        // id names rbShuttle or tvName, whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
