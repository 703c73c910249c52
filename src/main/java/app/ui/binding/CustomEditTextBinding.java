/*
 * Wraps the layout_custom_edittext tree in one holder of non-null fields. The tree is a
 * ConstraintLayout with a Material TextInputLayout and its edit text, two image buttons, two
 * icons, and error and note text views. inflate builds the tree and passes it to bind; bind can
 * also be called directly on a tree inflated elsewhere. bind checks the eight children in
 * declaration order and stops at the first one it cannot find, throwing with that view's resource
 * name. Each instance holds only the references of its own tree and shares no state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavivik.services.driver.R;

public final class CustomEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClean;

  @NonNull
  public final AppCompatImageView imgIcon;

  /**
   * This field is filled from the resource id ivArrorDown, not an id matching the field name. A
   * search for the field name in the layout will not find its view.
   */
  @NonNull
  public final AppCompatImageButton ivArrowDown;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextInputEditText textInputEditText;

  /**
   * Both the TextInputLayout and the TextInputEditText inside it are required, and each gets its
   * own field.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNote;

  private CustomEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClean, @NonNull AppCompatImageView imgIcon,
      @NonNull AppCompatImageButton ivArrowDown, @NonNull ImageView rightIcon,
      @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView tvError, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.imgIcon = imgIcon;
    this.ivArrowDown = ivArrowDown;
    this.rightIcon = rightIcon;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
    this.tvError = tvError;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params. Adding the view is done
    // explicitly below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEditTextBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break leaves the failing view's id behind
      // for the message built after the block.
      id = R.id.btnClean;
      AppCompatImageButton btnClean = ViewBindings.findChildViewById(rootView, R.id.btnClean);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, R.id.imgIcon);
      if (imgIcon == null) {
        break missingId;
      }

      // Both the tracked id and the lookup use ivArrorDown. Renaming that id in the layout means
      // changing both lines together, or the error message would name a different view than the
      // one searched for.
      id = R.id.ivArrorDown;
      AppCompatImageButton ivArrowDown = ViewBindings.findChildViewById(rootView, R.id.ivArrorDown);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, R.id.rightIcon);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      // The generic result is cast to TextInputEditText on assignment. A child with this id but
      // another class throws ClassCastException instead of the missing-view error.
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, R.id.textInputEditText);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, R.id.textInputLayout);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, R.id.tvError);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, R.id.tvNote);
      if (tvNote == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight lookups pass, so a wrong root
      // type surfaces here as ClassCastException.
      return new CustomEditTextBinding((ConstraintLayout) rootView, btnClean, imgIcon, ivArrowDown,
          rightIcon, textInputEditText, textInputLayout, tvError, tvNote);
    }
    // Runs only after a break; getResourceName gives the package:type/name text of the id left by
    // the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
