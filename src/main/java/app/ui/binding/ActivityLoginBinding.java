/*
 * Wraps the login screen's inflated layout, whose root ConstraintLayout is also the only exposed
 * view. Both inflate overloads end in bind, which does no child lookups and only checks and casts
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quavivik.services.driver.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Always the same object as rootView, since bind assigns both from the root it receives.
     */
    @NonNull
    public final ConstraintLayout loginLayout;

    private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ConstraintLayout loginLayout) {
        this.rootView = rootView;
        this.loginLayout = loginLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // No child lookup runs here to fail first; without this check a null root would pass the
        // casts and be stored in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        ConstraintLayout loginLayout = (ConstraintLayout) rootView;

        return new ActivityLoginBinding((ConstraintLayout) rootView, loginLayout);
    }
}
