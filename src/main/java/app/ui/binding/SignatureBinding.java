/*
 * Gives typed access to the signature screen: a toolbar, a PaintView, a clear image button and a
 * submit button under a linear layout root. inflate builds the layout and passes its root to bind.
 * bind finds the four children in a fixed order and returns a binding only if all exist; otherwise
 * it throws with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.PaintView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final PaintView paintView;

  @NonNull
  public final Toolbar toolbar;

  private SignatureBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClear,
      @NonNull Button btnSubmit, @NonNull PaintView paintView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSubmit = btnSubmit;
    this.paintView = paintView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for use without a parent. It passes null and false, so no parent layout params are
   * applied and nothing is attached.
   */
  @NonNull
  public static SignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the returned View as the layout root for bind. The later manual addView
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first null breaks out with id naming that view. For example, with btnSubmit and toolbar
    // both missing, only btnSubmit is reported.
    missingId: {
      id = R.id.btnClear;
      ImageButton btnClear = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.paintView;
      PaintView paintView = (PaintView) ViewBindings.findChildViewById(rootView, id);
      if (paintView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // children have been found.
      return new SignatureBinding((LinearLayout) rootView, btnClear, btnSubmit, paintView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
