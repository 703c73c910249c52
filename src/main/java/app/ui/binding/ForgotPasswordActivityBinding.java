/*
 * Binds the forgot-password screen layout: a RelativeLayout root with an app bar, a toolbar
 * sub-layout, a phone input, a submit button and two texts. Either inflate overload builds the
 * layout and hands it to bind. bind resolves the children in a fixed order and stops at the first
 * missing one with a NullPointerException naming its id. The toolbar view is found as a plain View
 * and passed to CommonToolbarBinding.bind, so callers reach its inner views through commonToolbar
 * rather than through a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomEditText;

public final class ForgotPasswordActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button submitButton;

  /**
   * A nested binding built from the view with id commonToolbar, not that view itself.
   */
  @NonNull
  public final CommonToolbarBinding commonToolbar;

  @NonNull
  public final CustomEditText phoneEditText;

  /**
   * The same object as the root, obtained by casting it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView secondaryDescText;

  @NonNull
  public final TextView topDescText;

  private ForgotPasswordActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button submitButton,
      @NonNull CommonToolbarBinding commonToolbar, @NonNull CustomEditText phoneEditText,
      @NonNull RelativeLayout container, @NonNull TextView secondaryDescText,
      @NonNull TextView topDescText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.submitButton = submitButton;
    this.commonToolbar = commonToolbar;
    this.phoneEditText = phoneEditText;
    this.container = container;
    this.secondaryDescText = secondaryDescText;
    this.topDescText = topDescText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When attachToParent is true, the view is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.forgot_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordActivityBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btSubmitForgotpassword;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.commonToolbar;
      // Found as a plain View and wrapped by CommonToolbarBinding on the next line. The null check
      // comes first, so that bind never receives null. Anything thrown by that nested bind ends
      // the method before editPhone and the later ids are searched.
      View commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }
      CommonToolbarBinding binding_commonToolbar = CommonToolbarBinding.bind(commonToolbar);

      id = R.id.editPhone;
      CustomEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      // This cast needs no lookup, so it cannot set id or trigger the missing-view path.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvSecDesc;
      TextView secondaryDescText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDescText == null) {
        break missingId;
      }

      id = R.id.tvTopDesc;
      TextView topDescText = ViewBindings.findChildViewById(rootView, id);
      if (topDescText == null) {
        break missingId;
      }

      return new ForgotPasswordActivityBinding((RelativeLayout) rootView, appBar, submitButton,
          binding_commonToolbar, phoneEditText, container, secondaryDescText, topDescText);
    }
    // For example, a layout lacking editPhone but holding every earlier view leaves id at
    // R.id.editPhone. In that case tvSecDesc and tvTopDesc are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
