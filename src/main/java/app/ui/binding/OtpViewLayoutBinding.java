/*
 * Binds the otp_view_layout layout: a ConstraintLayout root with a TextInputEditText and a
 * FlexboxLayout. inflate creates the layout, attaching it only on request, then passes it to bind.
 * bind resolves both views by id and throws a NullPointerException naming whichever is missing
 * first. How the edit field and the flex container are kept in sync is left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OtpViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText edtOtp;

  @NonNull
  public final FlexboxLayout flxOtp;

  private OtpViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText edtOtp, @NonNull FlexboxLayout flxOtp) {
    this.rootView = rootView;
    this.edtOtp = edtOtp;
    this.flxOtp = flxOtp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView after inflation, not by the inflater. A true value
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.otp_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // edtOtp is checked before flxOtp. If both are missing, the error names edtOtp.
      id = R.id.edtOtp;
      TextInputEditText edtOtp = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtOtp == null) {
        break missingId;
      }

      id = R.id.flxOtp;
      FlexboxLayout flxOtp = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (flxOtp == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout. A different root type
      // throws ClassCastException here.
      return new OtpViewLayoutBinding((ConstraintLayout) rootView, edtOtp, flxOtp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
