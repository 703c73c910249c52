/*
 * Binds the new_password_activity layout: a RelativeLayout root with an app bar, an included
 * toolbar wrapped as a CommonToolbarBinding, a submit button, a CoordinatorLayout, two
 * CustomEditTextChangePassword fields with their LinearLayout containers, a bottom bar and a
 * description TextView. Both inflate overloads end in bind. bind resolves ten children in a fixed
 * order and wraps the toolbar view through CommonToolbarBinding.bind as it goes. The instance is
 * built only if every child is found; otherwise the first missing id is reported in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomEditTextChangePassword;

public final class NewPasswordActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Here the AppBarLayout is a child found by id under the RelativeLayout root, unlike
     * AppBarToolbarBinding, where it is the root itself.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Button btSubmitNewpassword;

    /**
     * Holds a CommonToolbarBinding rather than a View, so toolbar children are reached through
     * that binding.
     */
    @NonNull
    public final CommonToolbarBinding commonToolbar;

    @NonNull
    public final CoordinatorLayout coordinatorErrorIndicatorNew;

    /**
     * editConfirmNewPassword and editNewPassword share one type and are told apart only by id.
     * Swapping their R.id references would compile and pass the type check while silently swapping
     * the fields.
     */
    @NonNull
    public final CustomEditTextChangePassword editConfirmNewPassword;

    @NonNull
    public final CustomEditTextChangePassword editNewPassword;

    @NonNull
    public final LinearLayout llBottomBar;

    @NonNull
    public final LinearLayout llConfirmPassword;

    @NonNull
    public final LinearLayout llNewPassword;

    @NonNull
    public final TextView tvTopDesc;

    private NewPasswordActivityBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull Button btSubmitNewpassword, @NonNull CommonToolbarBinding commonToolbar,
            @NonNull CoordinatorLayout coordinatorErrorIndicatorNew,
            @NonNull CustomEditTextChangePassword editConfirmNewPassword,
            @NonNull CustomEditTextChangePassword editNewPassword, @NonNull LinearLayout llBottomBar,
            @NonNull LinearLayout llConfirmPassword, @NonNull LinearLayout llNewPassword, @NonNull TextView tvTopDesc) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btSubmitNewpassword = btSubmitNewpassword;
        this.commonToolbar = commonToolbar;
        this.coordinatorErrorIndicatorNew = coordinatorErrorIndicatorNew;
        this.editConfirmNewPassword = editConfirmNewPassword;
        this.editNewPassword = editNewPassword;
        this.llBottomBar = llBottomBar;
        this.llConfirmPassword = llConfirmPassword;
        this.llNewPassword = llNewPassword;
        this.tvTopDesc = tvTopDesc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout parameters from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewPasswordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout parameters; attaching happens through addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.new_password_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewPasswordActivityBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // id follows each step, so a break reports the first absent view. For example, if
        // commonToolbar is missing, the message names commonToolbar, and CommonToolbarBinding.bind
        // and the seven later lookups never run.
        missingId: {
            id = R.id.appBar;
            // findChildViewById searches only the root's descendants, so the root itself cannot be
            // returned as appBar.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btSubmitNewpassword;
            Button btSubmitNewpassword = ViewBindings.findChildViewById(rootView, id);
            if (btSubmitNewpassword == null) {
                break missingId;
            }

            id = R.id.commonToolbar;
            View commonToolbar = ViewBindings.findChildViewById(rootView, id);
            if (commonToolbar == null) {
                break missingId;
            }
            // Runs before the remaining seven lookups, so a later missing view throws after this
            // nested bind has already been done.
            CommonToolbarBinding binding_commonToolbar = CommonToolbarBinding.bind(commonToolbar);

            id = R.id.coordinatorErrorIndicatorNew;
            CoordinatorLayout coordinatorErrorIndicatorNew = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorErrorIndicatorNew == null) {
                break missingId;
            }

            id = R.id.editConfirmNewPassword;
            CustomEditTextChangePassword editConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (editConfirmNewPassword == null) {
                break missingId;
            }

            id = R.id.editNewPassword;
            CustomEditTextChangePassword editNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (editNewPassword == null) {
                break missingId;
            }

            id = R.id.llBottomBar;
            LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (llBottomBar == null) {
                break missingId;
            }

            id = R.id.llConfirmPassword;
            LinearLayout llConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (llConfirmPassword == null) {
                break missingId;
            }

            id = R.id.llNewPassword;
            LinearLayout llNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (llNewPassword == null) {
                break missingId;
            }

            id = R.id.tvTopDesc;
            TextView tvTopDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvTopDesc == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a RelativeLayout throws
            // ClassCastException only after all ten children are found.
            return new NewPasswordActivityBinding((RelativeLayout) rootView, appBar, btSubmitNewpassword,
                    binding_commonToolbar, coordinatorErrorIndicatorNew, editConfirmNewPassword, editNewPassword,
                    llBottomBar, llConfirmPassword, llNewPassword, tvTopDesc);
        }
        // Turns the id left by the break into its package:id/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
