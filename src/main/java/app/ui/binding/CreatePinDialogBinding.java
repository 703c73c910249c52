/*
 * Holds typed references to the views of the PIN-creation dialog layout: a NestedScrollView root
 * with two buttons and an image. inflate builds the layout and passes it to bind. bind looks up
 * each required child by id and throws a NullPointerException naming the first id it cannot find.
 * The root is returned by getRoot and is also exposed as scrollView, so both names refer to one
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class CreatePinDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button createPinButton;

  @NonNull
  public final ImageView closeInformationImage;

  /**
   * Same object as the root view, reached by casting it rather than by an id lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private CreatePinDialogBinding(@NonNull NestedScrollView rootView, @NonNull Button cancelButton,
      @NonNull Button createPinButton, @NonNull ImageView closeInformationImage,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.createPinButton = createPinButton;
    this.closeInformationImage = closeInformationImage;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be resolved against it.
    // Attaching happens below by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.payroll_create_pin_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePinDialogBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnCreatePin;
      Button createPinButton = ViewBindings.findChildViewById(rootView, id);
      if (createPinButton == null) {
        break missingId;
      }

      id = R.id.ivCloseInformation;
      ImageView closeInformationImage = ViewBindings.findChildViewById(rootView, id);
      if (closeInformationImage == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the lookups above search only the views
      // beneath it. A root of another type fails here with a ClassCastException, not with the
      // missing-view exception.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new CreatePinDialogBinding((NestedScrollView) rootView, cancelButton, createPinButton,
          closeInformationImage, scrollView);
    }
    // Reached only through a break. For example, if btnCancel is found but btnCreatePin is not, id
    // still holds R.id.btnCreatePin, and the message ends with id/btnCreatePin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
