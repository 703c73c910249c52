/*
 * Binds the payroll_calendar_fragment layout, a NestedScrollView holding a title, a calendar, a
 * close icon, a button and two dividers. inflate produces the tree and passes it to bind. bind
 * checks each required id in a fixed order and builds the binding only when all are found;
 * otherwise it throws naming the first absent id. The scroll view field is the root itself rather
 * than a separate child.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class PayrollCalendarDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnPayrollCalendar;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final ImageView ivCloseDialog;

  /**
   * This is the same object as rootView, filled in by casting the root in bind. It is not a child
   * found by id.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private PayrollCalendarDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnPayrollCalendar, @NonNull MaterialCalendarView calendarView,
      @NonNull ImageView ivCloseDialog, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvTitle, @NonNull View topDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.btnPayrollCalendar = btnPayrollCalendar;
    this.calendarView = calendarView;
    this.ivCloseDialog = ivCloseDialog;
    this.scrollView = scrollView;
    this.tvTitle = tvTitle;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayrollCalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name differs from the class name. Attachment is done by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.payroll_calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayrollCalendarDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnPayrollCalendar;
      Button btnPayrollCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnPayrollCalendar == null) {
        break missingId;
      }

      id = R.id.calendarView;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      // This takes no id and cannot break. The cast throws a ClassCastException right after the
      // close icon is found if the root is not a NestedScrollView.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // The id is tvTitleFilterPayrollDialog, not tvTitle, so that is the name an exception would
      // report.
      id = R.id.tvTitleFilterPayrollDialog;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The two dividers are found under the ids view and view2. A missing divider is reported by
      // those names.
      id = R.id.view;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.view2;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new PayrollCalendarDialogBinding((NestedScrollView) rootView, btnPayrollCalendar,
          calendarView, ivCloseDialog, scrollView, tvTitle, topDivider, bottomDivider);
    }
    // For example, if only view2 is absent, all earlier lookups succeed and the message names
    // view2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
