/*
 * Wraps an already inflated AppBarLayout and its Toolbar child in typed fields. There is no
 * inflate method, so the caller must supply the view, and bind is the only way to get an instance.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quavivik.services.driver.R;

public final class AppBarToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    private AppBarToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarToolbarBinding bind(@NonNull View rootView) {
        // The cast comes first, so a root that is not an AppBarLayout throws ClassCastException
        // before the toolbar is looked up.
        AppBarLayout appBar = (AppBarLayout) rootView;

        int toolbarId = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(toolbarId));
        }

        // The same AppBarLayout is passed twice, so getRoot() and appBar return one object.
        return new AppBarToolbarBinding(appBar, appBar, toolbar);
    }
}
