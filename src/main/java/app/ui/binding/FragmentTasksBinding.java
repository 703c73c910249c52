/*
 * Holds typed references to the views of the fragment_tasks layout, so callers need no repeated id
 * lookups. A caller gets an instance from inflate, which builds the layout and then delegates to
 * bind, or calls bind directly on a root that was already inflated. bind looks up each required
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. Three of the children are wrapped in their own binding classes rather than held as raw
 * views, and every field is final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * The type Fragment tasks binding.
 */
public final class FragmentTasksBinding implements ViewBinding {
  /**
   * Root of the inflated layout. The only constructor call passes this same object as
   * containerLayout, so both fields refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Container layout.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * The Pb loading bottom.
   */
  @NonNull
  public final ProgressBar pbLoadingBottom;

  /**
   * The Rv tasks.
   */
  @NonNull
  public final RecyclerView rvTasks;

  /**
   * The Swipe refresh task.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshTask;

  /**
   * The Task empty.
   */
  @NonNull
  public final DeliverItemBinding taskEmpty;

  /**
   * The Task empty filter.
   */
  @NonNull
  public final FilterItemBinding taskEmptyFilter;

  /**
   * The Task loading.
   */
  @NonNull
  public final ShimmerLoadingBinding2 taskLoading;

  /**
   * Private so that instances come only from bind, which has already checked that no view argument
   * is null.
   */
  private FragmentTasksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ProgressBar pbLoadingBottom,
      @NonNull RecyclerView rvTasks, @NonNull SwipeRefreshLayout swipeRefreshTask,
      @NonNull DeliverItemBinding taskEmpty, @NonNull FilterItemBinding taskEmptyFilter,
      @NonNull ShimmerLoadingBinding2 taskLoading) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.pbLoadingBottom = pbLoadingBottom;
    this.rvTasks = rvTasks;
    this.swipeRefreshTask = swipeRefreshTask;
    this.taskEmpty = taskEmpty;
    this.taskEmptyFilter = taskEmptyFilter;
    this.taskLoading = taskLoading;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment tasks binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment tasks binding
   */
  @NonNull
  public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach fixed to false lets the inflater build layout params suited to
    // the parent without adding the view. Adding happens just below and only when asked; bind runs
    // in both cases.
    View root = inflater.inflate(R.layout.fragment_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentTasksBinding.bind(root);
  }

  /**
   * Bind fragment tasks binding.
   *
   * @param rootView the root view
   * @return the fragment tasks binding
   */
  @NonNull
  public static FragmentTasksBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id set for the error message.
    int id;
    missingId: {
      // The root itself serves as containerLayout, so no id lookup is made for it. A root that is
      // not a ConstraintLayout fails here with ClassCastException before any id is checked.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // id is reassigned before each lookup so that after a break it still holds the id that
      // failed. For example, if rvTasks and taskLoading are both absent, the message names
      // rvTasks, because the search stops at the first miss.
      id = R.id.pbLoadingBottom;
      ProgressBar pbLoadingBottom = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingBottom == null) {
        break missingId;
      }

      id = R.id.rvTasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.swipeRefreshTask;
      SwipeRefreshLayout swipeRefreshTask = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshTask == null) {
        break missingId;
      }

      id = R.id.taskEmpty;
      View taskEmpty = ViewBindings.findChildViewById(rootView, id);
      if (taskEmpty == null) {
        break missingId;
      }
      // The found view becomes the root of a nested binding. Any exception thrown inside
      // DeliverItemBinding.bind passes out of this method unchanged.
      DeliverItemBinding binding_taskEmpty = DeliverItemBinding.bind(taskEmpty);

      id = R.id.taskEmptyFilter;
      View taskEmptyFilter = ViewBindings.findChildViewById(rootView, id);
      if (taskEmptyFilter == null) {
        break missingId;
      }
      FilterItemBinding binding_taskEmptyFilter = FilterItemBinding.bind(taskEmptyFilter);

      id = R.id.taskLoading;
      View taskLoading = ViewBindings.findChildViewById(rootView, id);
      if (taskLoading == null) {
        break missingId;
      }
      ShimmerLoadingBinding2 binding_taskLoading = ShimmerLoadingBinding2.bind(taskLoading);

      // Reached only when every lookup succeeded. rootView is passed twice, once as the root and
      // once as containerLayout.
      return new FragmentTasksBinding((ConstraintLayout) rootView, containerLayout, pbLoadingBottom,
          rvTasks, swipeRefreshTask, binding_taskEmpty, binding_taskEmptyFilter,
          binding_taskLoading);
    }
    // Reached only through a break, so id is the missing one. getResourceName turns that id into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
