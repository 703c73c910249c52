/*
 * Keeps typed references to a password input layout whose root is a ConstraintLayout. Its children
 * are two image buttons, an image, a Material text field with its edit text, and two text views.
 * inflate builds the tree detached, optionally adds it to a parent, and calls bind. bind looks up
 * the seven children by id in order and throws a NullPointerException naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCustomEdittextPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClean;

  @NonNull
  public final AppCompatImageView imgIcon;

  /**
   * Filled from the id ivArrorDown, whose spelling differs from this field's name.
   */
  @NonNull
  public final AppCompatImageButton ivArrowDown;

  /**
   * The edit text and textInputLayout are looked up independently from the root, so each must
   * carry its own id in the layout.
   */
  @NonNull
  public final TextInputEditText textInputEditTextPassword;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNote;

  private LayoutCustomEdittextPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClean, @NonNull AppCompatImageView imgIcon,
      @NonNull AppCompatImageButton ivArrowDown,
      @NonNull TextInputEditText textInputEditTextPassword, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView tvError, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.imgIcon = imgIcon;
    this.ivArrowDown = ivArrowDown;
    this.textInputEditTextPassword = textInputEditTextPassword;
    this.textInputLayout = textInputLayout;
    this.tvError = tvError;
    this.tvNote = tvNote;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get the ConstraintLayout
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomEdittextPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClean;
      // The cast requires an AppCompatImageButton here; ivArrowDown is cast to the same type,
      // while imgIcon must be an AppCompatImageView.
      AppCompatImageButton btnClean = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      AppCompatImageView imgIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.ivArrorDown;
      AppCompatImageButton ivArrowDown = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.textInputEditTextPassword;
      TextInputEditText textInputEditTextPassword =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all seven children have been found.
      return new LayoutCustomEdittextPasswordBinding((ConstraintLayout) rootView, btnClean, imgIcon,
          ivArrowDown, textInputEditTextPassword, textInputLayout, tvError, tvNote);
    }
    // Example: a layout lacking tvNote passes the first six lookups, leaves with id set to
    // R.id.tvNote, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutCustomEdittextPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false returns the inflated root rather than the parent, so bind gets the
    // layout root even when a parent is given.
    View root = inflater.inflate(R.layout.layout_custom_edittext_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
