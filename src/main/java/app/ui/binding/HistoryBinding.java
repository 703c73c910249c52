/*
 * Inflates the fragment_history layout and resolves its required children into public fields so a
 * screen can reach them directly. inflate creates the view tree and passes the root to bind. bind
 * looks each child up by id in a fixed order, wraps the included no-connection, error and loading
 * blocks in their own bindings, and then calls the private constructor. A missing child stops bind
 * with a NullPointerException naming that child's resource, so every field of a built instance is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomViewPager;
import com.quavivik.services.driver.widget.HomeTabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("All")
public final class HistoryBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to FrameLayout, so the layout's top element has
   * to be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout btnResetSelectDate;

  @NonNull
  public final RelativeLayout btnSelectDate;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final NoInternetConnectionBinding noInternetConnection;

  @NonNull
  public final UnknownErrorBinding unknownError;

  @NonNull
  public final ConstraintLayout layoutHistory;

  @NonNull
  public final LinearLayout llDateFilter;

  /**
   * Typed as ShimmerLoadingBinding4 because the child with id loadingView is bound through that
   * class rather than held as a plain View.
   */
  @NonNull
  public final ShimmerLoadingBinding4 loadingView;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RecyclerView rvHistoryDate;

  /**
   * The found view is assigned as HomeTabLayout, so a view of another class under tabLayoutHistory
   * fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final HomeTabLayout tabLayoutHistory;

  @NonNull
  public final TextView tvTitleResetSelectDate;

  @NonNull
  public final TextView tvTitleSelectDate;

  @NonNull
  public final CustomViewPager vpContainer;

  /**
   * Private; only bind calls it, after each lookup has succeeded.
   */
  private HistoryBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout btnResetSelectDate, @NonNull RelativeLayout btnSelectDate,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull NoInternetConnectionBinding noInternetConnection,
      @NonNull UnknownErrorBinding unknownError, @NonNull ConstraintLayout layoutHistory,
      @NonNull LinearLayout llDateFilter, @NonNull ShimmerLoadingBinding4 loadingView,
      @NonNull RelativeLayout relativeLayout2, @NonNull RecyclerView rvHistoryDate,
      @NonNull HomeTabLayout tabLayoutHistory, @NonNull TextView tvTitleResetSelectDate,
      @NonNull TextView tvTitleSelectDate, @NonNull CustomViewPager vpContainer) {
    this.rootView = rootView;
    this.btnResetSelectDate = btnResetSelectDate;
    this.btnSelectDate = btnSelectDate;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.layoutHistory = layoutHistory;
    this.llDateFilter = llDateFilter;
    this.loadingView = loadingView;
    this.relativeLayout2 = relativeLayout2;
    this.rvHistoryDate = rvHistoryDate;
    this.tabLayoutHistory = tabLayoutHistory;
    this.tvTitleResetSelectDate = tvTitleResetSelectDate;
    this.tvTitleSelectDate = tvTitleSelectDate;
    this.vpContainer = vpContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflating factory here. It takes a parent so the inflated root gets layout parameters
   * fitted to that container, while attaching is left to the explicit addView below.
   */
  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // attachToParent true with a null parent fails at addView, so a parent must be given whenever
    // attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree already inflated from fragment_history; rootView must be its root FrameLayout and
   * must contain every child looked up below.
   */
  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id kept.
    int id;
    // Each break leaves id set to the last id tried, which the error path below turns into a name.
    // The success path returns from inside the block, so code after it runs only on failure.
    missingId: {
      id = R.id.btnResetSelectDate;
      RelativeLayout btnResetSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (btnResetSelectDate == null) {
        break missingId;
      }

      id = R.id.btnSelectDate;
      RelativeLayout btnSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDate == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      // Binding the included block here also resolves its inner views. A view missing inside it
      // throws from that nested bind before the lookups that follow are attempted.
      NoInternetConnectionBinding noInternetConnection = NoInternetConnectionBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      UnknownErrorBinding unknownError = UnknownErrorBinding.bind(iUnknownError);

      id = R.id.layoutHistory;
      ConstraintLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.llDateFilter;
      LinearLayout llDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (llDateFilter == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      ShimmerLoadingBinding4 loadingViewBinding = ShimmerLoadingBinding4.bind(loadingView);

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.rvHistoryDate;
      RecyclerView rvHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryDate == null) {
        break missingId;
      }

      id = R.id.tabLayoutHistory;
      HomeTabLayout tabLayoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutHistory == null) {
        break missingId;
      }

      id = R.id.tvTitleResetSelectDate;
      TextView tvTitleResetSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleResetSelectDate == null) {
        break missingId;
      }

      id = R.id.tvTitleSelectDate;
      TextView tvTitleSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelectDate == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      CustomViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // Reached only with all fourteen children found. loadingViewBinding fills the loadingView
      // field, and a root that is not a FrameLayout fails here with ClassCastException.
      return new HistoryBinding((FrameLayout) rootView, btnResetSelectDate, btnSelectDate,
          coordinatorPickUpIndicator, noInternetConnection, unknownError, layoutHistory,
          llDateFilter, loadingViewBinding, relativeLayout2, rvHistoryDate, tabLayoutHistory,
          tvTitleResetSelectDate, tvTitleSelectDate, vpContainer);
    }
    // For example, a layout without rvHistoryDate leaves id equal to R.id.rvHistoryDate, and
    // getResourceName yields a package:id/rvHistoryDate style name that is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
