/*
 * Binds a rank-list row layout, giving typed access to two images and three text views under a
 * ConstraintLayout root. inflate creates the row and passes it to bind. bind looks up the five
 * children in field order and returns a binding only if all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ItemRankListTop3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All five child fields are final and set only by the private constructor, so a binding keeps
     * pointing at the views of the tree it was bound from.
     */
    @NonNull
    public final ImageView ivRank;

    @NonNull
    public final ImageView ivStar;

    @NonNull
    public final TextView tvInitialNameRank;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPoint;

    private ItemRankListTop3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRank,
                                    @NonNull ImageView ivStar, @NonNull TextView tvInitialNameRank,
                                    @NonNull TextView tvName, @NonNull TextView tvPoint) {
        this.rootView = rootView;
        this.ivRank = ivRank;
        this.ivStar = ivStar;
        this.tvInitialNameRank = tvInitialNameRank;
        this.tvName = tvName;
        this.tvPoint = tvPoint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRankListTop3Binding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource is item_rank_list_top_3, with an underscore before the digit, so it
        // is spelled differently from the class name when searching for it.
        View root = inflater.inflate(R.layout.item_rank_list_top_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRankListTop3Binding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId: {
            // Checks run as ivRank, ivStar, tvInitialNameRank, tvName, tvPoint. For example, if
            // ivStar and tvPoint are both missing, the message names ivStar.
            id = R.id.ivRank;
            ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
            if (ivRank == null) {
                break missingId;
            }

            id = R.id.ivStar;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            id = R.id.tvInitialNameRank;
            TextView tvInitialNameRank = ViewBindings.findChildViewById(rootView, id);
            if (tvInitialNameRank == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvPoint;
            TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvPoint == null) {
                break missingId;
            }

            // The root cast throws ClassCastException for any root that is not a ConstraintLayout.
            return new ItemRankListTop3Binding((ConstraintLayout) rootView, ivRank, ivStar,
                    tvInitialNameRank, tvName, tvPoint);
        }
        // getResourceName turns the failing int id back into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
