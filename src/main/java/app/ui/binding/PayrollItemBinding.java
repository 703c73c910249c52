/*
 * Binds the item_payroll row layout, a LinearLayout root holding twelve required views: a date
 * container and card, two AppCompatImageView icons, info and adjustment sections, and six text
 * fields. inflate creates the row detached unless asked to attach, then delegates to bind. bind
 * resolves the views in a fixed order and either fills every field or throws a
 * NullPointerException naming the first id it cannot find. Several fields use names that differ
 * from their layout ids, so keep the ids in bind, not the field names, in step with the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayrollItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clOneDate;

  /**
   * The field is named cvOnceDate while its neighbour is clOneDate. Both names are used exactly as
   * they appear in the layout ids.
   */
  @NonNull
  public final CardView cvOnceDate;

  @NonNull
  public final AppCompatImageView ivPayrollDetailAction;

  @NonNull
  public final AppCompatImageView ivPayrollIcon;

  @NonNull
  public final LinearLayout llAdjustmentPayroll;

  /**
   * The field name ends in Info, but bind fills it from R.id.llPayrollInf.
   */
  @NonNull
  public final LinearLayout llPayrollInfo;

  @NonNull
  public final TextView tvAdjustmentLabelPayroll;

  @NonNull
  public final TextView tvShipmentIdPayroll;

  @NonNull
  public final TextView tvTimePayroll;

  /**
   * This field is filled from R.id.tvTotalAmmount, spelled differently from the field.
   */
  @NonNull
  public final TextView tvTotalAmount;

  /**
   * This field is filled from R.id.tvTotalAmmount2. As with tvTotalAmount, the layout id keeps its
   * own spelling.
   */
  @NonNull
  public final TextView tvTotalAmount2;

  @NonNull
  public final TextView tvTypePayroll;

  private PayrollItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clOneDate,
      @NonNull CardView cvOnceDate, @NonNull AppCompatImageView ivPayrollDetailAction,
      @NonNull AppCompatImageView ivPayrollIcon, @NonNull LinearLayout llAdjustmentPayroll,
      @NonNull LinearLayout llPayrollInfo, @NonNull TextView tvAdjustmentLabelPayroll,
      @NonNull TextView tvShipmentIdPayroll, @NonNull TextView tvTimePayroll,
      @NonNull TextView tvTotalAmount, @NonNull TextView tvTotalAmount2,
      @NonNull TextView tvTypePayroll) {
    this.rootView = rootView;
    this.clOneDate = clOneDate;
    this.cvOnceDate = cvOnceDate;
    this.ivPayrollDetailAction = ivPayrollDetailAction;
    this.ivPayrollIcon = ivPayrollIcon;
    this.llAdjustmentPayroll = llAdjustmentPayroll;
    this.llPayrollInfo = llPayrollInfo;
    this.tvAdjustmentLabelPayroll = tvAdjustmentLabelPayroll;
    this.tvShipmentIdPayroll = tvShipmentIdPayroll;
    this.tvTimePayroll = tvTimePayroll;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalAmount2 = tvTotalAmount2;
    this.tvTypePayroll = tvTypePayroll;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The row joins parent through addView when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_payroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayrollItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any break below jumps past the return to the error path. The last assigned id is the one
    // reported.
    missingId: {
      id = R.id.clOneDate;
      ConstraintLayout clOneDate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clOneDate == null) {
        break missingId;
      }

      id = R.id.cvOnceDate;
      CardView cvOnceDate = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvOnceDate == null) {
        break missingId;
      }

      id = R.id.ivPayrollDetailAction;
      AppCompatImageView ivPayrollDetailAction = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPayrollDetailAction == null) {
        break missingId;
      }

      id = R.id.ivPayrollIcon;
      AppCompatImageView ivPayrollIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPayrollIcon == null) {
        break missingId;
      }

      id = R.id.llAdjustmentPayroll;
      LinearLayout llAdjustmentPayroll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAdjustmentPayroll == null) {
        break missingId;
      }

      // This lookup uses llPayrollInf, so a layout id named llPayrollInfo would not be found and
      // would raise the missing-view error.
      id = R.id.llPayrollInf;
      LinearLayout llPayrollInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPayrollInfo == null) {
        break missingId;
      }

      id = R.id.tvAdjustmentLabelPayroll;
      TextView tvAdjustmentLabelPayroll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustmentLabelPayroll == null) {
        break missingId;
      }

      id = R.id.tvShipmentIdPayroll;
      TextView tvShipmentIdPayroll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentIdPayroll == null) {
        break missingId;
      }

      id = R.id.tvTimePayroll;
      TextView tvTimePayroll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimePayroll == null) {
        break missingId;
      }

      // Both amount lookups use the Ammount spelling. Renaming them in the layout without updating
      // these lines makes bind throw.
      id = R.id.tvTotalAmmount;
      TextView tvTotalAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalAmmount2;
      TextView tvTotalAmount2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount2 == null) {
        break missingId;
      }

      id = R.id.tvTypePayroll;
      TextView tvTypePayroll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTypePayroll == null) {
        break missingId;
      }

      // Reaching the constructor means all twelve children were found. The root must also be a
      // LinearLayout for this cast to succeed.
      return new PayrollItemBinding((LinearLayout) rootView, clOneDate, cvOnceDate,
          ivPayrollDetailAction, ivPayrollIcon, llAdjustmentPayroll, llPayrollInfo,
          tvAdjustmentLabelPayroll, tvShipmentIdPayroll, tvTimePayroll, tvTotalAmount,
          tvTotalAmount2, tvTypePayroll);
    }
    // For example, if tvTimePayroll is missing, id holds R.id.tvTimePayroll, and the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
