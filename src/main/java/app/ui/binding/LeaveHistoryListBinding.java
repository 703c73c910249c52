/*
 * Gives typed access to fragment_leave_history_list. It holds a swipe-refreshable history list, a
 * total text, an empty-state block with image and title, and an included loading view wrapped in
 * its own binding. Inflate builds the tree and hands the root to bind. Bind casts the root, checks
 * six children in order and throws on the first one missing. The root FrameLayout is exposed both
 * through getRoot and through contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class LeaveHistoryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView imgHistoryEmpty;

  @NonNull
  public final ConstraintLayout emptyHistoryLayout;

  @NonNull
  public final LinearLayout tittleEmptyHistory;

  /**
   * Holds the nested binding of the included loading view, not the raw view.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView totalText;

  private LeaveHistoryListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull ImageView imgHistoryEmpty,
      @NonNull ConstraintLayout emptyHistoryLayout, @NonNull LinearLayout tittleEmptyHistory,
      @NonNull LoadingViewBinding loadingView, @NonNull RecyclerView historyList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imgHistoryEmpty = imgHistoryEmpty;
    this.emptyHistoryLayout = emptyHistoryLayout;
    this.tittleEmptyHistory = tittleEmptyHistory;
    this.loadingView = loadingView;
    this.historyList = historyList;
    this.swipeRefresh = swipeRefresh;
    this.totalText = totalText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaveHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, because the view is attached
    // separately through addView.
    View root = inflater.inflate(R.layout.fragment_leave_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaveHistoryListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // Done before any id is set. If the root is not a FrameLayout, the ClassCastException leaves
      // bind immediately and the missing-view path is never reached. findChildViewById never
      // matches the root itself, so a cast is the only way to obtain it.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.imgHistoryEmpty;
      ImageView imgHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.llEmptyHistory;
      ConstraintLayout emptyHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryLayout == null) {
        break missingId;
      }

      id = R.id.llTittleEmptyHistory;
      LinearLayout tittleEmptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (tittleEmptyHistory == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // This local is the raw include root. The next step turns it into the nested binding, which
      // is stored under a trailing-underscore name to avoid clashing with it.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Runs only once the include root is known to exist. Whatever LoadingViewBinding.bind
      // requires of that view is checked inside it.
      LoadingViewBinding loadingView_ = LoadingViewBinding.bind(loadingView);

      id = R.id.rvHistory;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // The swipe layout and the list are bound separately. Both must be present, whatever their
      // nesting in the layout.
      id = R.id.swipeRefreshHistory;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The last check. Reaching the constructor means all six lookups succeeded.
      id = R.id.tvTotal;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // rootView and contentLayout get the same reference, and the field loadingView receives the
      // nested binding.
      return new LeaveHistoryListBinding((FrameLayout) rootView, contentLayout, imgHistoryEmpty,
          emptyHistoryLayout, tittleEmptyHistory, loadingView_, historyList, swipeRefresh,
          totalText);
    }
    // For example, with every view present except tvTotal, id still holds tvTotal and the message
    // names "id/tvTotal".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
