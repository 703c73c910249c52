/*
 * Binds the fragment_rank layout: a ConstraintLayout root holding a HomeTabLayout and a
 * CustomViewPager. inflate creates the tree and passes it to bind. bind requires both children and
 * throws a NullPointerException that names the first missing id.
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

public final class FragmentRankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HomeTabLayout rankTabLayout;

    @NonNull
    public final CustomViewPager viewPager;

    private FragmentRankBinding(@NonNull ConstraintLayout rootView, @NonNull HomeTabLayout rankTabLayout,
            @NonNull CustomViewPager viewPager) {
        this.rootView = rootView;
        this.rankTabLayout = rankTabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRankBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // The fields are named differently from their ids: rankTabLayout comes from
            // tabLayoutRank and viewPager from vpContainer.
            id = R.id.tabLayoutRank;
            // findChildViewById's result is assigned to the declared type without a check, so if
            // the id belongs to a view of another class, the assignment throws ClassCastException,
            // not the missing-view error.
            HomeTabLayout rankTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (rankTabLayout == null) {
                break missingId;
            }

            id = R.id.vpContainer;
            CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast only after both children are found, so a root that is not a
            // ConstraintLayout fails here.
            return new FragmentRankBinding((ConstraintLayout) rootView, rankTabLayout, viewPager);
        }
        // Resolves the id left by the break into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
