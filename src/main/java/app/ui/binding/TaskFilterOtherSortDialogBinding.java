/*
 * Binds the task_filter_other_sort_dialog_fragment layout. It is a LinearLayout root containing a
 * Button, a ConstraintLayout, a nested LinearLayout, a RecyclerView, a NestedScrollView, a
 * TextView and a plain View. The three-argument inflate builds the layout and passes it to bind,
 * which checks seven IDs in order and reuses the root as llOtherSortRoot. The instance is built
 * only when all seven are present; the first absent ID ends the call with a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class TaskFilterOtherSortDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOtherSortFilter;

  @NonNull
  public final ConstraintLayout llFilterOtherSortContainer;

  @NonNull
  public final LinearLayout llOtherSortFilter;

  /**
   * Not a separate view: bind assigns the root itself here, so this field and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout llOtherSortRoot;

  @NonNull
  public final RecyclerView rvReasonFilterSort;

  @NonNull
  public final NestedScrollView svFilterOtherSort;

  @NonNull
  public final TextView tvTitleFilterOtherSort;

  @NonNull
  public final View vLine;

  private TaskFilterOtherSortDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOtherSortFilter, @NonNull ConstraintLayout llFilterOtherSortContainer,
      @NonNull LinearLayout llOtherSortFilter, @NonNull LinearLayout llOtherSortRoot,
      @NonNull RecyclerView rvReasonFilterSort, @NonNull NestedScrollView svFilterOtherSort,
      @NonNull TextView tvTitleFilterOtherSort, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnOtherSortFilter = btnOtherSortFilter;
    this.llFilterOtherSortContainer = llFilterOtherSortContainer;
    this.llOtherSortFilter = llOtherSortFilter;
    this.llOtherSortRoot = llOtherSortRoot;
    this.rvReasonFilterSort = rvReasonFilterSort;
    this.svFilterOtherSort = svFilterOtherSort;
    this.tvTitleFilterOtherSort = tvTitleFilterOtherSort;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskFilterOtherSortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment happens below. That step needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.task_filter_other_sort_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFilterOtherSortDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id on the ID that was not found, and control
    // skips straight to the error path.
    missingId: {
      id = R.id.btnOtherSortFilter;
      Button btnOtherSortFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherSortFilter == null) {
        break missingId;
      }

      id = R.id.llFilterOtherSortContainer;
      ConstraintLayout llFilterOtherSortContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFilterOtherSortContainer == null) {
        break missingId;
      }

      id = R.id.llOtherSortFilter;
      LinearLayout llOtherSortFilter = ViewBindings.findChildViewById(rootView, id);
      if (llOtherSortFilter == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches only the descendants of
      // rootView. A root of another type throws ClassCastException here, after the three lookups
      // above have passed.
      LinearLayout llOtherSortRoot = (LinearLayout) rootView;

      id = R.id.rvReasonFilterSort;
      RecyclerView rvReasonFilterSort = ViewBindings.findChildViewById(rootView, id);
      if (rvReasonFilterSort == null) {
        break missingId;
      }

      id = R.id.svFilterOtherSort;
      NestedScrollView svFilterOtherSort = ViewBindings.findChildViewById(rootView, id);
      if (svFilterOtherSort == null) {
        break missingId;
      }

      id = R.id.tvTitleFilterOtherSort;
      TextView tvTitleFilterOtherSort = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFilterOtherSort == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new TaskFilterOtherSortDialogBinding((LinearLayout) rootView, btnOtherSortFilter,
          llFilterOtherSortContainer, llOtherSortFilter, llOtherSortRoot, rvReasonFilterSort,
          svFilterOtherSort, tvTitleFilterOtherSort, vLine);
    }
    // Resolves the missing numeric ID to its resource name for the exception message. An ID that
    // does not resolve throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
