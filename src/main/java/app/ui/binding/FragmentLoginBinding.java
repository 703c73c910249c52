/*
 * Inflates the fragment_login layout, or binds an existing tree from it, and resolves fourteen
 * child views: the login button, phone and password inputs built on custom edit text widgets, the
 * layouts that hold the form, two spacers, a background image and three text links. The inflate
 * method detaches first and optionally attaches, then calls bind, which checks each id in a fixed
 * order and throws, naming the first one missing. Most field names differ from the layout ids they
 * are bound from, so the lookups in bind are the place to map one to the other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomEditText;
import com.quavivik.services.driver.widget.CustomEditTextChangePassword;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id btnLogin.
   */
  @NonNull
  public final Button loginButton;

  /**
   * Bound from id clLogin.
   */
  @NonNull
  public final ConstraintLayout loginContainer;

  /**
   * Bound from id clLoginSnackbar.
   */
  @NonNull
  public final CoordinatorLayout loginSnackbar;

  @NonNull
  public final CardView container;

  /**
   * Bound from id etPassword; typed as CustomEditTextChangePassword, so the cast in
   * findChildViewById needs that exact widget class or a subclass in the layout.
   */
  @NonNull
  public final CustomEditTextChangePassword password;

  /**
   * Bound from id etPhone, typed as CustomEditText.
   */
  @NonNull
  public final CustomEditText phone;

  /**
   * Bound from id imgBg.
   */
  @NonNull
  public final ImageView background;

  /**
   * Bound from id llContainer.
   */
  @NonNull
  public final LinearLayoutCompat formContainer;

  @NonNull
  public final Space space;

  /**
   * Bound from id space1, while the space field comes from id space.
   */
  @NonNull
  public final Space secondSpace;

  /**
   * Bound from id svLogin.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView registerCourier;

  @NonNull
  public final TextView registerCourierAction;

  /**
   * Private; bind passes arguments in this exact order, so reordering parameters means updating
   * the call at the end of bind.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button loginButton,
      @NonNull ConstraintLayout loginContainer, @NonNull CoordinatorLayout loginSnackbar,
      @NonNull CardView container, @NonNull CustomEditTextChangePassword password,
      @NonNull CustomEditText phone, @NonNull ImageView background,
      @NonNull LinearLayoutCompat formContainer, @NonNull Space space, @NonNull Space secondSpace,
      @NonNull ScrollView scrollView, @NonNull TextView forgotPassword,
      @NonNull TextView registerCourier, @NonNull TextView registerCourierAction) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginContainer = loginContainer;
    this.loginSnackbar = loginSnackbar;
    this.container = container;
    this.password = password;
    this.phone = phone;
    this.background = background;
    this.formContainer = formContainer;
    this.space = space;
    this.secondSpace = secondSpace;
    this.scrollView = scrollView;
    this.forgotPassword = forgotPassword;
    this.registerCourier = registerCourier;
    this.registerCourierAction = registerCourierAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only supplies layout params, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several views are missing, not
      // whether bind fails.
      id = R.id.btnLogin;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.clLogin;
      ConstraintLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.clLoginSnackbar;
      CoordinatorLayout loginSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (loginSnackbar == null) {
        break missingId;
      }

      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.etPassword;
      CustomEditTextChangePassword password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.etPhone;
      CustomEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.imgBg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayoutCompat formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space1;
      Space secondSpace = ViewBindings.findChildViewById(rootView, id);
      if (secondSpace == null) {
        break missingId;
      }

      id = R.id.svLogin;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.tvRegisterCourier;
      TextView registerCourier = ViewBindings.findChildViewById(rootView, id);
      if (registerCourier == null) {
        break missingId;
      }

      id = R.id.tvRegisterCourierAction;
      TextView registerCourierAction = ViewBindings.findChildViewById(rootView, id);
      if (registerCourierAction == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // fourteen lookups passed.
      return new FragmentLoginBinding((RelativeLayout) rootView, loginButton, loginContainer,
          loginSnackbar, container, password, phone, background, formContainer, space, secondSpace,
          scrollView, forgotPassword, registerCourier, registerCourierAction);
    }
    // Example: if every view up to etPhone is found but imgBg is absent, id holds R.id.imgBg and
    // the message ends with id/imgBg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
