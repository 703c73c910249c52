/*
 * Wraps an inflated fragment_forgot_pin_otp layout, whose root is a ScrollView, exposing an
 * OtpView, three TextViews and a CoordinatorLayout as final fields. inflate creates the tree and
 * defers to bind. bind looks up each required child in a fixed order and either returns a complete
 * binding or throws, naming the first view it could not find. Every field is set once in the
 * private constructor from checked or cast values, so a returned binding holds no null view.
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

public final class FragmentForgotPinOtpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final OtpView otpView;

  /**
   * Same object as rootView; bind fills both from a cast of the one root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvOtpMessage;

  @NonNull
  public final TextView tvOtpTimer;

  @NonNull
  public final TextView tvSetupOtpNotReceived;

  private FragmentForgotPinOtpBinding(@NonNull ScrollView rootView,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull OtpView otpView,
      @NonNull ScrollView scrollView, @NonNull TextView tvOtpMessage,
      @NonNull TextView tvOtpTimer, @NonNull TextView tvSetupOtpNotReceived) {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.otpView = otpView;
    this.scrollView = scrollView;
    this.tvOtpMessage = tvOtpMessage;
    this.tvOtpTimer = tvOtpTimer;
    this.tvSetupOtpNotReceived = tvSetupOtpNotReceived;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPinOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params while
    // the new root is returned for bind. Attachment, when requested, happens as a separate
    // addView.
    View root = inflater.inflate(R.layout.fragment_forgot_pin_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPinOtpBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so when a null result breaks out of this block, id
    // still holds that view's ID and later lookups are skipped. For example, if tvOtpTimer is
    // absent, tvSetupOtpNotReceived is never searched and the throw reports the resource name of
    // R.id.tvOtpTimer.
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      // findChildViewById searches below the root, and the result is cast to the declared type on
      // assignment. A view with this ID but an unrelated class therefore throws ClassCastException
      // instead of breaking out.
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.otpView;
      OtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      // No lookup is needed because the root itself serves as scrollView. The cast throws
      // ClassCastException if the root is not a ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvOtpMessage;
      TextView tvOtpMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpMessage == null) {
        break missingId;
      }

      id = R.id.tvOtpTimer;
      TextView tvOtpTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpTimer == null) {
        break missingId;
      }

      id = R.id.tvSetupOtpNotReceived;
      TextView tvSetupOtpNotReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupOtpNotReceived == null) {
        break missingId;
      }

      return new FragmentForgotPinOtpBinding((ScrollView) rootView, coordinatorPickUpIndicator,
          otpView, scrollView, tvOtpMessage, tvOtpTimer, tvSetupOtpNotReceived);
    }
    // The numeric ID is turned into its "package:id/name" form so the exception names the missing
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
