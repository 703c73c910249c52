/*
 * Keeps typed references to a dialog layout whose root is a NestedScrollView holding a button, a
 * close image and a text view. inflate builds the tree detached, optionally adds it to a parent,
 * and passes the root to bind. bind looks up the three children by id and throws a
 * NullPointerException naming the first one missing.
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
import androidx.core.widget.NestedScrollView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayrollHoldBalanceDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnCallCs;

  @NonNull
  public final ImageView ivCloseInformation;

  /**
   * Holds the root itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvIncomeInformation1;

  private PayrollHoldBalanceDialogFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnCallCs, @NonNull ImageView ivCloseInformation,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvIncomeInformation1) {
    this.rootView = rootView;
    this.btnCallCs = btnCallCs;
    this.ivCloseInformation = ivCloseInformation;
    this.scrollView = scrollView;
    this.tvIncomeInformation1 = tvIncomeInformation1;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayrollHoldBalanceDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCallCs;
      Button btnCallCs = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCallCs == null) {
        break missingId;
      }

      id = R.id.ivCloseInformation;
      ImageView ivCloseInformation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloseInformation == null) {
        break missingId;
      }

      // Taken from the root, not looked up, so id keeps ivCloseInformation's value until the next
      // assignment; a root that is not a NestedScrollView throws ClassCastException.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tvIncomeInformation1;
      TextView tvIncomeInformation1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeInformation1 == null) {
        break missingId;
      }

      return new PayrollHoldBalanceDialogFragmentBinding((NestedScrollView) rootView, btnCallCs,
          ivCloseInformation, scrollView, tvIncomeInformation1);
    }
    // Reached only by break; for example, a missing tvIncomeInformation1 leaves id at
    // R.id.tvIncomeInformation1 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PayrollHoldBalanceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payroll_hold_balance_dialog_fragment, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
