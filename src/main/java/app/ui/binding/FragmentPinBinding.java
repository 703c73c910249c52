/*
 * Gives typed access to the PIN screen: a text field, a PasswordView, message and title text views
 * and a forgot-PIN text view, all inside a scroll view root. inflate builds the layout and passes
 * its root to bind, which finds each child by id in order. bind stops at the first missing child
 * and throws with its resource name, so a returned binding always has every field set. The root
 * also serves as the scrollView field, so that field and getRoot refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.PasswordView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final EditText edtPin;

  @NonNull
  public final PasswordView pinView;

  @NonNull
  public final ConstraintLayout rlContent;

  /**
   * This is the same object as rootView, assigned from the root in bind rather than found among
   * its children.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvForgotPin;

  @NonNull
  public final TextView tvPinErrorMessage;

  @NonNull
  public final TextView tvPinMessage;

  @NonNull
  public final TextView tvPinTitle;

  /**
   * Only bind calls this, passing the cast root twice: once as rootView and once as scrollView.
   */
  private FragmentPinBinding(@NonNull ScrollView rootView,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull EditText edtPin,
      @NonNull PasswordView pinView, @NonNull ConstraintLayout rlContent,
      @NonNull ScrollView scrollView, @NonNull TextView tvForgotPin,
      @NonNull TextView tvPinErrorMessage, @NonNull TextView tvPinMessage,
      @NonNull TextView tvPinTitle) {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.edtPin = edtPin;
    this.pinView = pinView;
    this.rlContent = rlContent;
    this.scrollView = scrollView;
    this.tvForgotPin = tvForgotPin;
    this.tvPinErrorMessage = tvPinErrorMessage;
    this.tvPinMessage = tvPinMessage;
    this.tvPinTitle = tvPinTitle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the returned View as the layout root, which bind needs. Attaching is done
    // afterwards by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first null lookup breaks out with id naming that view. For example, if edtPin and
    // tvPinTitle are both missing, id is R.id.edtPin and only it is reported.
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.edtPin;
      EditText edtPin = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtPin == null) {
        break missingId;
      }

      id = R.id.pinView;
      PasswordView pinView = (PasswordView) ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.rlContent;
      ConstraintLayout rlContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // No lookup or null check is needed here, because the root itself is used. A root that is
      // not a ScrollView throws ClassCastException at this point, before the remaining text views
      // are checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvForgotPin;
      TextView tvForgotPin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPin == null) {
        break missingId;
      }

      id = R.id.tvPinErrorMessage;
      TextView tvPinErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPinErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvPinMessage;
      TextView tvPinMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPinMessage == null) {
        break missingId;
      }

      id = R.id.tvPinTitle;
      TextView tvPinTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPinTitle == null) {
        break missingId;
      }

      return new FragmentPinBinding((ScrollView) rootView, coordinatorPickUpIndicator, edtPin,
          pinView, rlContent, scrollView, tvForgotPin, tvPinErrorMessage, tvPinMessage, tvPinTitle);
    }
    // getResourceName gives the message a readable name for the failing id; this path never
    // returns a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
