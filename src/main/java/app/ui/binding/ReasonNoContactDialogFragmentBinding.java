/*
 * Gives typed access to reason_no_contact_dialog_fragment: a go-to-home button, a close image and
 * a pick-up button row inside a NestedScrollView root. Inflate creates the tree and passes it to
 * bind. Bind resolves the three children, then exposes the root a second time as contentScroll.
 * Any missing child stops binding with an exception that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ReasonNoContactDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button goToHomeButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout pickupButtonLayout;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  private ReasonNoContactDialogFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull Button goToHomeButton, @NonNull ImageView closeImage,
      @NonNull LinearLayout pickupButtonLayout, @NonNull NestedScrollView contentScroll) {
    this.rootView = rootView;
    this.goToHomeButton = goToHomeButton;
    this.closeImage = closeImage;
    this.pickupButtonLayout = pickupButtonLayout;
    this.contentScroll = contentScroll;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonNoContactDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.reason_no_contact_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonNoContactDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // Checked in order: button, close image, then pick-up row. Only the first missing one is
      // reported.
      id = R.id.btnGoToHome;
      Button goToHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (goToHomeButton == null) {
        break missingId;
      }

      id = R.id.ivCloseInformation;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.llPickupButton;
      LinearLayout pickupButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupButtonLayout == null) {
        break missingId;
      }

      // findChildViewById never returns the root itself, so the root is cast instead. A root of
      // another type throws ClassCastException, not the missing-view error.
      NestedScrollView contentScroll = (NestedScrollView) rootView;

      // The same NestedScrollView is passed for both rootView and contentScroll.
      return new ReasonNoContactDialogFragmentBinding((NestedScrollView) rootView, goToHomeButton,
          closeImage, pickupButtonLayout, contentScroll);
    }
    // For example, if btnGoToHome is found but ivCloseInformation is not, the message ends with
    // "id/ivCloseInformation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
