/*
 * Binds the payroll_detail_dialog_fragment layout, whose root is a NestedScrollView, to a small
 * holder with a close icon, an information text view and the root itself. inflate creates the tree
 * and passes it to bind. bind resolves the two children and throws with the resource name of the
 * first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class PayrollDetailDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivCloseInformation;

  /**
   * The same object as rootView: bind assigns it by casting the root, so getRoot and this field
   * return one view.
   */
  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final TextView tvIncomeInformation1;

  private PayrollDetailDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivCloseInformation, @NonNull NestedScrollView container,
      @NonNull TextView tvIncomeInformation1) {
    this.rootView = rootView;
    this.ivCloseInformation = ivCloseInformation;
    this.container = container;
    this.tvIncomeInformation1 = tvIncomeInformation1;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayrollDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. attachToParent true needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.payroll_detail_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayrollDetailDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves the missing view's id for the message after
      // the block.
      id = R.id.ivCloseInformation;
      ImageView ivCloseInformation = ViewBindings.findChildViewById(rootView, R.id.ivCloseInformation);
      if (ivCloseInformation == null) {
        break missingId;
      }

      // The cast runs between the two lookups. A root that is not a NestedScrollView throws
      // ClassCastException only after ivCloseInformation is found; if that icon is missing, the
      // missing-view error comes first.
      NestedScrollView container = (NestedScrollView) rootView;

      id = R.id.tvIncomeInformation1;
      TextView tvIncomeInformation1 = ViewBindings.findChildViewById(rootView, R.id.tvIncomeInformation1);
      if (tvIncomeInformation1 == null) {
        break missingId;
      }

      return new PayrollDetailDialogBinding((NestedScrollView) rootView, ivCloseInformation,
          container, tvIncomeInformation1);
    }
    // Only reached through a break; getResourceName gives the package:type/name text of the
    // failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
