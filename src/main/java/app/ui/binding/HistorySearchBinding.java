/*
 * Gives typed access to the history search layout, a ConstraintLayout root holding an app bar,
 * coordinator, toolbar, search field, progress bar, swipe-refresh container and list. It also
 * holds four included layouts, each wrapped in its own binding. Both inflate overloads end in
 * bind, which checks eleven ids in declaration order and throws NullPointerException naming the
 * first absent one. Otherwise it builds the binding once, with every reference final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.quavivik.services.driver.R;

public final class HistorySearchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appbarLayout;

  public final CoordinatorLayout coordinatorPickUpIndicator;

  /**
   * Binding over the child with id iEmptyHistorySearch; only the wrapper is stored.
   */
  public final AnnouncementImageBinding emptyHistorySearch;

  public final TryAgainBinding noInternetConnection;

  public final ErrorViewBinding unknownErrorSearch;

  /**
   * Wraps the child whose id is loadingView; the view found under that id is only used to build
   * this binding and is not kept.
   */
  public final LoadingViewBinding loadingView;

  public final ProgressBar pbLoadingSuggest;

  public final RecyclerView rvHistoryList;

  public final TextInputEditText svHistorySearch;

  public final SwipeRefreshLayout swipeRefreshTask;

  public final Toolbar toolbar;

  private HistorySearchBinding(ConstraintLayout rootView, AppBarLayout appbarLayout,
      CoordinatorLayout coordinatorPickUpIndicator, AnnouncementImageBinding emptyHistorySearch,
      TryAgainBinding noInternetConnection, ErrorViewBinding unknownErrorSearch,
      LoadingViewBinding loadingView, ProgressBar pbLoadingSuggest, RecyclerView rvHistoryList,
      TextInputEditText svHistorySearch, SwipeRefreshLayout swipeRefreshTask, Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.emptyHistorySearch = emptyHistorySearch;
    this.noInternetConnection = noInternetConnection;
    this.unknownErrorSearch = unknownErrorSearch;
    this.loadingView = loadingView;
    this.pbLoadingSuggest = pbLoadingSuggest;
    this.rvHistoryList = rvHistoryList;
    this.svHistorySearch = svHistorySearch;
    this.swipeRefreshTask = swipeRefreshTask;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a ConstraintLayout root, but that cast runs only in the final return, after all eleven
   * lookups succeed. So a wrong root type shows up as ClassCastException only when no id is
   * missing.
   */
  public static HistorySearchBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A failed check breaks out with id still set to the view just searched for, skipping every
    // later lookup.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.iEmptyHistorySearch;
      View iEmptyHistorySearch = ViewBindings.findChildViewById(rootView, id);
      if (iEmptyHistorySearch == null) {
        break missingId;
      }
      AnnouncementImageBinding emptyHistorySearch = AnnouncementImageBinding.bind(iEmptyHistorySearch);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding noInternetConnection = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownErrorSearch;
      View iUnknownErrorSearch = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownErrorSearch == null) {
        break missingId;
      }
      ErrorViewBinding unknownErrorSearch = ErrorViewBinding.bind(iUnknownErrorSearch);

      // The local View takes the field's name, so the wrapping binding below is held in
      // loadingView_ to avoid a clash; the constructor receives the binding, not the raw view.
      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding loadingView_ = LoadingViewBinding.bind(loadingView);

      id = R.id.pbLoadingSuggest;
      ProgressBar pbLoadingSuggest = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSuggest == null) {
        break missingId;
      }

      id = R.id.rvHistoryList;
      RecyclerView rvHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryList == null) {
        break missingId;
      }

      id = R.id.svHistorySearch;
      TextInputEditText svHistorySearch = ViewBindings.findChildViewById(rootView, id);
      if (svHistorySearch == null) {
        break missingId;
      }

      id = R.id.swipeRefreshTask;
      SwipeRefreshLayout swipeRefreshTask = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshTask == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new HistorySearchBinding((ConstraintLayout) rootView, appbarLayout,
          coordinatorPickUpIndicator, emptyHistorySearch, noInternetConnection, unknownErrorSearch,
          loadingView_, pbLoadingSuggest, rvHistoryList, svHistorySearch, swipeRefreshTask, toolbar);
    }
    // Converts the failing id to its package:type/entry resource name so the exception names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes a null parent and no attach, so the root gets no parent layout params and is returned
   * detached; use the three-argument form to attach.
   */
  public static HistorySearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HistorySearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root that bind casts, and attaching is
    // done afterwards only when asked; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
