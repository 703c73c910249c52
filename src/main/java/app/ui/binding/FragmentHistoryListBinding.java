/*
 * Binds the fragment_history_list layout: a FrameLayout root, a RecyclerView, a total TextView, an
 * empty-state image and two empty-state layouts, and an included view wrapped as a
 * LoadingViewBinding. inflate passes the new tree to bind. bind casts the root first, then
 * resolves the children in a fixed order, and hands the included view to LoadingViewBinding.bind
 * partway through. If any child is missing, it throws a NullPointerException that names the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class FragmentHistoryListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * contentFrame is the root itself, cast in bind, so it and getRoot() return the same
     * FrameLayout.
     */
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ImageView emptyHistoryImage;

    @NonNull
    public final ConstraintLayout emptyHistoryLayout;

    @NonNull
    public final LinearLayout emptyHistoryTitleLayout;

    /**
     * Holds a LoadingViewBinding rather than a View, so callers reach the included views through
     * that binding's fields.
     */
    @NonNull
    public final LoadingViewBinding loadingView;

    @NonNull
    public final RecyclerView historyRecyclerView;

    @NonNull
    public final TextView totalText;

    private FragmentHistoryListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
            @NonNull ImageView emptyHistoryImage, @NonNull ConstraintLayout emptyHistoryLayout,
            @NonNull LinearLayout emptyHistoryTitleLayout, @NonNull LoadingViewBinding loadingView,
            @NonNull RecyclerView historyRecyclerView, @NonNull TextView totalText) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.emptyHistoryImage = emptyHistoryImage;
        this.emptyHistoryLayout = emptyHistoryLayout;
        this.emptyHistoryTitleLayout = emptyHistoryTitleLayout;
        this.loadingView = loadingView;
        this.historyRecyclerView = historyRecyclerView;
        this.totalText = totalText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_history_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHistoryListBinding bind(@NonNull View rootView) {
        // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException
        // before any missing child can be reported.
        FrameLayout contentFrame = (FrameLayout) rootView;

        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // Field names differ from the ids (emptyHistoryImage from imgHistoryEmpty,
            // emptyHistoryLayout from llEmptyHistory, emptyHistoryTitleLayout from
            // llTittleEmptyHistory), so layout changes must match these R.id references.
            id = R.id.imgHistoryEmpty;
            ImageView emptyHistoryImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyHistoryImage == null) {
                break missingId;
            }

            id = R.id.llEmptyHistory;
            ConstraintLayout emptyHistoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyHistoryLayout == null) {
                break missingId;
            }

            id = R.id.llTittleEmptyHistory;
            LinearLayout emptyHistoryTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyHistoryTitleLayout == null) {
                break missingId;
            }

            id = R.id.loadingView;
            // Looked up as a plain View, because only the id's presence is checked here; typed
            // access comes from LoadingViewBinding.bind on the next line.
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // Runs before rvHistory and tvTotal are checked, so when one of those is missing, this
            // bind has already run by the time the error is thrown.
            LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

            id = R.id.rvHistory;
            RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (historyRecyclerView == null) {
                break missingId;
            }

            id = R.id.tvTotal;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            return new FragmentHistoryListBinding((FrameLayout) rootView, contentFrame, emptyHistoryImage,
                    emptyHistoryLayout, emptyHistoryTitleLayout, binding_loadingView, historyRecyclerView, totalText);
        }
        // The message carries the full resource name of the first id that was not found, of the
        // form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
