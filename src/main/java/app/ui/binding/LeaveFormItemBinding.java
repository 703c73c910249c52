/*
 * Binds the views of the leave-form item layout to typed fields, so callers reach each child
 * without looking it up again. inflate builds R.layout.item_leave_form, adds it to the parent if
 * asked, and hands the root to bind. bind finds every required child by id in a fixed order, casts
 * each to its field's type and passes them all to the private constructor. A missing child stops
 * bind with a NullPointerException that carries the resource name of the first missing id.
 * Instances hold only final references tied to the one view tree they were built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.commonandroid.button.LPButton;
import com.quavivik.commonandroid.form.LPTextInputEditText;
import com.quavivik.commonandroid.form.LPTextInputLayout;
import com.quavivik.commonandroid.selectioncontrol.LPCheckBox;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once construction succeeds.
 */
public final class LeaveFormItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout only after all child
   * lookups succeed.
   */
  private final ConstraintLayout rootView;

  public final LPButton btnAddLeaveForm;

  public final LPCheckBox cbSetHour;

  public final ConstraintLayout clSetDate;

  public final ConstraintLayout clSetHour;

  public final ConstraintLayout clSetHourContainer;

  public final CardView cvLeaveForm;

  public final View dividerSetHour;

  public final LPTextInputLayout edtDate;

  /**
   * Found under its own id, separately from edtDate, so the layout must give both the text input
   * layout and its edit text an id.
   */
  public final LPTextInputEditText edtDateInput;

  public final LPTextInputLayout edtEndHour;

  public final LPTextInputEditText edtEndHourInput;

  public final LPTextInputLayout edtReason;

  public final LPTextInputLayout edtStartHour;

  public final LPTextInputEditText edtStartHourInput;

  public final TextView tvDeleteLeaveForm;

  public final TextView tvErrorEndHour;

  public final TextView tvErrorStartHour;

  public final TextView tvReasonCounter;

  public final TextView tvSetHour;

  /**
   * Bound from the id vMaskDate, not maskDate; maskEndHour and maskStartHour likewise use
   * vMaskEndHour and vMaskStartHour, so renaming those ids means editing the lookups in bind.
   */
  public final View maskDate;

  public final View maskEndHour;

  public final View maskStartHour;

  /**
   * Assigns without checks; the argument order in bind must match this parameter order, because
   * neighbouring parameters such as edtDate and edtEndHour share a type and a swap would still
   * compile.
   */
  private LeaveFormItemBinding(ConstraintLayout rootView,
      LPButton btnAddLeaveForm, LPCheckBox cbSetHour,
      ConstraintLayout clSetDate, ConstraintLayout clSetHour,
      ConstraintLayout clSetHourContainer, CardView cvLeaveForm,
      View dividerSetHour, LPTextInputLayout edtDate,
      LPTextInputEditText edtDateInput, LPTextInputLayout edtEndHour,
      LPTextInputEditText edtEndHourInput, LPTextInputLayout edtReason,
      LPTextInputLayout edtStartHour, LPTextInputEditText edtStartHourInput,
      TextView tvDeleteLeaveForm, TextView tvErrorEndHour,
      TextView tvErrorStartHour, TextView tvReasonCounter,
      TextView tvSetHour, View maskDate, View maskEndHour,
      View maskStartHour) {
    this.rootView = rootView;
    this.btnAddLeaveForm = btnAddLeaveForm;
    this.cbSetHour = cbSetHour;
    this.clSetDate = clSetDate;
    this.clSetHour = clSetHour;
    this.clSetHourContainer = clSetHourContainer;
    this.cvLeaveForm = cvLeaveForm;
    this.dividerSetHour = dividerSetHour;
    this.edtDate = edtDate;
    this.edtDateInput = edtDateInput;
    this.edtEndHour = edtEndHour;
    this.edtEndHourInput = edtEndHourInput;
    this.edtReason = edtReason;
    this.edtStartHour = edtStartHour;
    this.edtStartHourInput = edtStartHourInput;
    this.tvDeleteLeaveForm = tvDeleteLeaveForm;
    this.tvErrorEndHour = tvErrorEndHour;
    this.tvErrorStartHour = tvErrorStartHour;
    this.tvReasonCounter = tvReasonCounter;
    this.tvSetHour = tvSetHour;
    this.maskDate = maskDate;
    this.maskEndHour = maskEndHour;
    this.maskStartHour = maskStartHour;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout, so callers can use
   * it without a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the inflater can still use parent to build the root's
   * layout params, then attaches explicitly; with attachToParent true a null parent makes addView
   * throw NullPointerException.
   */
  public static LeaveFormItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_leave_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding straight away means a layout that lacks a required id fails here, not at the first
    // field access.
    return bind(root);
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, which searches the views below
   * rootView, and is cast to its field's type; a view under the right id but of another class
   * throws ClassCastException instead of the missing-view error.
   */
  public static LeaveFormItemBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that came back
    // null; because checks run in field order, only the first absent view, starting with
    // btnAddLeaveForm, is reported when several are missing.
    missingId: {
      id = R.id.btnAddLeaveForm;
      LPButton btnAddLeaveForm = (LPButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAddLeaveForm == null) {
        break missingId;
      }

      id = R.id.cbSetHour;
      LPCheckBox cbSetHour = (LPCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSetHour == null) {
        break missingId;
      }

      id = R.id.clSetDate;
      ConstraintLayout clSetDate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSetDate == null) {
        break missingId;
      }

      id = R.id.clSetHour;
      ConstraintLayout clSetHour = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSetHour == null) {
        break missingId;
      }

      id = R.id.clSetHourContainer;
      ConstraintLayout clSetHourContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSetHourContainer == null) {
        break missingId;
      }

      id = R.id.cvLeaveForm;
      CardView cvLeaveForm = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvLeaveForm == null) {
        break missingId;
      }

      id = R.id.dividerSetHour;
      View dividerSetHour = ViewBindings.findChildViewById(rootView, id);
      if (dividerSetHour == null) {
        break missingId;
      }

      id = R.id.edtDate;
      LPTextInputLayout edtDate = (LPTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (edtDate == null) {
        break missingId;
      }

      id = R.id.edtDateInput;
      LPTextInputEditText edtDateInput = (LPTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtDateInput == null) {
        break missingId;
      }

      id = R.id.edtEndHour;
      LPTextInputLayout edtEndHour = (LPTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (edtEndHour == null) {
        break missingId;
      }

      id = R.id.edtEndHourInput;
      LPTextInputEditText edtEndHourInput = (LPTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtEndHourInput == null) {
        break missingId;
      }

      id = R.id.edtReason;
      LPTextInputLayout edtReason = (LPTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (edtReason == null) {
        break missingId;
      }

      id = R.id.edtStartHour;
      LPTextInputLayout edtStartHour = (LPTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (edtStartHour == null) {
        break missingId;
      }

      id = R.id.edtStartHourInput;
      LPTextInputEditText edtStartHourInput = (LPTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtStartHourInput == null) {
        break missingId;
      }

      id = R.id.tvDeleteLeaveForm;
      TextView tvDeleteLeaveForm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteLeaveForm == null) {
        break missingId;
      }

      id = R.id.tvErrorEndHour;
      TextView tvErrorEndHour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorEndHour == null) {
        break missingId;
      }

      id = R.id.tvErrorStartHour;
      TextView tvErrorStartHour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorStartHour == null) {
        break missingId;
      }

      id = R.id.tvReasonCounter;
      TextView tvReasonCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReasonCounter == null) {
        break missingId;
      }

      id = R.id.tvSetHour;
      TextView tvSetHour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetHour == null) {
        break missingId;
      }

      // The id and the local name differ here, so the exception message for this view shows
      // vMaskDate rather than maskDate.
      id = R.id.vMaskDate;
      View maskDate = ViewBindings.findChildViewById(rootView, id);
      if (maskDate == null) {
        break missingId;
      }

      id = R.id.vMaskEndHour;
      View maskEndHour = ViewBindings.findChildViewById(rootView, id);
      if (maskEndHour == null) {
        break missingId;
      }

      id = R.id.vMaskStartHour;
      View maskStartHour = ViewBindings.findChildViewById(rootView, id);
      if (maskStartHour == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned a view; the root cast happens only at
      // this point, so a missing child is reported even if the root is also of the wrong type.
      return new LeaveFormItemBinding((ConstraintLayout) rootView, btnAddLeaveForm, cbSetHour,
          clSetDate, clSetHour, clSetHourContainer, cvLeaveForm, dividerSetHour, edtDate,
          edtDateInput, edtEndHour, edtEndHourInput, edtReason, edtStartHour, edtStartHourInput,
          tvDeleteLeaveForm, tvErrorEndHour, tvErrorStartHour, tvReasonCounter, tvSetHour,
          maskDate, maskEndHour, maskStartHour);
    }
    // getResourceName turns the numeric id into its full resource name; for example, an absent
    // tvSetHour gives a name ending in id/tvSetHour.
    String missingId = rootView.getResources().getResourceName(id);
    // This is the only way out of the method besides the return inside the block, so bind never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
