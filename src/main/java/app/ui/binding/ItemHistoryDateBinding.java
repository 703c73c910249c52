/*
 * Holds typed references to the views of one history-date item built from
 * R.layout.item_history_date_data. inflate creates the tree and hands it to bind. bind casts the
 * root to ConstraintLayout and looks up the linear container and the three text views by id. It
 * then returns an immutable binding, or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ItemHistoryDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout that getRoot returns, because bind casts the root into this field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout llHistoryDate;

  @NonNull
  public final TextView txtDayDateHistory;

  @NonNull
  public final TextView txtDayHistory;

  @NonNull
  public final TextView txtMonthHistory;

  private ItemHistoryDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout llHistoryDate,
      @NonNull TextView txtDayDateHistory, @NonNull TextView txtDayHistory,
      @NonNull TextView txtMonthHistory) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.llHistoryDate = llHistoryDate;
    this.txtDayDateHistory = txtDayDateHistory;
    this.txtDayHistory = txtDayHistory;
    this.txtMonthHistory = txtMonthHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent only supplying layout params. Attaching is a
    // separate step, so bind always gets the inflated root and never parent.
    View root = inflater.inflate(R.layout.item_history_date_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The root cast comes before any id is assigned. A root of the wrong type therefore throws
    // ClassCastException, and the missing-view message can only name one of the four looked-up
    // children.
    missingId: {
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.llHistoryDate;
      LinearLayout llHistoryDate = ViewBindings.findChildViewById(rootView, R.id.llHistoryDate);
      if (llHistoryDate == null) {
        break missingId;
      }

      id = R.id.txtDayDateHistory;
      TextView txtDayDateHistory = ViewBindings.findChildViewById(rootView, R.id.txtDayDateHistory);
      if (txtDayDateHistory == null) {
        break missingId;
      }

      id = R.id.txtDayHistory;
      TextView txtDayHistory = ViewBindings.findChildViewById(rootView, R.id.txtDayHistory);
      if (txtDayHistory == null) {
        break missingId;
      }

      id = R.id.txtMonthHistory;
      TextView txtMonthHistory = ViewBindings.findChildViewById(rootView, R.id.txtMonthHistory);
      if (txtMonthHistory == null) {
        break missingId;
      }

      return new ItemHistoryDateBinding((ConstraintLayout) rootView, rootLayout, llHistoryDate,
          txtDayDateHistory, txtDayHistory, txtMonthHistory);
    }
    // For example, if txtDayHistory is absent, llHistoryDate and txtDayDateHistory are found, id
    // is R.id.txtDayHistory at the break, and txtMonthHistory is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
