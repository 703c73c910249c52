/*
 * Inflates the drop-off shuttle search screen and gives typed access to its views. Both inflate
 * overloads end in bind. bind looks up twelve children by id in a fixed order and wraps the five
 * included layouts, the four state views and the toolbar, in their own binding classes. It then
 * stores everything in final fields through the private constructor. The object holds no state
 * beyond these references, so callers change the screen only through the exposed views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DropOffShuttleSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnChoose;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  /**
   * Kept as a plain View, so the lookup applies no cast and any view type under this id is
   * accepted.
   */
  @NonNull
  public final View divider;

  /**
   * This field, the next three and toolBarLayout hold bindings built from included layouts rather
   * than the raw included views.
   */
  @NonNull
  public final ShimmerLoadingBinding iDefaultPageLoading;

  @NonNull
  public final ViewDropOffShuttleEmptyBinding iLayoutEmpty;

  @NonNull
  public final TryAgainBinding iNoInternetConnection;

  @NonNull
  public final ErrorViewBinding iUnknownError;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ProgressBar pbLoadingBottom;

  @NonNull
  public final RecyclerView rvShuttle;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AppBarToolbarBinding toolBarLayout;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private DropOffShuttleSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnChoose,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull View divider,
      @NonNull ShimmerLoadingBinding iDefaultPageLoading, @NonNull ViewDropOffShuttleEmptyBinding iLayoutEmpty,
      @NonNull TryAgainBinding iNoInternetConnection, @NonNull ErrorViewBinding iUnknownError,
      @NonNull LinearLayout linearLayout4, @NonNull ProgressBar pbLoadingBottom,
      @NonNull RecyclerView rvShuttle, @NonNull SearchView searchView,
      @NonNull AppBarToolbarBinding toolBarLayout) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.divider = divider;
    this.iDefaultPageLoading = iDefaultPageLoading;
    this.iLayoutEmpty = iLayoutEmpty;
    this.iNoInternetConnection = iNoInternetConnection;
    this.iUnknownError = iUnknownError;
    this.linearLayout4 = linearLayout4;
    this.pbLoadingBottom = pbLoadingBottom;
    this.rvShuttle = rvShuttle;
    this.searchView = searchView;
    this.toolBarLayout = toolBarLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropOffShuttleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so root layout
    // attributes that depend on a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropOffShuttleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens by hand below, and that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_drop_off_shuttle_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropOffShuttleSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any break out of this labelled block skips the return and lands at the throw below, with id
    // still holding the id being looked up when the break happened.
    missingId: {
      id = R.id.btnChoose;
      // A view that exists but has a different type fails this cast with ClassCastException
      // instead of the missing-view error.
      Button btnChoose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iDefaultPageLoading;
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // The included view, already checked for null, is passed to its own binding class so callers
      // reach its inner views with types.
      ShimmerLoadingBinding iDefaultPageLoadingBinding = ShimmerLoadingBinding.bind(iDefaultPageLoading);

      id = R.id.iLayoutEmpty;
      View iLayoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iLayoutEmpty == null) {
        break missingId;
      }
      ViewDropOffShuttleEmptyBinding iLayoutEmptyBinding = ViewDropOffShuttleEmptyBinding.bind(iLayoutEmpty);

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

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.pbLoadingBottom;
      ProgressBar pbLoadingBottom = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingBottom == null) {
        break missingId;
      }

      id = R.id.rvShuttle;
      RecyclerView rvShuttle = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvShuttle == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding toolBarLayoutBinding = AppBarToolbarBinding.bind(toolBarLayout);

      // The root is cast only after all twelve children were found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new DropOffShuttleSearchBinding((ConstraintLayout) rootView, btnChoose,
          coordinatorPickUpIndicator, divider, iDefaultPageLoadingBinding, iLayoutEmptyBinding,
          iNoInternetConnectionBinding, iUnknownErrorBinding, linearLayout4, pbLoadingBottom,
          rvShuttle, searchView, toolBarLayoutBinding);
    }
    // For example, if rvShuttle is absent, the first nine lookups succeed and id holds
    // R.id.rvShuttle. The message then ends with its full resource name, of the form
    // package:id/rvShuttle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
