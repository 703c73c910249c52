/*
 * Binds the previous-month rank layout, whose root is a ConstraintLayout. It holds a content
 * LinearLayout with a RecyclerView and four included state layouts for loading, empty, no
 * connection and unknown error. Only the three-argument inflate exists, so callers with no parent
 * pass null and false. inflate optionally attaches the result, then bind looks up six children in
 * order, wraps the four included ones and fills the final fields. Field names drop the leading i
 * of their ids: defaultPageLoading comes from R.id.iDefaultPageLoading and empty from R.id.iEmpty.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPreviousMonthRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingDialogBinding defaultPageLoading;

  @NonNull
  public final EmptyStateBinding empty;

  @NonNull
  public final TryAgainBinding noInternetConnection;

  @NonNull
  public final ErrorViewBinding unknownError;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvPreviousMonthRank;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private FragmentPreviousMonthRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingDialogBinding defaultPageLoading, @NonNull EmptyStateBinding empty,
      @NonNull TryAgainBinding noInternetConnection, @NonNull ErrorViewBinding unknownError,
      @NonNull LinearLayout llContent, @NonNull RecyclerView rvPreviousMonthRank) {
    this.rootView = rootView;
    this.defaultPageLoading = defaultPageLoading;
    this.empty = empty;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.llContent = llContent;
    this.rvPreviousMonthRank = rvPreviousMonthRank;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviousMonthRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true it is added by hand
    // and must not be null.
    View root = inflater.inflate(R.layout.fragment_previous_month_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviousMonthRankBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break from any lookup skips the return and reaches the throw, with id left on the id that
    // failed.
    missingId: {
      id = R.id.iDefaultPageLoading;
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // The included loading view is wrapped as a LoadingDialogBinding. The other included views
      // below are wrapped the same way.
      LoadingDialogBinding defaultPageLoadingBinding = LoadingDialogBinding.bind(iDefaultPageLoading);

      id = R.id.iEmpty;
      View iEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iEmpty == null) {
        break missingId;
      }
      EmptyStateBinding emptyBinding = EmptyStateBinding.bind(iEmpty);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding iNoInternetConnectionBinding = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding iUnknownErrorBinding = ErrorViewBinding.bind(iUnknownError);

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rvPreviousMonthRank;
      RecyclerView rvPreviousMonthRank = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPreviousMonthRank == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs last, so a root of another type is reported only
      // once all six children were found.
      return new FragmentPreviousMonthRankBinding((ConstraintLayout) rootView,
          defaultPageLoadingBinding, emptyBinding, iNoInternetConnectionBinding,
          iUnknownErrorBinding, llContent, rvPreviousMonthRank);
    }
    // If R.id.iEmpty is missing, the message names iEmpty, the id, and not the field name empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
