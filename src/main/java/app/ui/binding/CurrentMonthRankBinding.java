/*
 * Wraps the rank screen's layout so callers reach its views through typed fields instead of
 * repeated id lookups. inflate builds the view tree from the layout resource, optionally adds it
 * to a parent, and hands the root to bind. bind finds each required child by id in a fixed order,
 * wraps included sub-layouts in their own binding objects, and passes everything to the private
 * constructor. If any child is absent, no binding is returned; bind throws instead, naming the
 * first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * Each field is final and set once by the constructor, so a binding is a fixed snapshot of one
 * inflated view tree.
 */
public final class CurrentMonthRankBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which callers use to obtain the view to
   * display.
   */
  private final ConstraintLayout rootView;

  /**
   * Included layouts are held as nested binding objects rather than plain views; field names
   * differ from the ids they come from, e.g. this one is found under iDefaultPageLoading and
   * emptyState under iEmpty.
   */
  public final LoadingDialogBinding defaultPageLoading;

  public final EmptyStateItemBinding emptyState;

  public final TryAgainBinding noInternetConnection;

  public final ErrorViewBinding unknownError;

  public final LinearLayout llContainer;

  public final LinearLayout llRankList;

  public final NestedScrollView nestedScrollView;

  public final CardView ownRank;

  public final RecyclerView rvRank;

  public final RecyclerView rvRankTop3;

  public final SwipeRefreshLayout swipeRefreshTask;

  public final TextView tvInitialName;

  public final TextView tvName;

  public final TextView tvPoint;

  public final TextView tvRank;

  public final TextView tvRankDate;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field of a
   * constructed binding is null.
   */
  private CurrentMonthRankBinding(ConstraintLayout rootView,
      LoadingDialogBinding defaultPageLoading, EmptyStateItemBinding emptyState,
      TryAgainBinding noInternetConnection, ErrorViewBinding unknownError, LinearLayout llContainer,
      LinearLayout llRankList, NestedScrollView nestedScrollView, CardView ownRank,
      RecyclerView rvRank, RecyclerView rvRankTop3, SwipeRefreshLayout swipeRefreshTask,
      TextView tvInitialName, TextView tvName, TextView tvPoint, TextView tvRank,
      TextView tvRankDate) {
    this.rootView = rootView;
    this.defaultPageLoading = defaultPageLoading;
    this.emptyState = emptyState;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.llContainer = llContainer;
    this.llRankList = llRankList;
    this.nestedScrollView = nestedScrollView;
    this.ownRank = ownRank;
    this.rvRank = rvRank;
    this.rvRankTop3 = rvRankTop3;
    this.swipeRefreshTask = swipeRefreshTask;
    this.tvInitialName = tvInitialName;
    this.tvName = tvName;
    this.tvPoint = tvPoint;
    this.tvRank = tvRank;
    this.tvRankDate = tvRankDate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CurrentMonthRankBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachment turned off and added afterwards, because inflating
    // with attachment on would return the parent rather than the new root, and bind needs the
    // root; a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_current_month_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CurrentMonthRankBinding bind(View rootView) {
    // Required child views are looked up in order; the first missing one is reported by its id.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return, so control falls
    // through to the error path with id still holding the id that was missing.
    missingId: {
      id = R.id.iDefaultPageLoading;
      View defaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (defaultPageLoading == null) {
        break missingId;
      }
      LoadingDialogBinding binding_defaultPageLoading = LoadingDialogBinding.bind(defaultPageLoading);

      id = R.id.iEmpty;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      EmptyStateItemBinding binding_emptyState = EmptyStateItemBinding.bind(emptyState);

      id = R.id.iNoInternetConnection;
      View noInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding binding_noInternetConnection = TryAgainBinding.bind(noInternetConnection);

      id = R.id.iUnknownError;
      View unknownError = ViewBindings.findChildViewById(rootView, id);
      if (unknownError == null) {
        break missingId;
      }
      ErrorViewBinding binding_unknownError = ErrorViewBinding.bind(unknownError);

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llRankList;
      LinearLayout llRankList = ViewBindings.findChildViewById(rootView, id);
      if (llRankList == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.ownRank;
      CardView ownRank = ViewBindings.findChildViewById(rootView, id);
      if (ownRank == null) {
        break missingId;
      }

      id = R.id.rvRank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.rvRankTop3;
      RecyclerView rvRankTop3 = ViewBindings.findChildViewById(rootView, id);
      if (rvRankTop3 == null) {
        break missingId;
      }

      id = R.id.swipeRefreshTask;
      SwipeRefreshLayout swipeRefreshTask = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshTask == null) {
        break missingId;
      }

      id = R.id.tvInitialName;
      TextView tvInitialName = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvRankDate;
      TextView tvRankDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRankDate == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose top element is not a ConstraintLayout fails with
      // a ClassCastException even when every child was found.
      return new CurrentMonthRankBinding((ConstraintLayout) rootView, binding_defaultPageLoading,
          binding_emptyState, binding_noInternetConnection, binding_unknownError, llContainer,
          llRankList, nestedScrollView, ownRank, rvRank, rvRankTop3, swipeRefreshTask,
          tvInitialName, tvName, tvPoint, tvRank, tvRankDate);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/name, so
    // the message shows which id was missing rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
