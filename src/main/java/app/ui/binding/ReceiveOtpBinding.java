/*
 * Binds the OTP entry layout, a RelativeLayout root with a submit button, an EditText, a
 * PasswordView, layout containers, three text views and an included toolbar wrapped in its own
 * binding. Callers inflate through either overload, or pass an existing view to bind. bind
 * resolves ten ids in a fixed order and throws NullPointerException naming the first missing one,
 * so it never returns a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.PasswordView;

public final class ReceiveOtpBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button btSubmitOTP;

  /**
   * Binding over the child with id commonToolbar; the child view itself is not stored.
   */
  public final CommonToolbarBinding commonToolbar;

  public final EditText edtOTP;

  public final LinearLayout llBottomBar;

  /**
   * The PasswordView found by id passwordViewOTP, kept with its own type so no cast is needed by
   * callers.
   */
  public final PasswordView passwordViewOTP;

  public final RelativeLayout rlContent;

  public final RelativeLayout rlToolBar;

  public final TextView tvError;

  public final TextView tvSecDesc;

  public final TextView tvTopDesc;

  private ReceiveOtpBinding(RelativeLayout rootView, Button btSubmitOTP, CommonToolbarBinding commonToolbar,
      EditText edtOTP, LinearLayout llBottomBar, PasswordView passwordViewOTP,
      RelativeLayout rlContent, RelativeLayout rlToolBar, TextView tvError, TextView tvSecDesc,
      TextView tvTopDesc) {
    this.rootView = rootView;
    this.btSubmitOTP = btSubmitOTP;
    this.commonToolbar = commonToolbar;
    this.edtOTP = edtOTP;
    this.llBottomBar = llBottomBar;
    this.passwordViewOTP = passwordViewOTP;
    this.rlContent = rlContent;
    this.rlToolBar = rlToolBar;
    this.tvError = tvError;
    this.tvSecDesc = tvSecDesc;
    this.tvTopDesc = tvTopDesc;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Every id from btSubmitOTP through tvTopDesc must be present, and the root must be a
   * RelativeLayout.
   */
  public static ReceiveOtpBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed check breaks here with id naming the view just sought; for example, if edtOTP is
    // absent, the button and toolbar are found but the message names edtOTP.
    missingId: {
      id = R.id.btSubmitOTP;
      Button btSubmitOTP = ViewBindings.findChildViewById(rootView, id);
      if (btSubmitOTP == null) {
        break missingId;
      }

      id = R.id.commonToolbar;
      // The included view is found as a plain View and then wrapped, with the wrapper held in
      // commonToolbarBinding so it does not clash with this variable.
      View commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }
      CommonToolbarBinding commonToolbarBinding = CommonToolbarBinding.bind(commonToolbar);

      id = R.id.edtOTP;
      EditText edtOTP = ViewBindings.findChildViewById(rootView, id);
      if (edtOTP == null) {
        break missingId;
      }

      id = R.id.llBottomBar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.passwordViewOTP;
      PasswordView passwordViewOTP = ViewBindings.findChildViewById(rootView, id);
      if (passwordViewOTP == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rlToolBar;
      RelativeLayout rlToolBar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolBar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvSecDesc;
      TextView tvSecDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSecDesc == null) {
        break missingId;
      }

      id = R.id.tvTopDesc;
      TextView tvTopDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTopDesc == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only here, so a root of another type fails with
      // ClassCastException after all ten lookups pass.
      return new ReceiveOtpBinding((RelativeLayout) rootView, btSubmitOTP, commonToolbarBinding,
          edtOTP, llBottomBar, passwordViewOTP, rlContent, rlToolBar, tvError, tvSecDesc, tvTopDesc);
    }
    // Resolves the failing id to its resource name, which makes the exception name the view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is returned unattached.
   */
  public static ReceiveOtpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReceiveOtpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind casts; attaching
    // afterwards with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.receive_otp_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
