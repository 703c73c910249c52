/*
 * Gives typed access to the task search screen: an app bar with toolbar and close icon, a
 * suggestion card with its list, progress bar and backdrop, a task list inside a swipe-refresh
 * container, and three included sub-layouts wrapped in their own bindings. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind resolves each id in a fixed order
 * and either returns an instance built from the views it found or throws. After construction the
 * object holds only final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quavivik.services.driver.R;

public final class ActivityTaskSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final CardView cvSuggestion;

  /**
   * Each of these three fields is an included layout's binding, not a view; reach the inner views
   * through it.
   */
  @NonNull
  public final LoadingDialogBinding iDefaultLoading;

  @NonNull
  public final SearchInputBinding2 iEditTextSearch;

  @NonNull
  public final AnnounceBinding iEmptyTasksSearch;

  /**
   * Filled from the layout id ivClose.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Filled from the layout id pbLoadingSuggest.
   */
  @NonNull
  public final ProgressBar suggestLoading;

  @NonNull
  public final RecyclerView suggestList;

  @NonNull
  public final RecyclerView rvTasks;

  /**
   * Filled from the layout id swipeRefreshTask, which holds the rvTasks list.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvScannerRed;

  @NonNull
  public final TextView seeAllText;

  @NonNull
  public final View vSuggestBackground;

  /**
   * Several parameter names differ from the fields they fill (coordinatorLayout, suggestCard,
   * taskList, scannerRedText, suggestBackground); the assignments below decide which field gets
   * which view, and bind passes its arguments in this exact order.
   */
  private ActivityTaskSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CardView suggestCard, @NonNull LoadingDialogBinding defaultLoading,
      @NonNull SearchInputBinding2 editTextSearch, @NonNull AnnounceBinding emptyTasksSearch,
      @NonNull ImageView closeButton, @NonNull ProgressBar suggestLoading,
      @NonNull RecyclerView suggestList, @NonNull RecyclerView taskList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull TextView scannerRedText, @NonNull TextView seeAllText, @NonNull View suggestBackground) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorPickUpIndicator = coordinatorLayout;
    this.cvSuggestion = suggestCard;
    this.iDefaultLoading = defaultLoading;
    this.iEditTextSearch = editTextSearch;
    this.iEmptyTasksSearch = emptyTasksSearch;
    this.closeButton = closeButton;
    this.suggestLoading = suggestLoading;
    this.suggestList = suggestList;
    this.rvTasks = taskList;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvScannerRed = scannerRedText;
    this.seeAllText = seeAllText;
    this.vSuggestBackground = suggestBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters while keeping the view detached;
    // attaching is done below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskSearchBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing required view and reports its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one here is
      // reported; with both appbarLayout and toolbar missing, the error names appbarLayout.
      id = R.id.appbarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.cvSuggestion;
      CardView suggestCard = ViewBindings.findChildViewById(rootView, id);
      if (suggestCard == null) {
        break missingId;
      }

      id = R.id.iDefaultLoading;
      // An include is found as a plain View under the include's own id and then wrapped, so the
      // nested binding is built on that same view.
      View iDefaultLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultLoading == null) {
        break missingId;
      }
      LoadingDialogBinding binding_defaultLoading = LoadingDialogBinding.bind(iDefaultLoading);

      id = R.id.iEditTextSearch;
      View iEditTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (iEditTextSearch == null) {
        break missingId;
      }
      SearchInputBinding2 binding_editTextSearch = SearchInputBinding2.bind(iEditTextSearch);

      id = R.id.iEmptyTasksSearch;
      View iEmptyTasksSearch = ViewBindings.findChildViewById(rootView, id);
      if (iEmptyTasksSearch == null) {
        break missingId;
      }
      AnnounceBinding binding_emptyTasksSearch = AnnounceBinding.bind(iEmptyTasksSearch);

      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.pbLoadingSuggest;
      ProgressBar suggestLoading = ViewBindings.findChildViewById(rootView, id);
      if (suggestLoading == null) {
        break missingId;
      }

      // The suggestion list and the task list are both RecyclerViews; keeping rvSuggest and
      // rvTasks apart in the argument list matters, since swapping them still compiles.
      id = R.id.rvSuggest;
      RecyclerView suggestList = ViewBindings.findChildViewById(rootView, id);
      if (suggestList == null) {
        break missingId;
      }

      id = R.id.rvTasks;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshTask;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvScannerRed;
      TextView scannerRedText = ViewBindings.findChildViewById(rootView, id);
      if (scannerRedText == null) {
        break missingId;
      }

      // The layout id tvSeeAll feeds the field seeAllText.
      id = R.id.tvSeeAll;
      TextView seeAllText = ViewBindings.findChildViewById(rootView, id);
      if (seeAllText == null) {
        break missingId;
      }

      id = R.id.vSuggestBackground;
      View suggestBackground = ViewBindings.findChildViewById(rootView, id);
      if (suggestBackground == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root fails with a
      // ClassCastException rather than the missing-view error.
      return new ActivityTaskSearchBinding((ConstraintLayout) rootView, appBarLayout,
          coordinatorLayout, suggestCard, binding_defaultLoading, binding_editTextSearch,
          binding_emptyTasksSearch, closeButton, suggestLoading, suggestList, taskList, swipeRefresh,
          toolbar, scannerRedText, seeAllText, suggestBackground);
    }
    // The id left in id after a break is turned into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
