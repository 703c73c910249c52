/*
 * Binds the transfer-task list screen built from R.layout.fragment_transfer_task under a
 * FrameLayout root. inflate creates the tree and calls bind. bind casts the root into a second
 * field and checks each child by id in field order. It returns an immutable holder whose getRoot
 * gives the FrameLayout, or throws NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quavivik.commonandroid.button.LPButton;
import com.quavivik.services.driver.R;

public final class TransferTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LPButton btnProposeTransferTask;

  /**
   * Typed as plain View, so any view class under id divider satisfies bind.
   */
  @NonNull
  public final View divider;

  /**
   * The root itself, the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ShimmerFrameLayout loadingView;

  @NonNull
  public final ProgressBar pbLoadingBottom;

  @NonNull
  public final RecyclerView rvTask;

  /**
   * Bound from id swipe_refresh. The field name drops the underscore, so search for the underscore
   * form when changing the layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so instances come only from bind after every lookup has been checked for null.
   */
  private TransferTaskBinding(@NonNull FrameLayout rootView,
      @NonNull LPButton btnProposeTransferTask, @NonNull View divider,
      @NonNull FrameLayout rootFrame, @NonNull LinearLayout layoutEmpty,
      @NonNull ShimmerFrameLayout loadingView, @NonNull ProgressBar pbLoadingBottom,
      @NonNull RecyclerView rvTask, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnProposeTransferTask = btnProposeTransferTask;
    this.divider = divider;
    this.rootFrame = rootFrame;
    this.layoutEmpty = layoutEmpty;
    this.loadingView = loadingView;
    this.pbLoadingBottom = pbLoadingBottom;
    this.rvTask = rvTask;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the inflated root, since inflate with attach true
    // would return parent instead. parent still supplies layout params, and must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_transfer_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferTaskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnProposeTransferTask;
      LPButton btnProposeTransferTask = ViewBindings.findChildViewById(rootView, R.id.btnProposeTransferTask);
      if (btnProposeTransferTask == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      // No id is set before this cast. If the root is not a FrameLayout, the failure is
      // ClassCastException rather than the missing-view message.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, R.id.layoutEmpty);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Assigned to ShimmerFrameLayout, so the layout element under loadingView must be of that
      // class or a subclass, or the assignment throws ClassCastException.
      ShimmerFrameLayout loadingView = ViewBindings.findChildViewById(rootView, R.id.loadingView);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pbLoadingBottom;
      ProgressBar pbLoadingBottom = ViewBindings.findChildViewById(rootView, R.id.pbLoadingBottom);
      if (pbLoadingBottom == null) {
        break missingId;
      }

      id = R.id.rvTask;
      RecyclerView rvTask = ViewBindings.findChildViewById(rootView, R.id.rvTask);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The argument order mirrors the constructor parameters. rootView and rootFrame receive the
      // same object.
      return new TransferTaskBinding((FrameLayout) rootView, btnProposeTransferTask, divider,
          rootFrame, layoutEmpty, loadingView, pbLoadingBottom, rvTask, swipeRefresh);
    }
    // For example, if rvTask is absent, the lookups from btnProposeTransferTask through
    // pbLoadingBottom succeed, id is R.id.rvTask at the break, and swipe_refresh is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
