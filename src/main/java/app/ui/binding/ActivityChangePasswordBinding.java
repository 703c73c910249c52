/*
 * Holds typed references to the views of the change-password screen, so callers need not look each
 * one up by id. The static inflate methods build the view tree and pass its root to bind. bind
 * finds each required child, wraps the included toolbar in its own AppBarToolbarBinding, and hands
 * everything to the private constructor. If a child is absent, bind throws a NullPointerException
 * naming that id, so in a returned instance every looked-up view is non-null. getRoot returns the
 * RelativeLayout at the top of the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomEditTextChangePassword;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is kept private and exposed through getRoot with its concrete
   * RelativeLayout type.
   */
  private final RelativeLayout rootView;

  public final Button btnChangePassword;

  public final CoordinatorLayout coordinatorErrorIndicator;

  public final CoordinatorLayout coordinatorPickUpIndicator;

  public final CustomEditTextChangePassword etNewPassword;

  public final CustomEditTextChangePassword etOldPassword;

  public final CustomEditTextChangePassword etPassword;

  /**
   * Binding for the included toolbar; bind builds it from the view whose id is layoutToolbar, not
   * from an id matching this field's name.
   */
  public final AppBarToolbarBinding toolbarLayout;

  public final LinearLayout llConfirmPassword;

  public final LinearLayout llFormChangePassword;

  public final LinearLayout llNewPassword;

  public final LinearLayout llOldPassword;

  public final TextView tvErrorChangePassword;

  public final TextView tvForgetPassword;

  /**
   * Only bind calls this, after every view has passed its null check, so the final fields are set
   * once and never change.
   */
  private ActivityChangePasswordBinding(RelativeLayout rootView, Button btnChangePassword,
      CoordinatorLayout coordinatorErrorIndicator, CoordinatorLayout coordinatorPickUpIndicator,
      CustomEditTextChangePassword etNewPassword, CustomEditTextChangePassword etOldPassword,
      CustomEditTextChangePassword etPassword, AppBarToolbarBinding toolbarLayout,
      LinearLayout llConfirmPassword, LinearLayout llFormChangePassword, LinearLayout llNewPassword,
      LinearLayout llOldPassword, TextView tvErrorChangePassword, TextView tvForgetPassword) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.coordinatorErrorIndicator = coordinatorErrorIndicator;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.etNewPassword = etNewPassword;
    this.etOldPassword = etOldPassword;
    this.etPassword = etPassword;
    this.toolbarLayout = toolbarLayout;
    this.llConfirmPassword = llConfirmPassword;
    this.llFormChangePassword = llFormChangePassword;
    this.llNewPassword = llNewPassword;
    this.llOldPassword = llOldPassword;
    this.tvErrorChangePassword = tvErrorChangePassword;
    this.tvForgetPassword = tvForgetPassword;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  public static ActivityChangePasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, parent still supplies layout params. The view is added by hand
    // below so that bind receives this layout's own root; with true, inflate would return the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChangePasswordBinding bind(View rootView) {
    // Holds the id currently being looked up, so after an early exit from the labeled block it
    // names the view that was not found.
    int id;
    // Each lookup either continues or breaks out of this block; a binding is returned only if
    // control reaches the return at its end.
    missingId: {
      id = R.id.btnChangePassword;
      // findChildViewById returns null when no view below rootView has this id, which sends
      // control to the error path.
      Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.coordinatorErrorIndicator;
      CoordinatorLayout coordinatorErrorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorErrorIndicator == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      CustomEditTextChangePassword etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etOldPassword;
      CustomEditTextChangePassword etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      CustomEditTextChangePassword etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View under id layoutToolbar and is then passed to
      // AppBarToolbarBinding.bind rather than stored directly.
      id = R.id.layoutToolbar;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbarLayout = AppBarToolbarBinding.bind(toolbarLayout);

      id = R.id.llConfirmPassword;
      LinearLayout llConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmPassword == null) {
        break missingId;
      }

      id = R.id.llFormChangePassword;
      LinearLayout llFormChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (llFormChangePassword == null) {
        break missingId;
      }

      id = R.id.llNewPassword;
      LinearLayout llNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (llNewPassword == null) {
        break missingId;
      }

      id = R.id.llOldPassword;
      LinearLayout llOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (llOldPassword == null) {
        break missingId;
      }

      id = R.id.tvErrorChangePassword;
      TextView tvErrorChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorChangePassword == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, so bind must be
      // given the root of this particular layout.
      return new ActivityChangePasswordBinding((RelativeLayout) rootView, btnChangePassword,
          coordinatorErrorIndicator, coordinatorPickUpIndicator, etNewPassword, etOldPassword,
          etPassword, binding_toolbarLayout, llConfirmPassword, llFormChangePassword, llNewPassword,
          llOldPassword, tvErrorChangePassword, tvForgetPassword);
    }
    // Reached only after a break. For example, if etOldPassword is missing, id still equals
    // R.id.etOldPassword, and getResourceName gives the package:id/etOldPassword form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
