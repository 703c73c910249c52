/*
 * Binds unknown_error, a FrameLayout root with three required children:
 * constraintUnknownErrorFail, containerLayout and errorLayout. bind checks them in that order and
 * builds the binding only once all are found. The first missing one sends control out of the
 * labelled block to a NullPointerException that names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivik.services.driver.R;

/** Binding of unknown_error: the state shown when loading failed. */
public final class UnknownErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintUnknownErrorFail;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout errorLayout;

  private UnknownErrorBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout constraintUnknownErrorFail, @NonNull LinearLayout containerLayout, @NonNull LinearLayout errorLayout) {
    this.rootView = rootView;
    this.constraintUnknownErrorFail = constraintUnknownErrorFail;
    this.containerLayout = containerLayout;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnknownErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the FrameLayout root itself for bind, while parent still
    // provides layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.unknown_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnknownErrorBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so it holds the ID whose lookup failed whenever the block is
    // left early.
    int id;
    missingId: {
      id = R.id.constraintUnknownErrorFail;
      ConstraintLayout constraintUnknownErrorFail = ViewBindings.findChildViewById(rootView, id);
      if (constraintUnknownErrorFail == null) {
        break missingId;
      }
      id = R.id.containerLayout;
      // The ID is resolved inside this root's tree only, so views with the same ID in other
      // inflated layouts do not interfere.
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }
      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      return new UnknownErrorBinding((FrameLayout) rootView, constraintUnknownErrorFail, containerLayout, errorLayout);
    }
    // Converts the ID to its resource name so the message says which view is missing rather than
    // giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
