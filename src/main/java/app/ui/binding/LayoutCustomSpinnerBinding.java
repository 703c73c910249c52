/*
 * Gives typed access to layout_custom_spinner. It holds a text input inside a TextInputLayout, a
 * Spinner, an icon image, an arrow image and an error text view. Inflate creates the tree and
 * passes it to bind. Bind resolves the six children in a fixed order, stops at the first one
 * missing, and only then builds the immutable binding. Callers reach the root through getRoot,
 * which implements the ViewBinding contract.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class LayoutCustomSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under etContent. It is a TextInputEditText, so its text and hint come from the material
   * text field API rather than the Spinner.
   */
  @NonNull
  public final TextInputEditText contentInput;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView errorText;

  private LayoutCustomSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText contentInput, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatImageView arrowImage, @NonNull Spinner spinner,
      @NonNull TextInputLayout inputLayout, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.contentInput = contentInput;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.spinner = spinner;
    this.inputLayout = inputLayout;
    this.errorText = errorText;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, not a copy or a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams during inflation, but attaching happens only through
    // addView. A null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_custom_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomSpinnerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // The six lookups run in this order. Moving a block changes which id is reported when
      // several views are missing at once.
      id = R.id.etContent;
      TextInputEditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // A view with id spinner must exist and be a Spinner. If it has another type, the assignment
      // fails with ClassCastException rather than the missing-view error.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The last check. When tvError is the only view missing, the other five have already been
      // found and are discarded before the exception.
      id = R.id.tvError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new LayoutCustomSpinnerBinding((ConstraintLayout) rootView, contentInput, iconImage,
          arrowImage, spinner, inputLayout, errorText);
    }
    // getResourceName yields "package:id/name". For example, a missing ivArrow produces a message
    // ending in "id/ivArrow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
