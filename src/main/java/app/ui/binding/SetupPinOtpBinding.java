/*
 * Gives typed access to fragment_setup_pin_otp: a pick-up indicator container, an OtpView, and
 * text views for a message, a timer and a not-received prompt, all under a ScrollView root.
 * Inflate creates the tree and passes its root to bind. Bind checks five children in order, casts
 * the root for the scrollView field, and builds the binding only if nothing is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.OtpView;

public final class SetupPinOtpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CoordinatorLayout pickUpIndicator;

  @NonNull
  public final OtpView otpView;

  /**
   * Refers to the root itself, so it is always the same object as rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView otpMessage;

  @NonNull
  public final TextView otpTimer;

  @NonNull
  public final TextView otpNotReceived;

  private SetupPinOtpBinding(@NonNull ScrollView rootView,
      @NonNull CoordinatorLayout pickUpIndicator, @NonNull OtpView otpView,
      @NonNull ScrollView scrollView, @NonNull TextView otpMessage, @NonNull TextView otpTimer,
      @NonNull TextView otpNotReceived) {
    this.rootView = rootView;
    this.pickUpIndicator = pickUpIndicator;
    this.otpView = otpView;
    this.scrollView = scrollView;
    this.otpMessage = otpMessage;
    this.otpTimer = otpTimer;
    this.otpNotReceived = otpNotReceived;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupPinOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives LayoutParams during inflation, and addView attaches afterwards. A null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setup_pin_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupPinOtpBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout pickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pickUpIndicator == null) {
        break missingId;
      }

      id = R.id.otpView;
      // OtpView is a project widget. The lookup succeeds only if the view with id otpView is of
      // that type.
      OtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      // The root cannot be found through findChildViewById, which searches only its children, so
      // it is cast. id is not changed here. A non-ScrollView root throws ClassCastException
      // directly.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvOtpMessage;
      TextView otpMessage = ViewBindings.findChildViewById(rootView, id);
      if (otpMessage == null) {
        break missingId;
      }

      id = R.id.tvOtpTimer;
      TextView otpTimer = ViewBindings.findChildViewById(rootView, id);
      if (otpTimer == null) {
        break missingId;
      }

      // Bound to the field otpNotReceived, although the id is tvSetupOtpNotReceived. Renaming the
      // id requires changing this line.
      id = R.id.tvSetupOtpNotReceived;
      TextView otpNotReceived = ViewBindings.findChildViewById(rootView, id);
      if (otpNotReceived == null) {
        break missingId;
      }

      // rootView and scrollView receive the same reference.
      return new SetupPinOtpBinding((ScrollView) rootView, pickUpIndicator, otpView, scrollView,
          otpMessage, otpTimer, otpNotReceived);
    }
    // For example, with tvOtpMessage present and tvOtpTimer absent, id holds tvOtpTimer and the
    // message names "id/tvOtpTimer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
