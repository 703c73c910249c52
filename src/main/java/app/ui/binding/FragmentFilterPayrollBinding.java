/*
 * Binds the fragment_filter_payroll layout: a CoordinatorLayout root holding two filter rows, each
 * with its own containers, label texts and action image. It also holds dividers, a calendar image,
 * two BulletTextView info lines and a button. inflate builds the tree and passes its root to bind,
 * which searches for nineteen children in a fixed order and leaves the labeled block on the first
 * null. The root appears twice in the result: as the private root returned by getRoot and as the
 * public coordinator field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.BulletTextView;

public final class FragmentFilterPayrollBinding implements ViewBinding {
  /**
   * Same object as coordinator: bind passes the root, cast twice, into both constructor
   * parameters.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Button btnFilterPayroll;

  @NonNull
  public final ConstraintLayout clFilterPayrollFirst;

  @NonNull
  public final ConstraintLayout clFilterPayrollSecond;

  /**
   * Typed as a plain View, so only View methods are available without a cast. The same holds for
   * the other two dividers and view2.
   */
  @NonNull
  public final View dividerFilterFirst;

  @NonNull
  public final View dividerFilterLast;

  @NonNull
  public final View dividerFilterSecond;

  @NonNull
  public final ImageView ivPayrollCalendar;

  @NonNull
  public final AppCompatImageView ivPayrollFirstAction;

  @NonNull
  public final AppCompatImageView ivPayrollSecondAction;

  /**
   * Not looked up by ID. bind fills it with the root itself, so changes made through coordinator
   * apply to the layout's top-level view.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout llCalendarDetail;

  @NonNull
  public final LinearLayout llFilterPayrollFirst;

  @NonNull
  public final LinearLayout llFilterPayrollSecond;

  @NonNull
  public final BulletTextView tvCalendarInfoFirst;

  @NonNull
  public final BulletTextView tvCalendarInfoSecond;

  @NonNull
  public final TextView tvFilterFirst;

  @NonNull
  public final TextView tvFilterPayrollFirst;

  @NonNull
  public final TextView tvFilterPayrollSecond;

  @NonNull
  public final TextView tvFilterSecond;

  @NonNull
  public final View view2;

  /**
   * The parameter order must match the argument order in bind exactly. Many neighbouring
   * parameters share a type, so a swap would still compile but store the wrong view in a field.
   */
  private FragmentFilterPayrollBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnFilterPayroll, @NonNull ConstraintLayout clFilterPayrollFirst,
      @NonNull ConstraintLayout clFilterPayrollSecond, @NonNull View dividerFilterFirst,
      @NonNull View dividerFilterLast, @NonNull View dividerFilterSecond,
      @NonNull ImageView ivPayrollCalendar, @NonNull AppCompatImageView ivPayrollFirstAction,
      @NonNull AppCompatImageView ivPayrollSecondAction, @NonNull CoordinatorLayout coordinator,
      @NonNull LinearLayout llCalendarDetail, @NonNull LinearLayout llFilterPayrollFirst,
      @NonNull LinearLayout llFilterPayrollSecond, @NonNull BulletTextView tvCalendarInfoFirst,
      @NonNull BulletTextView tvCalendarInfoSecond, @NonNull TextView tvFilterFirst,
      @NonNull TextView tvFilterPayrollFirst, @NonNull TextView tvFilterPayrollSecond,
      @NonNull TextView tvFilterSecond, @NonNull View view2) {
    this.root = rootView;
    this.btnFilterPayroll = btnFilterPayroll;
    this.clFilterPayrollFirst = clFilterPayrollFirst;
    this.clFilterPayrollSecond = clFilterPayrollSecond;
    this.dividerFilterFirst = dividerFilterFirst;
    this.dividerFilterLast = dividerFilterLast;
    this.dividerFilterSecond = dividerFilterSecond;
    this.ivPayrollCalendar = ivPayrollCalendar;
    this.ivPayrollFirstAction = ivPayrollFirstAction;
    this.ivPayrollSecondAction = ivPayrollSecondAction;
    this.coordinator = coordinator;
    this.llCalendarDetail = llCalendarDetail;
    this.llFilterPayrollFirst = llFilterPayrollFirst;
    this.llFilterPayrollSecond = llFilterPayrollSecond;
    this.tvCalendarInfoFirst = tvCalendarInfoFirst;
    this.tvCalendarInfoSecond = tvCalendarInfoSecond;
    this.tvFilterFirst = tvFilterFirst;
    this.tvFilterPayrollFirst = tvFilterPayrollFirst;
    this.tvFilterPayrollSecond = tvFilterPayrollSecond;
    this.tvFilterSecond = tvFilterSecond;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFilterPayrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new CoordinatorLayout rather than the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_filter_payroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterPayrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First ID in the sequence. When several views are missing, the exception names whichever
      // one comes earliest in this list.
      id = R.id.btnFilterPayroll;
      Button btnFilterPayroll = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterPayroll == null) {
        break missingId;
      }

      id = R.id.clFilterPayrollFirst;
      ConstraintLayout clFilterPayrollFirst = ViewBindings.findChildViewById(rootView, id);
      if (clFilterPayrollFirst == null) {
        break missingId;
      }

      id = R.id.clFilterPayrollSecond;
      ConstraintLayout clFilterPayrollSecond = ViewBindings.findChildViewById(rootView, id);
      if (clFilterPayrollSecond == null) {
        break missingId;
      }

      // The resource IDs here are dividerFIlterFirst, dividerFIlterLast and dividerFIlterSecond,
      // spelled unlike the fields they fill. Search the layout with these exact spellings when
      // changing them.
      id = R.id.dividerFIlterFirst;
      View dividerFilterFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFilterFirst == null) {
        break missingId;
      }

      id = R.id.dividerFIlterLast;
      View dividerFilterLast = ViewBindings.findChildViewById(rootView, id);
      if (dividerFilterLast == null) {
        break missingId;
      }

      id = R.id.dividerFIlterSecond;
      View dividerFilterSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerFilterSecond == null) {
        break missingId;
      }

      id = R.id.ivPayrollCalendar;
      ImageView ivPayrollCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivPayrollCalendar == null) {
        break missingId;
      }

      id = R.id.ivPayrollFirstAction;
      AppCompatImageView ivPayrollFirstAction = ViewBindings.findChildViewById(rootView, id);
      if (ivPayrollFirstAction == null) {
        break missingId;
      }

      id = R.id.ivPayrollSecondAction;
      AppCompatImageView ivPayrollSecondAction = ViewBindings.findChildViewById(rootView, id);
      if (ivPayrollSecondAction == null) {
        break missingId;
      }

      // The root needs no lookup. This cast runs before the remaining searches, so a root of the
      // wrong type throws ClassCastException before llCalendarDetail and the later IDs are
      // checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.llCalendarDetail;
      LinearLayout llCalendarDetail = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarDetail == null) {
        break missingId;
      }

      id = R.id.llFilterPayrollFirst;
      LinearLayout llFilterPayrollFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFilterPayrollFirst == null) {
        break missingId;
      }

      id = R.id.llFilterPayrollSecond;
      LinearLayout llFilterPayrollSecond = ViewBindings.findChildViewById(rootView, id);
      if (llFilterPayrollSecond == null) {
        break missingId;
      }

      // Typed to the custom BulletTextView. A view under this ID of any other class makes this
      // assignment throw ClassCastException instead of taking the missing-ID path.
      id = R.id.tvCalendarInfoFirst;
      BulletTextView tvCalendarInfoFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarInfoFirst == null) {
        break missingId;
      }

      id = R.id.tvCalendarInfoSecond;
      BulletTextView tvCalendarInfoSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarInfoSecond == null) {
        break missingId;
      }

      id = R.id.tvFilterFirst;
      TextView tvFilterFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterFirst == null) {
        break missingId;
      }

      id = R.id.tvFilterPayrollFirst;
      TextView tvFilterPayrollFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterPayrollFirst == null) {
        break missingId;
      }

      id = R.id.tvFilterPayrollSecond;
      TextView tvFilterPayrollSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterPayrollSecond == null) {
        break missingId;
      }

      id = R.id.tvFilterSecond;
      TextView tvFilterSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterSecond == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // rootView is cast here a second time. The same cast already succeeded when coordinator was
      // set, so it cannot fail at this point.
      return new FragmentFilterPayrollBinding((CoordinatorLayout) rootView, btnFilterPayroll,
          clFilterPayrollFirst, clFilterPayrollSecond, dividerFilterFirst, dividerFilterLast,
          dividerFilterSecond, ivPayrollCalendar, ivPayrollFirstAction, ivPayrollSecondAction,
          coordinator, llCalendarDetail, llFilterPayrollFirst, llFilterPayrollSecond,
          tvCalendarInfoFirst, tvCalendarInfoSecond, tvFilterFirst, tvFilterPayrollFirst,
          tvFilterPayrollSecond, tvFilterSecond, view2);
    }
    // On the error path, id holds the last ID assigned, which is the first one whose lookup
    // returned null. getResourceName turns it into a readable entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
