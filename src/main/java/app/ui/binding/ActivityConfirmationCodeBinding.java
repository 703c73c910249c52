/*
 * Wraps the view tree of the activity_confirmation_code layout in one object whose public final
 * fields point at its named child views. inflate builds the tree and can attach it to a parent,
 * then hands the root to bind. bind looks up each child by ID in a fixed order and either returns
 * a fully populated instance or throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomConfirmCode;

public final class ActivityConfirmationCodeBinding implements ViewBinding {
  /**
   * The inflated top-level view, kept private and exposed only through getRoot. Its type is
   * NestedScrollView because bind casts the root to that type.
   */
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final Button btnSubmitCode;

  @NonNull
  public final ConstraintLayout clErrorContainer;

  /**
   * Typed to the custom input widget. If the view under this ID is of another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomConfirmCode etInputOTP;

  @NonNull
  public final ConstraintLayout tvCodeConfDesc;

  @NonNull
  public final TextView tvCodeConfDesc1;

  @NonNull
  public final TextView tvCodeConfDesc2;

  @NonNull
  public final TextView tvCodeConfDesc3;

  @NonNull
  public final ConstraintLayout tvCodeConfEdit;

  @NonNull
  public final ImageView tvDelInputOtp;

  @NonNull
  public final TextView tvTitleInput;

  @NonNull
  public final TextView tvWrongInputCode;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private ActivityConfirmationCodeBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnSubmitCode, @NonNull ConstraintLayout clErrorContainer,
      @NonNull CustomConfirmCode etInputOTP, @NonNull ConstraintLayout tvCodeConfDesc,
      @NonNull TextView tvCodeConfDesc1, @NonNull TextView tvCodeConfDesc2,
      @NonNull TextView tvCodeConfDesc3, @NonNull ConstraintLayout tvCodeConfEdit,
      @NonNull ImageView tvDelInputOtp, @NonNull TextView tvTitleInput,
      @NonNull TextView tvWrongInputCode) {
    this.root = rootView;
    this.btnSubmitCode = btnSubmitCode;
    this.clErrorContainer = clErrorContainer;
    this.etInputOTP = etInputOTP;
    this.tvCodeConfDesc = tvCodeConfDesc;
    this.tvCodeConfDesc1 = tvCodeConfDesc1;
    this.tvCodeConfDesc2 = tvCodeConfDesc2;
    this.tvCodeConfDesc3 = tvCodeConfDesc3;
    this.tvCodeConfEdit = tvCodeConfEdit;
    this.tvDelInputOtp = tvDelInputOtp;
    this.tvTitleInput = tvTitleInput;
    this.tvWrongInputCode = tvWrongInputCode;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root, with
    // attachToRoot false. Passing true would make inflate return the parent instead of the new
    // root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_confirmation_code, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmationCodeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the resource ID that was not found. Only reaching the return inside the block means
    // every lookup succeeded.
    missingId: {
      // Lookups run in this fixed order, so if several views are missing, only the first in this
      // sequence is reported.
      id = R.id.btnSubmitCode;
      Button btnSubmitCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitCode == null) {
        break missingId;
      }

      id = R.id.clErrorContainer;
      ConstraintLayout clErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (clErrorContainer == null) {
        break missingId;
      }

      id = R.id.etInputOTP;
      CustomConfirmCode etInputOTP = ViewBindings.findChildViewById(rootView, id);
      if (etInputOTP == null) {
        break missingId;
      }

      id = R.id.tvCodeConfDesc;
      ConstraintLayout tvCodeConfDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeConfDesc == null) {
        break missingId;
      }

      id = R.id.tvCodeConfDesc1;
      TextView tvCodeConfDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeConfDesc1 == null) {
        break missingId;
      }

      id = R.id.tvCodeConfDesc2;
      TextView tvCodeConfDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeConfDesc2 == null) {
        break missingId;
      }

      id = R.id.tvCodeConfDesc3;
      TextView tvCodeConfDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeConfDesc3 == null) {
        break missingId;
      }

      id = R.id.tvCodeConfEdit;
      ConstraintLayout tvCodeConfEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeConfEdit == null) {
        break missingId;
      }

      id = R.id.tvDelInputOtp;
      ImageView tvDelInputOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvDelInputOtp == null) {
        break missingId;
      }

      id = R.id.tvTitleInput;
      TextView tvTitleInput = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInput == null) {
        break missingId;
      }

      id = R.id.tvWrongInputCode;
      TextView tvWrongInputCode = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongInputCode == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the supplied view is not a NestedScrollView,
      // for example when bind is given the root of another layout.
      return new ActivityConfirmationCodeBinding((NestedScrollView) rootView, btnSubmitCode,
          clErrorContainer, etInputOTP, tvCodeConfDesc, tvCodeConfDesc1, tvCodeConfDesc2,
          tvCodeConfDesc3, tvCodeConfEdit, tvDelInputOtp, tvTitleInput, tvWrongInputCode);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // ends in something like id/etInputOTP rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
