/*
 * Binds the fragment_receive_task layout: a FrameLayout root with an empty-state section, a
 * shimmer loading view, a bottom progress bar, a task RecyclerView and a SwipeRefreshLayout.
 * Callers inflate the layout or pass an existing root to bind. bind checks the five child views in
 * order and throws a NullPointerException naming the first missing id. Which of these views is
 * visible at a time is decided by the code that uses the binding, not here.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReceiveTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This holds the root FrameLayout itself, the same object getRoot returns. It is not a separate
   * child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ShimmerFrameLayout loadingView;

  @NonNull
  public final ProgressBar pbLoadingBottom;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ReceiveTaskBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout layoutEmpty, @NonNull ShimmerFrameLayout loadingView,
      @NonNull ProgressBar pbLoadingBottom, @NonNull RecyclerView rvTask,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.container = container;
    this.layoutEmpty = layoutEmpty;
    this.loadingView = loadingView;
    this.pbLoadingBottom = pbLoadingBottom;
    this.rvTask = rvTask;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiveTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receive_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiveTaskBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The root is taken without a lookup, so it can never be the missing view. The cast still
      // needs the layout root to be a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ShimmerFrameLayout loadingView = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pbLoadingBottom;
      ProgressBar pbLoadingBottom = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingBottom == null) {
        break missingId;
      }

      id = R.id.rvTask;
      RecyclerView rvTask = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      // The layout id uses an underscore, swipe_refresh, while the field is swipeRefresh.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Every child lookup succeeded by this point. rootView is passed twice, once as the root and
      // once as container.
      return new ReceiveTaskBinding((FrameLayout) rootView, container, layoutEmpty, loadingView,
          pbLoadingBottom, rvTask, swipeRefresh);
    }
    // Only the first missing child in lookup order is named. Later children are never checked once
    // one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
