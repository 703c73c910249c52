/*
 * Binds the subscriptions layout, a FrameLayout root holding a RecyclerView, a SwipeRefreshLayout
 * and two included layouts, each wrapped in its own binding. inflate builds the tree detached,
 * adds it to parent on request, then calls bind. bind checks four ids in order and throws
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class SubscriptionBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Built from the child with id iEmptySubscription; only the wrapper binding is kept.
   */
  public final SubscriptionEmptyBinding emptySubscription;

  /**
   * Built from the child with id iLoadingSubscription; the raw view is dropped after wrapping.
   */
  public final ShimmerLoadingBinding2 loadingSubscription;

  public final RecyclerView rvSubscriptions;

  public final SwipeRefreshLayout swipeRefreshTask;

  private SubscriptionBinding(FrameLayout rootView, SubscriptionEmptyBinding emptySubscription,
      ShimmerLoadingBinding2 loadingSubscription, RecyclerView rvSubscriptions,
      SwipeRefreshLayout swipeRefreshTask) {
    this.rootView = rootView;
    this.emptySubscription = emptySubscription;
    this.loadingSubscription = loadingSubscription;
    this.rvSubscriptions = rvSubscriptions;
    this.swipeRefreshTask = swipeRefreshTask;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Checks iEmptySubscription, iLoadingSubscription, rvSubscriptions and swipeRefreshTask in that
   * order and casts the root to FrameLayout only after all four are found.
   */
  public static SubscriptionBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iEmptySubscription;
      // Included views are found generically and only then wrapped, so an absent include is
      // reported by its include id.
      View iEmptySubscription = ViewBindings.findChildViewById(rootView, id);
      if (iEmptySubscription == null) {
        break missingId;
      }
      SubscriptionEmptyBinding emptySubscription = SubscriptionEmptyBinding.bind(iEmptySubscription);

      id = R.id.iLoadingSubscription;
      View iLoadingSubscription = ViewBindings.findChildViewById(rootView, id);
      if (iLoadingSubscription == null) {
        break missingId;
      }
      ShimmerLoadingBinding2 loadingSubscription = ShimmerLoadingBinding2.bind(iLoadingSubscription);

      id = R.id.rvSubscriptions;
      RecyclerView rvSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptions == null) {
        break missingId;
      }

      id = R.id.swipeRefreshTask;
      SwipeRefreshLayout swipeRefreshTask = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshTask == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here rather than the
      // missing-view exception.
      return new SubscriptionBinding((FrameLayout) rootView, emptySubscription, loadingSubscription,
          rvSubscriptions, swipeRefreshTask);
    }
    // id still names the lookup that broke out, and its resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the layout root for bind's cast while parent still supplies
    // layout params; addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
