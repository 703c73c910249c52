/*
 * Binds the task_detail_dialog_invalid_location layout, whose NestedScrollView root holds two
 * buttons and a TextView. inflate builds the tree from that resource, and bind checks for the
 * three children before building the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class InvalidLocationDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final Button btnConfirmCodReject;

  @NonNull
  public final Button btnOke;

  /**
   * The root itself, also returned by getRoot. bind fills it by casting rootView rather than by
   * looking it up.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvIncomeInformation1;

  private InvalidLocationDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnConfirmCodReject, @NonNull Button btnOke,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvIncomeInformation1) {
    this.root = rootView;
    this.btnConfirmCodReject = btnConfirmCodReject;
    this.btnOke = btnOke;
    this.scrollView = scrollView;
    this.tvIncomeInformation1 = tvIncomeInformation1;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static InvalidLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource name differs from this class's name. attachToRoot stays false so that the
    // returned view is that layout's root and not the parent.
    View root = inflater.inflate(R.layout.task_detail_dialog_invalid_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvalidLocationDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnConfirmCodReject;
      Button btnConfirmCodReject = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCodReject == null) {
        break missingId;
      }

      id = R.id.btnOke;
      Button btnOke = ViewBindings.findChildViewById(rootView, id);
      if (btnOke == null) {
        break missingId;
      }

      // The cast runs before tvIncomeInformation1 is searched, so a root that is not a
      // NestedScrollView throws ClassCastException before that last lookup.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tvIncomeInformation1;
      TextView tvIncomeInformation1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeInformation1 == null) {
        break missingId;
      }

      return new InvalidLocationDialogBinding((NestedScrollView) rootView, btnConfirmCodReject,
          btnOke, scrollView, tvIncomeInformation1);
    }
    // id still holds the ID of the first failed lookup, checked in the order btnConfirmCodReject,
    // btnOke, tvIncomeInformation1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
